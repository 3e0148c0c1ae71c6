/*
 * Fills a product share poster and shares it through WeChat, either as an image of the poster or
 * as a web link. init wires both share listeners to the view, then sends one form-data POST keyed
 * by the goods id. Its success callback stores the goods name, model name and sharing URL in
 * fields, fills the poster from the response and the saved user record, and draws a QR code for
 * the sharing URL. The link listener reads those fields, so until the request succeeds it shares
 * empty strings.
 */
package com.belviria.mall.main.main.shop.poster

import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.BitMapUtil
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.belviria.mall.dialog.DialogShareType
import com.belviria.mall.main.main.shop.ShopShareModel
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.threeparty.tencent.WeChatUtils

class ShopPosterPresenter :
    BasePresenterImpl<ShopPosterContract.View>(),
    ShopPosterContract.Presenter {

    /**
     * One converter, used by both share listeners to turn views into bitmaps and the link
     * thumbnail into bytes.
     */
    var bitmapUtil=BitMapUtil()

    override fun init() {
        // With no attached view, nothing is wired and no request is sent; the listeners keep this
        // captured view instead of reading mView again.
        var view=mView?:return
        view.getSharePosterTv().setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               DialogShareType().setOnShareTypeListener(object :DialogShareType.ShareType{
                    override fun onShareType(type:Int){
                        // Only share type 1 passes true to shareImg; every other type passes
                        // false.
                        if(type == 1){
                            WeChatUtils.shareImg(bitmapUtil.viewToBitMap(view.getShareImgView()),true)
                        }else{
                            WeChatUtils.shareImg(bitmapUtil.viewToBitMap(view.getShareImgView()),false)
                        }
                    }
               }).show()
            }
        })

        //分享连接
        view.getShareUrlTV().setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DialogShareType().setOnShareTypeListener(object :DialogShareType.ShareType{
                    override fun onShareType(type: Int) {
                        // The link thumbnail is a snapshot of the product image view, taken when
                        // the share type is chosen.
                        var bitmap=bitmapUtil.viewToBitMap(view.getShopImage())
                        if(type == 1){
                           WeChatUtils.shareWeb(shareGoodsName,
                               adaptiveModelName,
                               shareURL,
                               bitmapUtil.bmpToByteArray(bitmap,true),true)
                        }else{
                            WeChatUtils.shareWeb(shareGoodsName,
                                adaptiveModelName,
                                shareURL,
                                bitmapUtil.bmpToByteArray(bitmap,true),false)

                        }
                    }
                }).show()
            }
        })

        getShopShareDate()
    }

    private fun getShopShareDate(){

        var view=mView?:return

        OkHttpManager.getInstance().requestInterface(object :OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/goods/findGoodsPosterByGoodsId")
                requestBody.add("goodsId",view.getGoodsId())
                requestBody.setTypeFormData()
            }
        }, object :SDOkHttpResoutCallBack<ShopShareModel>(){
            override fun onSuccess(entity: ShopShareModel) {
                // The response arrives later, so the view is checked again; if it is gone, the
                // share fields stay unset too.
                var view=mView?:return

                adaptiveModelName=entity.result.adaptiveModelName
                shareGoodsName=entity.result.goodsName
                shareURL=entity.result.sharingUrl

                 val result=entity.result
                // The saved user JSON is parsed into UserModel for the nickname, invite code and
                // avatar.
                var json=SpUtil().user

                 var userModel = GosnUtil.json2Object(json, UserModel::class.java)

                view.getNickNameTv().text=userModel.nickname
                view.getShopName().text=result.goodsName
                view.getModelName().text=result.adaptiveModelName
                view.getBrand().text = "商品品牌:"+result.brandName
                view.getShopModel().text="商品型号:"+result.model
                view.getCodeTv().text=userModel.inviteCode
                view.getRetailPriceTv().text=result.retailPrice.toString()
                // The original-price text shows sharingMakes, and both prices use plain toString
                // with no formatting.
                view.getOriginalPriceTv().text=result.sharingMakes.toString()

                GlideUtil.setImageView(userModel.headerImgUrl,view.getHead(),false,200)
                GlideUtil.setImageView(result.goodsImgUrl,view.getShopImage())

                createEwm(result.sharingUrl)
            }
        },true)

    }
    /**
     * These three fields start empty and are set only in onSuccess.
     */
    var adaptiveModelName: String = ""
    var shareURL: String = ""
    var shareGoodsName: String = ""

    internal fun createEwm(url: String){

        var view=mView?:return

        // The 300×300 size here must match width and height below, because the pixel array is sized
        // from those values and not from bitMatrix.
        val bitMatrix = MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300)
        //二维矩阵转为一维像素数组（一直横着排）
        val width=300
        val height=300
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            for (x in 0 until width) {
                // Set modules become opaque black, while unset ones keep the IntArray default of
                // 0, which is fully transparent in ARGB_8888. For example, x = 5, y = 2 maps to
                // index 2 × 300 + 5 = 605.
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = BLACK

                }
            }
        }

        ///生成二维码图片的格式，使用ARGB_8888
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Offset 0 with stride width reads the array row by row, the same order the loop filled
        // it.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        view.getQrCodeImg().setImageBitmap(bitmap)

    }

}
