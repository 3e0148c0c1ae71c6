/*
 * Collects image strings through setDate and, in init, puts a DetailsAdapter built on listModel
 * onto the view's list view; with no view attached, init builds no adapter.
 */
package com.belviria.mall.main.main.shop.details

import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class DetailsPresenter : BasePresenterImpl<DetailsContract.View>(), DetailsContract.Presenter{
    var listModel : MutableList<String> = arrayListOf()
    var adapter: DetailsAdapter? = null
    override fun init() {
        var mView = getMView()
        if (mView != null) {
            adapter = DetailsAdapter(listModel, SDActivityManager.getInstance().lastActivity)
            mView.getListView().adapter = adapter!!
        }
    }

    override fun setDate(listImages: ArrayList<String>) {
        // Appends, so each call adds to the images already held; nothing here clears listModel.
        listModel.addAll(listImages)
    }
}
