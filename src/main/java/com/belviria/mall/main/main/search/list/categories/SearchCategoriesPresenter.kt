/*
 * Loads the left-hand category tabs. init copies the attached view's listener into the shared
 * model, then posts a request for the whole category tree. On success the result is wrapped in a
 * tab adapter that shares the same model and is set on the view's tabs.
 */
package com.belviria.mall.main.main.search.list.categories

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class SearchCategoriesPresenter :BasePresenterImpl<SearchCategoriesContract.View>(),SearchCategoriesContract.Presenter{
    var model = SearchCategoriesModel()
    override fun init() {
        getMView()?.run {
            // Skipped when no view is attached, but the tab request below is still sent.
            this@SearchCategoriesPresenter.model.listener = this.listener
        }
        getTabs()
    }

    /**
     * 获取左侧tabs接口
     */
    private fun getTabs(){
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/goodsCategory/nnt/listWholeCategoryTree")
            }
        }, object : SDOkHttpResoutCallBack<SearchCategoriesTabModel>() {
            // The result is used only if a view is still attached when the response arrives;
            // otherwise it is dropped.
            override fun onSuccess(entity: SearchCategoriesTabModel) {
                getMView()?.run {
                    val tabAdapter = SearchCategoriesTabAdapter(entity.result,
                            SDActivityManager.getInstance().lastActivity,
                            this@SearchCategoriesPresenter.model,
                            this.listView, categoryId1, categoryId2, categoryId3)
                    // Kept on the shared model as well as set on the tabs view.
                    this@SearchCategoriesPresenter.model.tabAdapter = tabAdapter
                    tabs.adapter = tabAdapter
                }
            }
        })
    }
}
