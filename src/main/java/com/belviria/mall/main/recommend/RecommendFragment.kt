/*
 * Hosts the recommendation screen. It inflates its layout and, as the contract view, hands the
 * presenter the list view found in that layout, which the presenter then fills.
 */
package com.belviria.mall.main.recommend

import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewHorizontalScrollView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_recommend.*

class RecommendFragment:MVPBaseFragment<RecommendContract.View,
        RecommendPresenter>(),RecommendContract.View{

    override fun bindLayout(): Int {
        return R.layout.frag_recommend
    }

    override val listView: ListViewHorizontalScrollView
        get() = fragRecommendListView

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
