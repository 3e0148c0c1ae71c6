/*
 * Presenter for a product detail screen that fetches one product by id, fills the view with its
 * data and opens chat or checkout for it. initParms must run first, because init and the request
 * both use goodsId. init wires the view's click and scroll listeners and then calls
 * getShopDetails. On success, the response is stored in model, which the chat and buy clicks need,
 * and the view gets its banner, price, name, spec list and detail images. Half a second later,
 * rulerTop and detailTop are measured, and the tab bar and scroll view stay in sync through them
 * and the isClick flag.
 */
package com.belviria.mall.main.level.buy.detail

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
import com.belviria.mall.App
import com.belviria.mall.dialog.DialogGoodsShare
import com.belviria.mall.main.main.ImageAdapter
import com.belviria.mall.main.main.shop.ShopDetailsModel
import com.belviria.mall.main.main.shop.details.DetailsAdapter
import com.belviria.mall.main.main.shop.parameter.ParameterAdapter
import com.belviria.mall.main.main.shop.parameter.ParameterModel
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.message.chat.ChatOrderAttach
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.order.delivery.OrderModel
import com.belviria.mall.util.UserUtil
import com.belviria.mall.view.SelectView
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
class LevelProductDetailPresenter :
    BasePresenterImpl<LevelProductDetailContract.View>(),LevelProductDetailContract.Presenter {
    private var goodsId: String = ""
    var adapter: ParameterAdapter? = null
    val listModel: MutableList<ParameterModel> = ArrayList()
    var goodsShare: DialogGoodsShare? = null
    override fun initParms(parms: Bundle) {
        // A missing "goodsId" key gives the text "null" through String.valueOf, not an empty id.
        goodsId = java.lang.String.valueOf(parms.getString("goodsId"))
    }
    private var model: ShopDetailsModel.Result?=null
    override fun init() {
        goodsShare = DialogGoodsShare()
        mView?.apply {
            //返回
            backImg.setOnClickListener { finish() }
            // The share dialog loads its data for the current goodsId before it is shown.
            shareImgIcon.setOnClickListener { goodsShare?.getShopShareDate(goodsId)?.show() }
            //客服
            chatIv.setOnClickListener {
                // model stays null until the detail request succeeds, so taps before that do
                // nothing.
                if(model==null)return@setOnClickListener
                val order =  ChatOrderAttach("")
                order.title=model!!.name
                order.id=goodsId
                // For example, retailPrice 99 with unitName "box" gives "99/box", and an empty
                // unitName gives "99".
                order.money=model?.run {
                    if(unitName.isNotEmpty())return@run "$retailPrice/$unitName"
                    return@run "$retailPrice"
                }?:""
                order.tag="2"
                // The first resource URL is used whatever its tag, so it may be a banner or a
                // detail image.
                if(model!!.goodsInfoResourceUrlList.isNotEmpty()){
                    order.imgUrl=model!!.goodsInfoResourceUrlList[0].resourceUrl
                }
                val myBundle = Bundle()
                myBundle.putSerializable("order",order)
                startActivity(ChatActivity::class.java,myBundle)
            }
            //购买
            gotoBuyImg.setOnClickListener {
                if(model==null)return@setOnClickListener
                val myBundle = Bundle()
                // The order is built from the loaded model, and upgradeGiftFlag 1 goes to the
                // delivery screen with it.
                myBundle.putSerializable("order", model?.let { OrderModel().addGoodsData(it) })
                myBundle.putInt("upgradeGiftFlag", 1)
                startActivity(OrderDeliveryActivity::class.java, myBundle)
            }
            selectView.setClickListener(object : SelectView.OnSelectClickListener {
                override fun onSelect(position: Int) {
                    isClick = true
                    // Tab 0 jumps to the spec list and any other tab jumps to the detail images,
                    // using the offsets measured after loading.
                    if (position == 0) {
                        scrollView.smoothScrollTo(0, rulerTop)
                    } else {
                        scrollView.smoothScrollTo(0, detailTop)
                    }
                }
            })
            scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // A tab tap sets isClick, so only the next scroll event is skipped and
                    // later scrolling changes the selected tab again.
                    if (isClick) { isClick = false; return }
                    // Any position above detailTop counts as the spec section, so tab 0 is
                    // selected there.
                    if (scrollY < detailTop) {
                        selectView.setCurrentPosition(0)
                    } else {
                        selectView.setCurrentPosition(1)
                    }
                    isClick = false
                }
            })
        }
        getShopDetails()
    }
    /**
     * Both offsets stay 0 until the delayed measurement runs, so tab taps before then scroll to
     * the top.
     */
    var rulerTop = 0
    var detailTop = 0
    var isClick = false
    private fun getShopDetails() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                // The goods id is sent as form data in a POST request.
                requestBody.setPost("mall-goods/app/goods/nnt/findGoodsInfoByGoodsId")
                requestBody.add("goodsId", goodsId)
                // grade is added only when the user is logged in and App.userInfo is not null.
                if(UserUtil.isLogin()){
                    App.userInfo?.let {
                        requestBody.add("grade",it.grade)
                    }
                }
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<ShopDetailsModel>() {
            override fun onSuccess(entity: ShopDetailsModel) {
                model = entity.result
                mView?.apply {
                    val listBanner: MutableList<String> = ArrayList()
                    val listDetail = ArrayList<String>()
                    if (entity.result.goodsInfoResourceUrlList.isNotEmpty()) {
                        for (resultImg in entity.result.goodsInfoResourceUrlList) {
                            // Tag "1" URLs feed the banner and tag "2" URLs feed the detail list.
                            // Other tags are dropped.
                            when (resultImg.resourceTag) {
                                "1" -> listBanner.add(resultImg.resourceUrl)
                                "2" -> listDetail.add(resultImg.resourceUrl)
                            }
                        }
                    }
                    // An empty placeholder is added so the banner always has at least one item.
                    if (listBanner.size == 0) {
                        listBanner.add("")
                    }
                    (banner as com.youth.banner.Banner<String, ImageAdapter>).setAdapter(ImageAdapter(listBanner))
                    //零售价
                    retailPrice.text = "${entity.result.retailPrice}"
                    // The original price is shown with the "原价：" prefix through
                    // MoneyUtil.underLine.
                    MoneyUtil().underLine(entity.result.originalPrice, orangePriceTV, "原价：")
                    //销售单位
                    if (entity.result.unitName.isNotEmpty()) unitNameTV.text = "/" + entity.result.unitName else unitNameTV.text = ""
                    name.text = entity.result.name
                    setData(entity.result.specifyParamJson)
                    setDetailDate(listDetail)

                    // The 500 ms delay leaves time for layout after the adapters are set. For
                    // example, if specListView.bottom is 800 and detailListView.top is 200,
                    // detailTop becomes 1000.
                    SDHandlerUtil.runOnUiThreadDelayed({
                        mView?.apply {
                            rulerTop = specListView.top
                            detailTop = detailListView.top + specListView.bottom
                        }
                        Log.e("mView?.apply ", rulerTop.toString())
                        Log.e("mView?.apply ", detailTop.toString())
                    }, 500)
                }
            }
        })
    }

    fun setData(json: String) {
        // An empty spec string leaves the spec list without an adapter.
        if(json=="")return
        try {
            val jsonObject = JSONObject(json)
            val iterator = jsonObject.keys()
            // Each key's value is itself a JSON string, which is parsed into a ParameterModel and
            // appended to listModel.
            while (iterator.hasNext()) {
                val key = iterator.next()
                val detailsModel = jsonObject.getString(key)
                listModel.add(GosnUtil.json2Object<ParameterModel>(detailsModel, ParameterModel::class.java))
            }
            mView?.apply {
                adapter = ParameterAdapter(listModel, SDActivityManager.getInstance().lastActivity)
                specListView.setAdapter(adapter!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setDetailDate(listImages: ArrayList<String>) {
        // A new adapter is made on each call, using the most recent activity from
        // SDActivityManager.
        val adapter = DetailsAdapter(listImages, SDActivityManager.getInstance().lastActivity)
        mView?.detailListView?.setAdapter(adapter)
    }
}
