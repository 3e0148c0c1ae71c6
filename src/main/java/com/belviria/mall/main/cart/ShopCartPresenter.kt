/*
 * Drives the shopping cart screen: it loads cart rows from the server into a ShopCartAdapter,
 * re-ticks rows whose goodsId appears in the CartManager store, and keeps the select-all icon,
 * total amount and edit/checkout button in step with the adapter's selection manager. One submit
 * button either deletes the selected rows in edit mode or builds an OrderModel from the buyable
 * selected rows and opens OrderDeliveryActivity. After loads and deletes, an empty-cart header is
 * added or removed depending on whether the adapter has rows, and a recommendation footer is
 * filled by getRecommend. init must run first, since it creates the adapter that the load, total
 * and selection code read.
 */
package com.belviria.mall.main.cart

import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.IntentUtil
import com.welvetra.base.util.SDViewUtil
import com.welvetra.base.view.OpenGridView
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.App
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.order.delivery.OrderModel
import com.belviria.mall.manager.CartManager
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDEventManager
import android.os.Bundle

/**
 * 购物车
 */
class ShopCartPresenter :  BasePresenterImpl<ShopCartContract.View>(),ShopCartContract.Presenter {
    /**
     * Null until init builds it, which is why most methods reach it through let or a safe call.
     */
    var adapter: ShopCartAdapter? = null
    /**
     * While true, submit deletes the selection instead of checking out; editTv toggles it and a
     * successful delete sets it back to false.
     */
    var edit = false
    override fun init() {
        // With no attached view, nothing is wired and no load starts.
        val view = mView?:return

        //设置导航栏
        if (view.isBlack()) {
            view.blackIv.visibility = View.VISIBLE
            finish(view.blackIv)
        }else{
            view.blackIv.visibility = View.GONE
        }
        view.editTv.setOnClickListener{
            edit = !edit
            updateEditState()
        }
        view.listView.setImage(view.topBeijinImg)
        // onSelectAll mirrors the adapter's select-all state in the icon. onUpdate recomputes the
        // total and swaps the empty state: with rows, the background image shows and the header
        // goes; with zero rows, the empty-cart header is added and the image hidden.
        adapter = ShopCartAdapter(list,SDActivityManager.getInstance().lastActivity,object : ShopCartAdapter.OnSelectAllListener{
            override fun onSelectAll(isAll: Boolean) {
                updateSelectAllState(isAll)
            }

            override fun onUpdate() {
                getCalculateAmount()
                // The header and footer live on this LRecyclerViewAdapter wrapper, not on
                // ShopCartAdapter, so the cast is needed to change them.
                val ad = view.listView.adapter as LRecyclerViewAdapter
                if (adapter!!.dataList.size>0){
                    view.topBeijinImg.visibility = View.VISIBLE
                    ad.removeHeaderView()
                }else{
                    ad.addHeaderView(SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity,R.layout.item_product_top))
                   view.topBeijinImg.visibility = View.GONE
                }
            }
        })
        // page binds the adapter to the list; load more is switched off just below.
        page.initPullToRefreshListView(view.listView as RecyclerListView, adapter, null, null, null, 0, false, false, false, 0f, 0, 0, 0, R.color.transparent)
        // Toggles selection: if every row is already selected, all are cleared, otherwise all are
        // selected. The icon and total then follow the resulting state.
        view.getSelectAll().setOnClickListener{
            if (adapter != null){
                if (adapter!!.mSelectManager.isSelectAll){
                    adapter!!.mSelectManager.clearSelected()
                }else{
                    adapter!!.mSelectManager.selectAll()
                }
                updateSelectAllState(adapter!!.mSelectManager.isSelectAll)
            }
        }
        view.listView.setLoadMoreEnabled(false)
        view.submit.setOnClickListener { _->
            if (edit){
                adapter?.let {
                    // Nothing is deleted until the dialog is confirmed, and the selection is read
                    // at confirm time, not when the dialog opens.
                    DialogTips("是否删除选中商品？","").setOnListener(object : DialogTips.DialogTipsListener{
                        override fun onClickConfirm(v: View, dialog: DialogTips) {
                                deleteCart(it.mSelectManager.selectedItems)
                        }
                    }).show()

                }
            }else{
                // onSale drops sold-out lines, so the order holds only selected rows that can be
                // bought; with no adapter the click is ignored.
                val order = adapter?.let {
                    OrderModel().addCartOrderData(onSale(it))
                } ?:return@setOnClickListener
                // Checkout needs at least one selected item that can be bought; otherwise a toast
                // is shown and nothing opens.
                if (order.orderGoodsVOList.isEmpty()){
                    adapter?.showToast("请选择商品")
                    return@setOnClickListener
                }
                val bundle = Bundle()
                // The order reaches OrderDeliveryActivity as a Serializable extra under the key
                // "order".
                bundle.putSerializable("order",order)
                IntentUtil.startActivity(OrderDeliveryActivity::class.java,null,null,null,bundle)
                // Once checkout opens, the stored selections and the on-screen ticks are cleared,
                // so the total recomputes to 0.0 and the cart comes back with nothing selected.
                CartManager().deleteAll()
                adapter?.let {
                    it.mSelectManager.clearSelected()
                    updateSelectAllState(it.mSelectManager.isSelectAll)
                }
                getCalculateAmount()
                updateEditState()
            }
        }
        getDate()
    }


    /**
     * updateEditState resets the select-all icon to unselected, so updateSelectAllState must come
     * after it to show the adapter's real state again.
     */
    override fun refresh(){
        page.refresh()
        getCalculateAmount()
        updateEditState()
        adapter?.let {
            updateSelectAllState(it.mSelectManager.isSelectAll)
        }
    }
    /** The selected lines that can be bought: sold-out lines have no tick; select-all still takes them, for deleting. */
    private fun onSale(cart: ShopCartAdapter) = cart.mSelectManager.selectedItems.filter { it.invalidFlag != 1 }

    fun getCalculateAmount(){
        val view = mView?:return
        var totalAmount = 0.0
        adapter?.let {
            for (model in onSale(it)){
                // Total is the sum of count × retailPrice over selected rows that can be bought,
                // shown to the cent; for example 2 × 9.5 + 1 × 3.0 is shown as "22.0".
                totalAmount += (model.count * model.retailPrice)
            }
        }
        // With nothing selected the loop adds nothing and the label shows "0.0".
        view.getTotalAmount().text = (Math.round(totalAmount * 100) / 100.0).toString()
    }
    /**
     * The label names the next action: "全不选" while everything is selected, "全选" otherwise. Each
     * call also recomputes the total, so callers get a fresh amount.
     */
    fun updateSelectAllState(isAll:Boolean){
        val view = mView?:return
        if (isAll){
            view.selectAllIv.setImageResource(R.drawable.icon_xuanzhong)
            view.getSelectAllTv().text = "全不选"
        }else{
            view.selectAllIv.setImageResource(R.drawable.icon_weixuanzhong)
            view.getSelectAllTv().text = "全选"
        }
        getCalculateAmount()
    }
    /**
     * The select-all display is reset to unselected without touching the selection manager itself.
     * The edit label and the submit icon (delete or checkout) then follow the edit flag.
     */
    fun updateEditState(){
        val view = mView?:return
        adapter?.let {
            updateSelectAllState(false)
        }
        if (edit){
            view.editTv.text = "完成"
            view.selectAllIv.setImageResource(R.drawable.icon_weixuanzhong)
            view.submit.setImageResource(R.drawable.icon_delete)
        }else{
            view.editTv.text = "编辑"
            view.submit.setImageResource(R.drawable.icon_jiesuan)
        }
    }
    var page = PageModel()
    /**
     * The same ArrayList is passed to the adapter in init, and page.updateAdapterByList fills it,
     * so the adapter's rows and this list stay one object.
     */
    var list = ArrayList<ShopCartModel.Result.Record>()
    var invalidProduct = ArrayList<ShopCartModel.Result.Record>()
    /**
     * Both are replaced with a freshly inflated recommendation footer after each load and then
     * filled by getRecommend.
     */
    var recommendListView:OpenGridView? = null
    var recommendView:View? = null
    /**
     * Posts to the cart list endpoint with the paging parameters held in page.
     */
    private fun getDate(){
        val view = mView?:return
        page.request(object :OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-trade/app/cart/pageListCart")
                requestBody.addPage(page)
            }

        },object :SDOkHttpResoutCallBack<ShopCartModel>(){
            override fun onSuccess(entity: ShopCartModel) {
                val view = mView ?: return
                page.updateAdapterByList(list, entity.result.records, adapter)
                getCalculateAmount()
                // For each record in this response, the stored CartManager entries are scanned for
                // the same goodsId; break makes each row get at most one performClick, even if the
                // goodsId is stored more than once.
                for (i in 0 until entity.result.records.size){
                    for (m in CartManager().selectAll()){
                        if (entity.result.records[i].goodsId == m.goodsId){
                            adapter?.mSelectManager?.performClick(i)
                            break
                        }
                    }
                }
                // Emptied only after the restore above has read it; the total counts the restored rows.
                if (page.page == 1){
                    CartManager().deleteAll()
                }
                getCalculateAmount()
                val ad = view.listView.adapter as LRecyclerViewAdapter
                // The header is always removed first and re-added only when no rows remain.
                ad.removeHeaderView()
                if (adapter!!.dataList.size>0){
                    view.topBeijinImg.visibility = View.VISIBLE
                    ad.removeHeaderView()
                }else{
                    ad.addHeaderView(SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity,R.layout.item_product_top))
                    view.topBeijinImg.visibility = View.GONE
                }

                recommendView = SDViewUtil.getRId(mActivity,R.layout.item_product_recommend)
                ad.addFooterView(recommendView)
                recommendListView = recommendView?.findViewById(R.id.recommend_listview)
                getRecommend()
            }

            // If the adapter is still empty at this point, the empty-cart header and the
            // recommendation footer are added here. Then the refresh indicator is completed and
            // recommendations are requested.
            override fun onFinish() {
                val view = mView ?: return
                val ad = view.listView.adapter as LRecyclerViewAdapter
                ad.removeHeaderView()
                if (adapter?.dataList?.isEmpty() == true){
                    view.topBeijinImg.visibility = View.GONE
                    val rtop = SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity,R.layout.item_product_top)
                    recommendView = SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity,R.layout.item_product_recommend)
                    ad.addFooterView(recommendView)
                    recommendListView = recommendView?.findViewById(R.id.recommend_listview)
                    ad.addHeaderView(rtop)
                }
                page.onRefreshComplete()
                getRecommend()
            }
        })
    }
    /**
     * An empty selection only shows a toast and sends no request. Otherwise the ids of the
     * selected rows are sent to Api.deleteCart.
     */
    fun deleteCart(selectedItems: MutableList<ShopCartModel.Result.Record>) {
        if (selectedItems.isEmpty()){
            showToast("请选择商品")
            return
        }
        val list = ArrayList<String>()
        for (c:ShopCartModel.Result.Record in selectedItems){
            list.add(c.id)
        }
        Api.deleteCart(list,object :SDOkHttpResoutCallBack<BaseEntity>(true){
            override fun onSuccess(entity: BaseEntity) {
                adapter?.let {
                    it.showToast(entity.logMessage)
                    // On success each deleted row is removed locally and edit mode ends. The
                    // selection is cleared, the total recomputed, and the DELETE_PRODUCT tag's
                    // ordinal posted through SDEventManager.
                    for ( i in selectedItems){
                        it.remove(i)
                    }
                    edit = false
                    updateEditState()
                    updateSelectAllState(false)
                    it.notifyDataSetChanged()
                    it.mSelectManager.clearSelected()
                    getCalculateAmount()
                    SDEventManager.post(EnumEventTag.DELETE_PRODUCT.ordinal)
                }
                val view = mView?:return
                val ad = view.listView.adapter as LRecyclerViewAdapter
                // If the delete left no rows, the empty-cart header is added and the background
                // image hidden.
                if (adapter?.dataList?.size == 0){
                    ad.addHeaderView(SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity,R.layout.item_product_top))
                    view.topBeijinImg.visibility = View.GONE
                }

            }
        })
    }

    /**
     * Requests recommendations as form data and adds the user's grade only when logged in and
     * userInfo is present. The result is shown through RecommendAdapter in the current footer
     * grid, and only while a view is attached.
     */
    fun getRecommend(){
        OkHttpManager.getInstance().requestInterface(object: OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/recommendGoods/nnt/listRecommendGoodsForYou")
                if (UserUtil.isLogin()){
                    App.userInfo?.let {
                        requestBody.add("grade",it.grade)
                    }
                }
                requestBody.setTypeFormData()
            }
        },object :SDOkHttpResoutCallBack<RecomedModel>(){
            override fun onSuccess(entity: RecomedModel) {
               mView?.let {recommendListView?.adapter = RecommendAdapter(entity.result,SDActivityManager.getInstance().lastActivity) };
            }
        })
}
}
