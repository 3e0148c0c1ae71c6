/*
 * Drives the category screen: init hands the back view to finish and the search view, with a
 * history flag, to startActivity, then posts for the whole category tree. The response fills a
 * left tab list and a right list of the selected category's children. initParms must run first,
 * because the entry model is read only when the response arrives. Tapping a tab resets every
 * select flag, records selectIndex and swaps in a new CategoryListAdapter. categoryId is the state
 * shared between the response handler and the tap handler.
 */
package com.belviria.mall.main.main.category

import android.os.Bundle
import android.view.View
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.main.MainTabModel
import com.belviria.mall.main.main.search.history.SearchHistoryActivity

class CategoryPresenter : BasePresenterImpl<CategoryContract.View>(),
    CategoryContract.Presenter {
    //点击标题进入时数据
    var model: MainTabModel.ResultModel? = null
    /**
     * Selected category id passed to each CategoryListAdapter; it stays empty until the entry
     * model or a tap sets it.
     */
    var categoryId: String = ""

    override fun initParms(parms: Bundle) {
    //获取点击标题进入时的数据
        model = parms.getSerializable("model") as MainTabModel.ResultModel?
    }

    override fun init() {
        //为搜索跳转页面
        val view = getMView()
        // Null when no view is attached, yet the tab request below still runs.
        if (view != null) {
            finish(view.getBack())
            var bundle= Bundle()
            bundle.putBoolean("history",true)
            startActivity(SearchHistoryActivity::class.java,bundle,view.getSearchLl())
        }
        getTabs()
    }

    private fun getTabs() {
        //获取左侧标题栏数据
        OkHttpManager.getInstance()
            .requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-goods/app/goodsCategory/nnt/listWholeCategoryTree")

                }
            }, object : SDOkHttpResoutCallBack<CategoryModel>() {
                override fun onSuccess(entity: CategoryModel) {
                    val view=getMView()
                    if (view != null) {
                        // Overrides categoryId only when the screen was opened with a model.
                        model?.let { categoryId = it.categoryId }

                        val adapter = CategoryAdapter(
                            entity.result,
                            SDActivityManager.getInstance().lastActivity,
                            model
                        )
                        //左侧标题栏点击逻辑
                        adapter.setListenerItemClick(object:BaseSDAdapter.ItemClickListener<CategoryModel.Result>{
                            override fun onClick(position: Int, item: CategoryModel.Result, itemView: View?) {

                                categoryId = item.id
                                // Walks every tab so only the tapped one keeps select true;
                                // tapping position 2 of 5 clears positions 0, 1, 3 and 4.
                                for (i in 0 until entity.result.size) {
                                    entity.result[i].select = i == position

                                    if (i == position) {
                                        adapter.selectIndex = i
                                        // Null guard so the list adapter never receives a null
                                        // children list.
                                        if (entity.result[i].children == null) {
                                            entity.result[i].children = ArrayList<CategoryListModel>()

                                    }
                                    val listAdapter= CategoryListAdapter(entity.result[i].children,SDActivityManager.getInstance().lastActivity,categoryId)
                                    view.getListView().adapter=listAdapter
                                    }

                                }
                                // Reassigning the same adapter makes the tab list redraw with the
                                // new selection.
                                view.getTabs().adapter = adapter
                            }
                        })
                        view.getTabs().adapter = adapter
                        //当 list 数据更新后,根据 selectIndex,来更改商品列表数据
                        if (entity.result.size>0) {
                            if (entity.result[adapter.selectIndex].children == null) entity.result[adapter.selectIndex].children = ArrayList<CategoryListModel>()
                            val listAdapter= CategoryListAdapter(entity.result[adapter.selectIndex].children,SDActivityManager.getInstance().lastActivity,categoryId)
                            view.getListView().adapter=listAdapter
                        }

                    }
            }
            })
    }
}
