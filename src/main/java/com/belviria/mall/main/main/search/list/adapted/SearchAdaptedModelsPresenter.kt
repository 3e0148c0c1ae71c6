/*
 * Loads the whole adapted-model tree and shows it as brand groups; the shared SearchAdaptedModels
 * object carries the container id, fragment reference and listener that the brand and model
 * adapters later use.
 */
package com.belviria.mall.main.main.search.list.adapted

import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class SearchAdaptedModelsPresenter : BasePresenterImpl<SearchAdaptedModelsContract.View?>(), SearchAdaptedModelsContract.Presenter{

    private var adapter : SearchAdaptedModelsAdapter? = null
    private var models = SearchAdaptedModels()

    /**
     * Does nothing until the response has arrived, because the adapter is only created in
     * onSuccess.
     */
    override fun hindNextFm() {
        mView?.let {
            adapter?.models?.hindNextFragment()
        }
    }

    private fun getDate() {
        OkHttpManager.getInstance().requestInterface(object :OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                // Plain POST to the tree endpoint with no extra body fields; the response is
                // delivered to onSuccess as SearchAdaptedModelsModel.
                requestBody.setPost("mall-goods/app/adaptiveModel/nnt/listWholeAdaptiveModelTree")
            }

        },object : SDOkHttpResoutCallBack<SearchAdaptedModelsModel>(){

            override fun onSuccess(entity: SearchAdaptedModelsModel) {
                mView?.let {
                    adapter = SearchAdaptedModelsAdapter(entity.result, SDActivityManager.getInstance().lastActivity,models)
                    it.listView.adapter = adapter
                }

            }
        })
    }

    /**
     * Fills the shared models object before the request, so the adapter built in onSuccess
     * receives it already populated.
     */
    override fun init() {
        mView?.let {
            models.flId = it.fl.id
            models.fm = it.fm
            models.listener = it.listener
        }
        getDate()
    }

}
