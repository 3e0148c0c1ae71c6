/*
 * Runs a goods-detail screen: init wires the view's buttons to navigation, chat, sharing, cart and
 * buying, then calls getShopDetails to request the goods by goodsId. A successful response is kept
 * in model, and the chat, add-to-cart and buy handlers read it later. Until it arrives, those
 * handlers do nothing because they run inside model?.apply. The response also fills the banner,
 * prices, name, spec list and detail images, and after a delay records rulerTop and detailTop. The
 * SelectView tabs and the scroll listener share isClick and these two offsets, so tapping a tab
 * scrolls the page and scrolling moves the tab. goodsId has to be set by initParms before init
 * runs, because the request body and the handlers read it.
 */
package com.belviria.mall.main.main.shop

import android.os.Bundle
import android.util.Log
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.MoneyUtil
import com.welvetra.base.util.SDHandlerUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.App
import com.belviria.mall.api.Api
import com.belviria.mall.dialog.DialogGoodsShare
import com.belviria.mall.dialog.DialogShortcut
import com.belviria.mall.main.cart.ShopCartActActivity
import com.belviria.mall.main.level.buy.LevelBagProductActivity
import com.belviria.mall.main.main.ImageAdapter
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import com.belviria.mall.main.main.shop.details.DetailsAdapter
import com.belviria.mall.main.main.shop.parameter.ParameterAdapter
import com.belviria.mall.main.main.shop.parameter.ParameterModel
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.order.delivery.OrderModel
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.message.chat.ChatOrderAttach
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.mall.util.UserUtil
import com.belviria.mall.view.SelectView
import org.json.JSONException
import org.json.JSONObject

class ShopPresenter : BasePresenterImpl<ShopContract.View>(), ShopContract.Presenter {
    /**
     * Set true by a tab tap so that the next scroll callback leaves the tab selection alone; the
     * scroll listener resets it to false on every callback.
     */
    var isClick = false
    private var goodsId = ""
    /**
     * Goods detail from the last successful request; null before that.
     */
    private var model: ShopDetailsModel.Result? = null
    var adapter: ParameterAdapter? = null
    /**
     * Spec rows parsed by setData; they are appended without clearing, so each call adds to the
     * rows already here.
     */
    val listModel: MutableList<ParameterModel> = arrayListOf()
    /**
     * Scroll offsets of the spec list (rulerTop) and the detail list (detailTop); both stay 0
     * until the delayed measurement in getShopDetails runs.
     */
    var rulerTop:Int = 0
    var detailTop:Int = 0
    /**
     * Created in init; buyOrShare loads share data for goodsId into it and shows it.
     */
    var goodsShare: DialogGoodsShare? = null
    override fun initParms(parms: Bundle) {
        // If the bundle has no "goodsId", getString returns null and toString() turns it into the
        // text "null", which is then sent as the goodsId.
        goodsId = parms.getString("goodsId").toString()
    }

