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
        // the fragment is created; a fragment the system re-creates reads them from its arguments.
        getMPresenter()?.setDate((myImages ?: arguments?.getStringArrayList("images"))!!)
    }

    // Only stores the list (also in the arguments, which the system hands back to a fragment it
    // re-creates); it reaches the presenter in onCreate.
    fun setDate(listImages : ArrayList<String>){
        myImages = listImages
        arguments = Bundle().apply { putStringArrayList("images", listImages) }
    }

    override fun getListView(): ListViewLinearLayoutView {
        return fragDetailsListView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
