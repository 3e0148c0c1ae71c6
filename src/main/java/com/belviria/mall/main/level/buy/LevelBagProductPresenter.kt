/*
 * Runs the gift-pack screen. init builds the product adapter over the shared list and binds it to
 * the list view through page. It then requests the grade list and the first product page; both
 * requests are independent. The grade reply becomes the banner's pages. Product replies go through
 * page.updateAdapterByList, and page holds the paging position that addPage writes into each
 * request.
 */
package com.belviria.mall.main.level.buy

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.level.LevelBannerModel
import com.belviria.mall.main.level.LevelModel
import com.belviria.mall.main.level.buy.ruler.RevelRulerActivity
import com.belviria.mall.main.main.search.list.SearchListModel
import com.youth.banner.Banner

/**
 * The VIP gift-pack screen: a banner of the grades above the member's own (with their benefits)
 * and the paged list of gift-pack goods.
 */
class LevelBagProductPresenter : BasePresenterImpl<LevelBagProductContract.View>(), LevelBagProductContract.Presenter {
    /**
     * The same list instance is held by the adapter and filled by updateAdapterByList, so new
     * records show up in the adapter.
     */
    private val list = ArrayList<SearchListModel.Result.Record>()
    private var adapter: ChangeListProductAdapter? = null
    private val page = PageModel()

    override fun init() {
        mView?.apply {
            // The adapter is built with the activity that is last in SDActivityManager.
            adapter = ChangeListProductAdapter(list, SDActivityManager.getInstance().lastActivity)
            // Done before getProducts is called, so the product reply has an adapter to fill.
            page.initPullToRefreshListView(getProductListRV(), adapter)
        }
        getGrades()
        getProducts()
    }

    override fun goToRuler() {
        startActivity(RevelRulerActivity::class.java)
    }

    private fun getGrades() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/grade/listGrade")
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<LevelBannerModel>() {
            override fun onSuccess(entity: LevelBannerModel) {
                // from the member's current grade on (grade 0 has no pack of its own)
                val current = entity.result.indexOfFirst { it.currentGradeFlag }
                // If no grade is flagged as current, the banner is left unset.
                if (current < 0) return
                // Example: grades 0,1,2,3 with the current flag on grade 1 (index 1); drop(1)
                // keeps 1,2,3 and all pass the filter, giving three pages. If grade 0 is current,
                // drop(0) keeps all four and the filter removes grade 0. Each benefitMap entry
                // becomes a LevelModel of key and value.
                val models = entity.result.drop(current).filter { it.grade > 0 }.map { model ->
                    LevelBagBannerModel(model.grade, model.gradeName, model.benefitMap.map { LevelModel(it.key, it.value) })
                }
                // The view returns the banner without its type arguments, so it is cast. With no
                // view, nothing is set.
                @Suppress("UNCHECKED_CAST")
                (mView?.getBanner() as Banner<LevelBagBannerModel, LevelBagBannerAdapter>?)?.setAdapter(LevelBagBannerAdapter(models))
            }
        })
    }

    private fun getProducts() {
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/goods/nnt/pageListUpgradeGift")
                // Writes page's current paging position into the request.
                requestBody.addPage(page)
            }
        }, object : SDOkHttpResoutCallBack<SearchListModel>() {
            override fun onSuccess(entity: SearchListModel) {
                // PageModel decides how the new records merge into list.
                page.updateAdapterByList(list, entity.result.records, adapter)
            }

            override fun onFinish() {
                // Placed in onFinish rather than onSuccess.
                page.onRefreshComplete()
            }
        })
    }
}
