/*
 * Presenter for a goods search list screen. It reads the keyword, category ids, sort order and
 * goods id from the launch Bundle, then sets up three filter tabs (sort, adapted model, category)
 * and a pull-to-refresh list whose pages come from a POST endpoint. initParms must run before
 * init, because init reads those fields to preset the tabs and the categories fragment. A filter
 * change writes its field and calls page.refresh(). The request body is built from the fields at
 * that moment, and the results go into the shared list shown by the adapter.
 */
package com.belviria.mall.main.main.search

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.App
import com.belviria.mall.main.main.category.CategoryGvModel
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import com.belviria.mall.main.main.search.list.SearchListAdapter
import com.belviria.mall.main.main.search.list.SearchListModel
import com.belviria.mall.main.main.search.list.adapted.SearchAdaptedModelsFragment
import com.belviria.mall.main.main.search.list.adapted.SearchAdaptedModelsNextModel
import com.belviria.mall.main.main.search.list.categories.SearchCategoriesFragment
import com.belviria.mall.main.main.search.list.sort.SearchSortFragment
import com.belviria.mall.main.main.search.list.sort.SearchSortModel
import com.belviria.mall.util.UserUtil
import com.belviria.mall.view.CategorySelectView

import java.util.ArrayList

class CategorySearchPresenter : BasePresenterImpl<CategorySearchContract.View>(), CategorySearchContract.Presenter {

    var etText = ""
    var categoryId1 = ""
    var categoryId2 = ""
    /**
     * Of the category ids, only this one is sent to the server; categoryId1 and categoryId2 are
     * only passed to the categories fragment, and categoryId1 also decides the initial tab 2
     * label.
     */
    var categoryId3 = ""
    var categoryName = ""
    /**
     * A value of 0 means no sortOrder field is sent; init treats 1 as the preset "latest time"
     * option.
     */
    var sortOrder = 0
    var isHistory = false
    var goodsId = ""

    /**
     * String keys that are absent default to "", so the empty checks elsewhere mean "no filter"; a
     * missing history flag reads as false.
     */
    override fun initParms(parms: Bundle) {
        etText = parms.getString("etText", "")
        categoryId1 = parms.getString("categoryId1", "")
        categoryId2 = parms.getString("categoryId2", "")
        categoryId3 = parms.getString("categoryId3", "")
        categoryName = parms.getString("categoryName", "")
        isHistory = parms.getBoolean("history")
        Log.e("CategorySearchPresenter", "categoryId1 = $categoryId1" + "  categoryId2 = $categoryId2" + "  categoryId3=$categoryId3")
        sortOrder = parms.getInt("sortOrder", 0)
        goodsId = parms.getString("goodsId", "")
    }

    override fun onRefsh(keyText: String) {
        // etText is assigned before page.refresh(), so a body built afterwards carries the new
        // keyword; the view then mirrors it and shows the delete icon only for non-empty text.
        etText = keyText
        page.refresh()
        mView?.let {
            etText = keyText
            it.getEt().setText(etText)
            if (keyText.isEmpty()) {
                it.getDeleteIv().visibility = View.GONE
            } else {
                it.getDeleteIv().visibility = View.VISIBLE
            }
        }
    }

    /**
     * This list is shared: the adapter displays it and updateAdapterByList fills it.
     */
    var list = arrayListOf<SearchListModel.Result.Record>()
    var page = PageModel()
    var adapter: SearchListAdapter? = null
    /**
     * An empty value means no adaptiveModelId field is added to the request.
     */
    var adaptiveModelId: String = ""


