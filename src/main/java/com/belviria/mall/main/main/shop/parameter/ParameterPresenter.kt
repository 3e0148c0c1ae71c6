/*
 * Turns a JSON object whose values each encode a ParameterModel into rows of the view's list.
 * setData appends every parsed model to listModel. It then builds a new ParameterAdapter over that
 * list only when a view is attached. Repeated calls add to the same list, so earlier rows remain
 * in the new adapter.
 */
package com.belviria.mall.main.main.shop.parameter

import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GosnUtil
import org.json.JSONException
import org.json.JSONObject

class ParameterPresenter : BasePresenterImpl<ParameterContract.View?>(), ParameterContract.Presenter{
    var adapter: ParameterAdapter? = null

    override fun init() {
    }

    val listModel : MutableList<ParameterModel> = mutableListOf()
    override fun setData(json: String) {
        // An empty string returns before parsing and leaves both the list and the adapter
        // unchanged.
        if (json=="")return
        try {
            // Every value of the object is itself a JSON-encoded ParameterModel
            val jsonObject = JSONObject(json)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()){
                val key = iterator.next()
                val value = jsonObject.getString(key)
                var model = GosnUtil.json2Object(value,ParameterModel::class.java)
                listModel.add(model)
            }
            val view = mView
            if(view!=null){
                adapter = ParameterAdapter(listModel,SDActivityManager.getInstance().lastActivity)
                view.getListView().setAdapter(adapter!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
