/*
 * Shows a goods share poster dialog and fills it from a server lookup by goods id. The init block
 * inflates the poster layout, binds its views and wires the two share buttons and the close
 * button. getShopShareDate sends the request and, on success, stores the goods name, adapted model
 * name and sharing URL in fields, fills the poster views from the response and the saved user
 * record, then draws a QR code of the sharing URL. The share handlers read those fields and
 * capture the views when clicked, so what they send depends on the response having arrived.
 * getShopShareDate returns at once, so show() can be chained while the request runs.
 */
package com.belviria.mall.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.util.BitMapUtil
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.main.main.shop.ShopShareModel
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.threeparty.tencent.WeChatUtils

class DialogGoodsShare : SDDialogBase() {

    lateinit var shareUrlTV: TextView
    lateinit var sharePosterTV: TextView
    lateinit var handImgViewImg: ImageView//用户头像
    lateinit var nickNameTV: TextView//用户昵称
    lateinit var shareCodeTV: TextView//邀请码
    lateinit var goodsPicImg: ImageView
    lateinit var goodsNameTV: TextView//商品名称
    lateinit var adaptiveModelTv: TextView//适配机型
    lateinit var goodsBrandTV: TextView//商品品牌
    lateinit var goodsModelTV: TextView//商品型号
    lateinit var goodsPriceTV: TextView//商品价格
    lateinit var goodsUnitTV: TextView//商品价格单位
    lateinit var goodsDiscountTV: TextView//分享折扣
    lateinit var goodsDisUnitTV: TextView//分享折扣单位
    lateinit var shareQRCodeImg: ImageView//二维码
    lateinit var earnMoney: LinearLayout
    lateinit var closeImg: ImageView
    lateinit var shareImg:FrameLayout//分享控件

    /**
     * One helper instance serves both share handlers, which use it to capture views as bitmaps and
     * to turn a bitmap into bytes for link shares.
     */
    var bitmapUtil:BitMapUtil = BitMapUtil()

    /**
     * These hold "" until a successful response fills them, and the share handlers read them at
     * click time; mGoodsId and shareURL together decide whether a later call may skip the request.
     */
    var shareURL:String = ""
    var shareGoodsName:String = ""
    var adaptiveModelName:String = ""
    var mGoodsId:String = ""