    override fun init() {
        mView?.let {
            finish(it.getBack())

            if (etText.isEmpty()) {
                it.getDeleteIv().visibility = View.GONE
            } else {
                it.getEt().setText(etText)
                it.getDeleteIv().visibility = View.VISIBLE
            }

            // Clearing resets the keyword to "" and reloads, so the next request sends an empty
            // keywords value.
            it.getDeleteIv().setOnClickListener { _ ->
                it.getEt().setText("")
                etText = ""
                it.getDeleteIv().visibility = View.GONE

                page.refresh()
            }

            // Tapping the edit text opens the history screen with request code 256.
            startActivity(SearchHistoryActivity::class.java, view = it.getEt(), requestCode = 256)

            // Tab 0: the picked item's id becomes sortOrder, and the tab is highlighted only for a
            // non-zero id (id 0 shows the name unhighlighted).
            val sortFm = SearchSortFragment(object : SearchSortFragment.OnSearchSortItemClickListener {
                override fun hindFm() {
                    it.getCategorySelectView().hind(0)
                }

                override fun onItem(position: Int, model: SearchSortModel) {
                    sortOrder = model.id
                    it.getCategorySelectView().click(0, model.name, model.id != 0)
                    page.refresh()
                }
            })

            // When launched with sortOrder 1, the fragment preselects position 1 and tab 0 shows
            // its label before any user action.
            if(sortOrder == 1){
                sortFm.setPos(1)
                it.getCategorySelectView().click(0, "最新时间", true)
            }

            // Tab 1: a pick sets adaptiveModelId; cancel clears it and restores the tab's default
            // label.
            val adaptedFm = SearchAdaptedModelsFragment(object : SearchAdaptedModelsFragment.OnSearchAdaptedItemClickListener {
                override fun onItem(position: Int, model: SearchAdaptedModelsNextModel) {
                    adaptiveModelId = model.id
                    it.getCategorySelectView().click(1, model.modelName, true)
                    page.refresh()
                }

                override fun cancel() {
                    adaptiveModelId = ""
                    it.getCategorySelectView().restore(1)
                    page.refresh()
                }
            })

            // Tab 2: a pick overwrites categoryId3; cancel sets it to "", which is still sent as
            // an empty categoryId.
            val categoriesFm = SearchCategoriesFragment(object : SearchCategoriesFragment.OnSearchCategoriesItemClickListener {
                override fun onItem(position: Int, model: CategoryGvModel) {
                    categoryId3 = model.id
                    it.getCategorySelectView().click(2, model.categoryName, true)
                    page.refresh()
                }

                override fun cancel() {
                    categoryId3 = ""
                    it.getCategorySelectView().restore(2)
                    page.refresh()
                }
            }, categoryId1, categoryId2, categoryId3)

            // A launch with a top-level category labels tab 2 with categoryName.
            if (categoryId1 != "") {
                it.getCategorySelectView().click(2, categoryName, true)
            }

            it.getCategorySelectView().setSelectIndex(-1)
            it.getCategorySelectView().setFm(it.getFm())
            // List order must match the tab indices 0, 1 and 2 used by the click and restore calls
            // above.
            it.getCategorySelectView().setFragments(listOf(sortFm, adaptedFm, categoriesFm))
            it.getCategorySelectView().setOnTabClickListener(object : CategorySelectView.OnTabClickListener {
                override fun onClick(index: Int, tabTvs: ArrayList<TextView>, click: Boolean) {

                }
            })

            adapter = SearchListAdapter(list, SDActivityManager.getInstance().lastActivity)

            // The list view is bound before the first load, so the first page has an adapter to
            // fill.
            page.initPullToRefreshListView(it.getCategorySelectView().getListView(), adapter)

            getShopDate()
        }
    }

    /**
     * Loads a page only while a view is attached; all filters are read as the body is built.
     */
    private fun getShopDate() {
        mView?.let {
            page.request(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-goods/app/goods/nnt/pageGoodsListByConditions")

                    if (adaptiveModelId != "") {
                        requestBody.add("adaptiveModelId", adaptiveModelId)
                    }

                    // keywords and categoryId are always sent, even when empty; the other fields
                    // are added only when set.
                    requestBody.add("keywords", etText)
                    requestBody.add("categoryId", categoryId3)
                    requestBody.addPage(page)

                    if (sortOrder != 0) {
                        requestBody.add("sortOrder", sortOrder)
                    }
                    if (goodsId.isNotEmpty())
                        requestBody.add("goodsId", goodsId)
                    // grade is added only when the user is logged in and App.userInfo is non-null.
                    if (UserUtil.isLogin()){
                        App.userInfo?.let {
                            requestBody.add("grade",it.grade)

                        }


                    }


                }

            }, object : SDOkHttpResoutCallBack<SearchListModel>() {

                override fun onSuccess(entity: SearchListModel) {
                    // page merges the returned records into the shared list and updates the
                    // adapter.
                    page.updateAdapterByList(list, entity.result.records, adapter)
                }

                override fun onFinish() {
                    // Ends the refresh indicator whether or not the request succeeded.
                    page.onRefreshComplete()
                }

            })
        }
    }
}
