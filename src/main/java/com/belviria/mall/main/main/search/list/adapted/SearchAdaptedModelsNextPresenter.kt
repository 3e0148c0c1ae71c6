/*
 * Presenter for the model grid: on init it wires the header container to close this fragment
 * through the shared models object, shows the brand name, and fills the grid with an adapter over
 * the brand's models.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.view.View
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class SearchAdaptedModelsNextPresenter : BasePresenterImpl<SearchAdaptedModelsNextContract.View?>(), SearchAdaptedModelsNextContract.Presenter {

    override fun init() {
        val mView = mView
        if (mView != null) {
            mView.getLl().setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    mView.getMos().hindNextFragment()
                }
            })
            mView.getName().setText(mView.getModel().brandName)
            mView.getListView().setAdapter(SearchAdaptedModelsNextAdapter(mView.getModel().modelList, SDActivityManager.getInstance().lastActivity,mView.getMos()))
        }
    }
}
