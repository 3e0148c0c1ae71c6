/*
 * Implements the contract view by returning the views from the frag_searchadaptedmodels layout,
 * the base fragment's sdFragmentManager and the listener given to the constructor. hindNextFm only
 * forwards to the presenter, and it does nothing while mPresenter is null.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.widget.FrameLayout
import android.widget.ListView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_searchadaptedmodels.*

class SearchAdaptedModelsFragment(
    var itemListener: SearchAdaptedModelsFragment.OnSearchAdaptedItemClickListener? = null
) : MVPBaseFragment<SearchAdaptedModelsContract.View , SearchAdaptedModelsPresenter>() ,
    SearchAdaptedModelsContract.View {

    override val listView: ListView
        get() = fragSearchAdaptedModelsListView

    override val fl: FrameLayout
        get() = fragSearchAdaptedModelsFl

    override val fm: SDFragmentManager
        get() = sdFragmentManager

    // This is null when the fragment was built without a listener, so callers must handle that
    // case.
    override val listener: OnSearchAdaptedItemClickListener?
        get() = itemListener

    override fun bindLayout(): Int {
        return R.layout.frag_searchadaptedmodels
    }

    fun hindNextFm() {
        // The safe call skips hiding when no presenter is attached yet.
        mPresenter?.hindNextFm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // onItem receives a position and a second-level model. cancel takes no arguments.
    interface OnSearchAdaptedItemClickListener {
        fun onItem(position: Int , model: SearchAdaptedModelsNextModel)
        fun cancel()
    }
}