    override fun init() {
        goodsShare = DialogGoodsShare()
        mView?.apply {
            //去升级
            startActivity(LevelBagProductActivity::class.java, null, image)
            //搜索历史
            var bundle = Bundle()
            bundle.putBoolean("history", true)
            startActivity(SearchHistoryActivity::class.java,bundle,searchLl)

            // After the login check, builds a chat attachment from the loaded goods; with no
            // loaded model the tap does nothing.
            chatIv.setOnClickListener {
                UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                    override fun onExecute() {
                        model?.apply {
                            var order = ChatOrderAttach("")
                            order.title = this.name
                            order.id = goodsId
                            // Price text carries the unit when one is set, e.g. retailPrice 9.9
                            // with unitName "box" gives "9.9/box", otherwise just "9.9".
                            if (this.unitName.isNotEmpty()) {
                                order.money = "${this.retailPrice}/${this.unitName}"
                            } else {
                                order.money = "${this.retailPrice}"
                            }

                            order.tag = "2"
                            // Takes the first resource whatever its resourceTag, so it may be a
                            // banner image or a detail image.
                            if (this.goodsInfoResourceUrlList.isNotEmpty()) {
                                order.imgUrl = this.goodsInfoResourceUrlList[0].resourceUrl
                            }
                            Log.e("startActivity",this.retailPrice.toString())

                            val bundle = Bundle()
                            bundle.putSerializable("order", order)
                            startActivity(ChatActivity::class.java,bundle)
                        }

                    }
                })
            }
            // The share icon, the share button and the shortcut dialog's share action all end in
            // buyOrShare with type 1, which runs its own login check.
            getShareImgImg().setOnClickListener {
                buyOrShare("您需要购买VIP礼包\n" +
                        "才能获得该分享赚权益",1)
            }
            getShopCarImg().setOnClickListener {

                UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                    override fun onExecute() {
                        startActivity(ShopCartActActivity::class.java)
                    }
                })

            }
            val money = MoneyUtil()
            money.symbol(yuan)
            // Top margin equal to the status bar height keeps ll below the status bar.
            var layoutParamsRelativeLayoutMM = SDViewUtil.getLayoutParamsRelativeLayoutMM()
            layoutParamsRelativeLayoutMM.topMargin = SDViewUtil.getStatusBarHeight()
            ll.layoutParams = layoutParamsRelativeLayoutMM


            finish(back)



            share.setOnClickListener {
                UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                    override fun onExecute() {
                        buyOrShare("您需要购买VIP礼包\n" +
                                "才能获得该分享赚权益",1)
                    }
                })

            }
            moreIv.setOnClickListener {
                DialogShortcut(object : DialogShortcut.Share {
                    override fun onShare() {
                        buyOrShare("您需要购买VIP礼包\n" +
                                "才能获得该分享赚权益",1)
                    }
                }).showTop(true)
            }

            // Sends the loaded goods' skuId; there is no login check in this handler.
            addCart.setOnClickListener {
                model?.apply {
                    Api.addCart(goodsId = goodsId, goodsSkuId = this.skuId)
                }

            }
            // Type 0 goes straight to gotoBuy, which does the login check.
            buyTv.setOnClickListener {
                buyOrShare("您需要购买VIP礼包\n才能获得该自购省权益",0)
            }
            getShopDetails()
            selectView?.setClickListener(object : SelectView.OnSelectClickListener {
                override fun onSelect(index: Int) {
                    isClick = true
                    // Index 0 scrolls to the spec list; any other index scrolls to the detail
                    // list.
                    if (index==0){
                        scrollView.smoothScrollTo(0,rulerTop)
                    }else{
                        scrollView.smoothScrollTo(0,detailTop)
                    }
                }

            })
            scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener{
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    if (!isClick){
                        // Above detailTop selects tab 0, from detailTop down selects tab 1, e.g.
                        // with detailTop 1200, scrollY 800 gives tab 0 and 1300 gives tab 1.
                        if (scrollY<detailTop){
                            selectView?.setCurrentPosition(0)
                        }else{
                            selectView?.setCurrentPosition(1)
                        }
                    }

                    isClick = false
                }
            })

        }
    }

    /**
     * type 0 购买 1 分享
     */
    fun buyOrShare(title:String, type:Int){
        var model = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
        if (type == 0){
            gotoBuy()
        }else{
            UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                override fun onExecute() {
                    goodsShare?.apply {
                        getShopShareDate(goodsId).show()

                    }
                }
            })

        }

    }

    /**
     * Turns the loaded goods into an OrderModel and opens order delivery with it; nothing happens
     * before the details have loaded.
     */
    private fun gotoBuy() {
        UserUtil.isLogin(object : UserUtil.OnExecuteListener {
            override fun onExecute() {
                model?.apply {
                    val bundle = Bundle()
                    bundle.putSerializable("order", OrderModel().addGoodsData(this))
                    startActivity(OrderDeliveryActivity::class.java,bundle)
                }

            }
        })

    }

    /**
     * Posts form data with goodsId, adding the user's grade only when logged in and App.userInfo
     * is present.
     */
    private fun getShopDetails() {
        val okHttpFromBoy = object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.apply {
                    setPost("mall-goods/app/goods/nnt/findGoodsInfoByGoodsId")
                    add("goodsId", goodsId)
                    if (UserUtil.isLogin()) {
                        val userInfo = App.userInfo
                        userInfo?.apply {
                            add("grade",userInfo.grade)
                        }

                    }
                    setTypeFormData()
                }

            }

        }
        val okHttpCallback = object : SDOkHttpResoutCallBack<ShopDetailsModel>() {
            override fun onSuccess(entity: ShopDetailsModel) {

                // Stored before the view check so that the click handlers can use it.
                model = entity.result
                mView?.apply {
                    val listImages = arrayListOf<String>()
                    val listDetailImages = arrayListOf<String>()
                    if (entity.result.goodsInfoResourceUrlList.isNotEmpty()){
                        entity.result.goodsInfoResourceUrlList.forEach {
                            // Tag "1" feeds the banner, tag "2" feeds the detail list, and other
                            // tags are dropped.
                            when(it.resourceTag){
                                "1"->{
                                    listImages.add(it.resourceUrl)
                                }
                                "2"->{
                                    listDetailImages.add(it.resourceUrl)
                                }
                            }
                        }
                    }

                    // One empty entry keeps the banner from getting an empty list when no tag-"1"
                    // images exist.
                    if (listImages.size==0) listImages.add("")
                    (banner as com.youth.banner.Banner<String, ImageAdapter>).setAdapter(ImageAdapter(listImages))
                    share.text = "分享赚${entity.result.sharingMakes}"
                    buyTv.text = "自购省${entity.result.selfBuyingMakes}"
                    MoneyUtil().amountSymbol(entity.result.sharingMakes,sharingMakes,"分享赚")
                    MoneyUtil().underLine(entity.result.originalPrice,orangePriceTV,"原价：")
                    retailPrice.text = entity.result.retailPrice.toString()

                    // Unit label shows "/unit" or is cleared so that no old text stays.
                    if (entity.result.unitName.isNotEmpty()){
                        getUnitNameTv().text = "/${entity.result.unitName}"
                    }else{
                        getUnitNameTv().text = ""
                    }

                    name.text = entity.result.name
                    //规格
                    setData(entity.result.specifyParamJson)
                    setDetailDate(listDetailImages)
                    // Measured after 500 ms so that the lists can lay out with their new adapters
                    // first; a view's top reads 0 before layout.
                    SDHandlerUtil.runOnUiThreadDelayed(object : Runnable {
                        override fun run() {
                            mView?.apply {
                                rulerTop = specListView.getTop()
                                // The detail offset adds the spec list bottom to the detail list
                                // top, e.g. spec bottom 900 plus detail top 40 gives detailTop
                                // 940.
                                detailTop = getDetailListView().getTop()+specListView.bottom

                            }
                            Log.e("mView?.apply ",rulerTop.toString())
                            Log.e("mView?.apply ",detailTop.toString())

                        }
                    },500)
                }

            }

        }
        OkHttpManager.getInstance().requestInterface(okHttpFromBoy, okHttpCallback)
    }

    fun setData(json: String) {
        // Empty JSON returns early, so no spec adapter is set.
        if (json=="") return
        try {
            val jsonObject = JSONObject(json)
            // Each value of the JSON object is read as a string and parsed into one
            // ParameterModel, in the object's key order.
            val iterator = jsonObject.keys()
            while (iterator.hasNext())
            {
                val key:String =  iterator.next()
                listModel.add(GosnUtil.json2Object(jsonObject.getString(key), ParameterModel::class.java))
            }
            mView?.apply {
                adapter = ParameterAdapter(listModel, SDActivityManager.getInstance().lastActivity)
                specListView.setAdapter(adapter!!)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setDetailDate(listImages: ArrayList<String>){
        // The adapter is built with the last activity from SDActivityManager as its context, not
        // taken from the view.
        val adapter = DetailsAdapter(listImages, SDActivityManager.getInstance().lastActivity)
        mView?.apply {
            getDetailListView().setAdapter(adapter)
        }
    }
}
