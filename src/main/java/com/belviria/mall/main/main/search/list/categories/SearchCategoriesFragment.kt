/*
 * Hosts the search-categories screen as a fragment that supplies its layout and exposes its views
 * and constructor values through the contract. The listView and tabs getters look up their views
 * on every access through requireView. They therefore throw if read before the view exists or
 * after it is destroyed.
 */
package com.belviria.mall.main.main.search.list.categories

import android.widget.ListView
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryGvModel

class SearchCategoriesFragment(var itemListener: OnSearchCategoriesItemClickListener? = null, override var categoryId1: String,  override var categoryId2: String,  override var categoryId3: String) : MVPBaseFragment<SearchCategoriesContract.View, SearchCategoriesPresenter>(), SearchCategoriesContract.View{

    override val listView: ListView
        get() = requireView().findViewById(R.id.fragSearchCategoriesListView)

    override val tabs: ListViewLinearLayoutView
        get() = requireView().findViewById(R.id.fragCategoryTabs)
    override val listener: SearchCategoriesFragment.OnSearchCategoriesItemClickListener?
        get() = itemListener

    override fun bindLayout(): Int {
        return R.layout.frag_searchcategories
    }



    /**
     * Grid clicks call onItem when the clicked cell ends up selected and cancel when it ends up
     * deselected.
     */
    interface OnSearchCategoriesItemClickListener {
        fun onItem(position: Int, model: CategoryGvModel)
        fun cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
