package com.belviria.mall.main.main.shop.details

import android.os.Bundle

import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_details.*

class DetailsFragment  : MVPBaseFragment<DetailsContract.View?, DetailsPresenter?>(), DetailsContract.View {

    var myImages : ArrayList<String>?=null

    override fun bindLayout(): Int {
        return R.layout.frag_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws unless setDate ran before onCreate, so callers must pass the images before
        // the fragment is created.
        getMPresenter()?.setDate(myImages!!)
    }

    // Only stores the list; it reaches the presenter in onCreate.
    fun setDate(listImages : ArrayList<String>){
        myImages = listImages
    }

    override fun getListView(): ListViewLinearLayoutView {
        return fragDetailsListView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