    init {
        var mView = SDViewUtil.getRId(context, R.layout.frag_shopposter)
        mView.apply {
            shareUrlTV = findViewById(R.id.shareUrl)
            sharePosterTV = findViewById(R.id.sharePoster)
            handImgViewImg = findViewById(R.id.fragShopPosterHead)
            nickNameTV = findViewById(R.id.fragShopPosterNickName)
            shareCodeTV = findViewById(R.id.fragShopPosterCodeTv)
            goodsPicImg = findViewById(R.id.fragShopPosterShopImage)
            goodsNameTV = findViewById(R.id.fragShopPosterName)
            adaptiveModelTv = findViewById(R.id.fragShopPosterAdaptiveModelName)
            goodsBrandTV = findViewById(R.id.fragShopPosterBrand)
            goodsModelTV = findViewById(R.id.fragShopPosterShopModel)
            goodsPriceTV = findViewById(R.id.fragShopPosterRetailPriceTv)
            goodsUnitTV = findViewById(R.id.goodsUnit)
            goodsDiscountTV = findViewById(R.id.fragShopPosterOriginalPriceTv)
            goodsDisUnitTV = findViewById(R.id.goodsDisUnit)
            shareQRCodeImg = findViewById(R.id.qrCode)
            earnMoney = findViewById(R.id.earnMoney)
            closeImg = findViewById(R.id.actShopSharePosterCloseTv)
            shareImg = findViewById(R.id.shareImg)

            shareUrlTV.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Opens a share-type chooser, then shares the link with a thumbnail captured
                    // from goodsPicImg and earnMoney.
                    DialogShareType().setOnShareTypeListener( object : DialogShareType.ShareType{
                        override fun onShareType(type: Int) {
                            // A type of 1 passes true as the last argument, and any other type
                            // passes false.
                            if (type==1){
                                WeChatUtils.shareWeb(shareGoodsName,"朋友给您推荐这个，来看看呗！",shareURL,bitmapUtil.bmpToByteArray(bitmapUtil.viewToBitMap(goodsPicImg,earnMoney),true),true)
                            }else{
                                WeChatUtils.shareWeb(shareGoodsName,"朋友给您推荐这个，来看看呗！",shareURL,bitmapUtil.bmpToByteArray(bitmapUtil.viewToBitMap(goodsPicImg,earnMoney),true),false)
                            }
                            // Runs after every share from this chooser, whatever earnMoney's
                            // visibility was before.
                            earnMoney.visibility= View.VISIBLE
                        }
                    }).show()
                }
            })

            sharePosterTV.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    DialogShareType().setOnShareTypeListener( object : DialogShareType.ShareType{
                        override fun onShareType(type: Int) {
                            if (type==1){
                                // Captures the whole shareImg poster frame, QR code included, and
                                // shares it as an image rather than a link.
                                WeChatUtils.shareImg(bitmapUtil.viewToBitMap(shareImg,earnMoney),true)
                            }else{
                                WeChatUtils.shareImg(bitmapUtil.viewToBitMap(shareImg,earnMoney),false)
                            }
                            earnMoney.visibility= View.VISIBLE
                        }
                    }).show()
                }
            })

            closeImg.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }
        // Runs only after every view and listener above is set up, so the dialog is given a fully
        // wired view.
        setDialogView(mView, false)
        padding(0,0,0,0)
        setOnTouchOutside(true)
    }
    /**
     * Fetches poster data for goodsId and returns this for chaining. The result is filled in later
     * by the network callback, not before the return.
     */
    fun getShopShareDate(goodsId:String):DialogGoodsShare{
        when{
            // Same id with a stored URL means the poster is already filled, so no request is sent.
            // With the same id but an empty URL, the request is sent again.
            mGoodsId==goodsId&&shareURL.isNotEmpty()->return this
            mGoodsId!=goodsId->{
                mGoodsId = goodsId
            }
        }
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/goods/findGoodsPosterByGoodsId")
                requestBody.add("goodsId", goodsId)
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<ShopShareModel>() {
            // The fields are set first, so the share handlers see the new name and URL even if a
            // later line in this callback throws.
            override fun onSuccess(entity: ShopShareModel) {
                adaptiveModelName=entity.result.adaptiveModelName
                shareGoodsName = entity.result.goodsName
                shareURL = entity.result.sharingUrl
                var data = entity.result
                // The nickname, invite code and avatar come from the user JSON saved locally, not
                // from this response.
                var userModel = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
                nickNameTV.text=userModel.nickname
                goodsNameTV.text=data.goodsName
                var spannable = SpannableStringBuilder("适配机型："+data.adaptiveModelName)
                // Colours characters 0 to 3, which is the four-character label, leaving the colon
                // and the model name in the default colour.
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#999999")),0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                adaptiveModelTv.text=spannable
                goodsBrandTV.text="商品品牌:"+data.brandName
                goodsModelTV.text="商品型号:"+data.model
                shareCodeTV.text=userModel.inviteCode
                goodsPriceTV.text=(data.retailPrice).toString()
                goodsDiscountTV.text = (data.sharingMakes).toString()
                GlideUtil.setImageView(userModel.headerImgUrl,handImgViewImg, errorImageId = R.drawable.icon_moren, placeholderImageId = R.drawable.icon_moren)
                GlideUtil.setImageView(data.goodsImgUrl,goodsPicImg, errorImageId = R.drawable.icon_err_shop_item2, placeholderImageId = R.drawable.icon_def_shop_item2)
                // Draws the QR code from the response's sharingUrl, the same value stored in
                // shareURL above.
                createEwm(data.sharingUrl)
            }

            // Closes the dialog after the base class handles the failure, so a failed lookup never
            // leaves an empty poster open.
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                dismiss()
            }

        }, true)
        return this
    }
    /**
     * Renders url as a 300 by 300 QR bitmap into shareQRCodeImg. ZXing's encode throws if it
     * cannot encode the input, and nothing here catches it.
     */
    private fun createEwm(url:String){
        val multiFormatWriter = MultiFormatWriter()
        var w=300
        var h=300
        // A new IntArray is all zeros, and zero is fully transparent in ARGB, so every module that
        // is not set stays see-through.
        var pix = IntArray(w*h)
        val encode = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, w, h)
        for (y in 0 until h) {//纵向循环  列
            for (x in 0 until w) {//横向循环   行
                if (encode.get(x, y)) {//如果某个点位置有值就将该位置填充
                    // The array is row-major: for example, x 5 and y 2 land at index 2 * 300 + 5 =
                    // 605.
                    pix[y * w + x] = Color.BLACK
                }

            }
        }
        val bitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Uses a stride of w, so each 300-entry slice of pix becomes one row of the bitmap.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);//设置像素
        shareQRCodeImg.setImageBitmap(bitmap)
    }

}
