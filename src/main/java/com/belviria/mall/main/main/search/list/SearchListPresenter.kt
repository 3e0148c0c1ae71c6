/*
 * Drives a paged, filterable goods search. init builds three dropdown fragments inside the
 * category selector: sort at tab 0, adapted models at tab 1 and categories at tab 2. Each callback
 * stores its choice and calls page.refresh(). The request body is rebuilt in addBody from the
 * current field values, so the latest filters are read whenever a request is built. Results are
 * merged through page into list, which is the same ArrayList given to the adapter.
 */
package com.belviria.mall.main.main.search.list

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.App
import com.belviria.mall.main.main.category.CategoryGvModel
import com.belviria.mall.main.main.search.list.adapted.SearchAdaptedModelsFragment
import com.belviria.mall.main.main.search.list.adapted.SearchAdaptedModelsNextModel
import com.belviria.mall.main.main.search.list.categories.SearchCategoriesFragment
import com.belviria.mall.main.main.search.list.sort.SearchSortFragment
import com.belviria.mall.main.main.search.list.sort.SearchSortModel
import com.belviria.mall.util.UserUtil
import com.belviria.mall.view.CategorySelectView
import android.widget.TextView
import kotlin.collections.listOf

class SearchListPresenter : BasePresenterImpl<SearchListContract.View>(), SearchListContract.Presenter {

    var page: PageModel = PageModel()
    /**
     * This is the same instance that the adapter displays, so it must not be replaced with a new
     * list.
     */
    var list = ArrayList<SearchListModel.Result.Record>()
    var adapter: SearchListAdapter? = null

    /**
     * A value of 0 means the default order, and then no sortOrder is sent.
     */
    var sortOrder: Int = 0                //排序方式
    /**
     * When this is empty, the adaptiveModelId parameter is left out of the request.
     */
    var adaptiveModelId: String   = ""     //适配车型ID
    var etText: String = ""                //关键字



    /**
     * Does nothing if the view is detached; otherwise stores the keyword and refreshes the page.
     */
    override fun setText(text: String) {
        if (getMView() == null) return
        etText = text
        page.refresh()
    }

    /**
     * Clears the keyword without refreshing, so the results only change on the next request.
     */
    override fun cleanEt() {
        etText = ""
    }

    override fun init() {
        val mView = getMView() ?: return

        // The third argument to click is true only for a non-default sort, that is, when model.id
        // is not 0.
        val sortFM = SearchSortFragment(object: SearchSortFragment.OnSearchSortItemClickListener {
            override fun onItem(position: Int, model: SearchSortModel) {
                sortOrder = model.id
                mView.categorySelectView.click(0, model.name, model.id != 0)
                page.refresh()
            }

            override fun hindFm() {
                mView.categorySelectView.hind(0)
            }
        })

        val amFM = SearchAdaptedModelsFragment(object: SearchAdaptedModelsFragment.OnSearchAdaptedItemClickListener {
            override fun onItem(position: Int, model: SearchAdaptedModelsNextModel) {
                adaptiveModelId = model.id
                mView.categorySelectView.click(1, model.modelName, true)
                page.refresh()
            }

            override fun cancel() {
                adaptiveModelId = ""
                mView.categorySelectView.restore(1)
                page.refresh()
            }
        })

        // This callback writes categoryId3 on the view itself, which is the value getShopDate
        // sends as categoryId. The fragment receives the ids as they are when it is built.
        val cTFM = SearchCategoriesFragment(object : SearchCategoriesFragment.OnSearchCategoriesItemClickListener {

            override fun onItem(position: Int, model: CategoryGvModel) {
                mView.categoryId3 = model.id
                mView.categorySelectView.click(2, model.categoryName, true)
                page.refresh()
            }

            override fun cancel() {
                mView.categoryId3 = ""
                mView.categorySelectView.restore(2)
                page.refresh()
            }
        }, mView.categoryId1, mView.categoryId2, mView.categoryId3)
        // When the screen opens with a first-level category, tab 2 starts out showing
        // categoryName.
        if(mView.categoryId1 != "") {
            mView.categorySelectView.click(2, mView.categoryName, true)
        }

        mView.categorySelectView.selectIndex = -1
        mView.categorySelectView.setFm(mView.fm)
        // The order of this list gives the tab indices 0, 1 and 2 that the callbacks above use.
        mView.categorySelectView.setFragments(listOf(sortFM,amFM,cTFM))
        mView.categorySelectView.setOnTabClickListener(object : CategorySelectView.OnTabClickListener {
            override fun onClick(index: Int, tabTvs: ArrayList<TextView>, click: Boolean) {

            }
        })

        // The adapter is built with the current last activity from SDActivityManager.
        adapter = SearchListAdapter(list, SDActivityManager.instance.lastActivity)
        page.initPullToRefreshListView(mView.categorySelectView.listView, adapter)

        // Makes the first request once the adapter and the list view are bound.
        getShopDate()
    }

    private fun getShopDate()
    {
        val mView = getMView() ?: return
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                with(requestBody) {
                    setPost("mall-goods/app/goods/nnt/pageGoodsListByConditions")
                    //适配车型ID
                    if(adaptiveModelId != ""){
                        add("adaptiveModelId", adaptiveModelId)
                    }
                    //搜索内容
                    add("keywords", etText)

                    // categoryId is always sent, even when it is empty.
                    add("categoryId", mView.categoryId3)

                    addPage(page)

                    // grade is added only when the user is logged in and App.userInfo is non-null.
                    if(UserUtil.isLogin()) {
                        App.userInfo?.let { add("grade", it.grade) }
                    }

                    // For example, sortOrder 0 leaves the parameter out, while 2 sends
                    // sortOrder=2.
                    if(sortOrder != 0) {
                        add("sortOrder", sortOrder)
                    }
                }

            }
        }, object : SDOkHttpResoutCallBack<SearchListModel>() {

            override fun onSuccess(entity: SearchListModel) {
                // page merges the new records into the shared list and updates the adapter.
                page.updateAdapterByList(list, entity.result.records, adapter);
            }

            override fun onFinish() {
                // The refresh state is ended in onFinish, separately from onSuccess.
                page.onRefreshComplete();
            }
        });
    }

}
