/*
 * Contract for the goods share poster. The View supplies the goods id and exposes the poster's
 * text, image and container views, so a presenter can fill them directly. The Presenter declares
 * nothing beyond BasePresenter.
 */
package com.belviria.mall.main.main.shop.poster

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class ShopPosterContract {
    interface View: BaseView{
        /**
         * ShopPosterFragment answers this with the id passed to its constructor.
         */
        fun getGoodsId() : String
        fun getNickNameTv() : TextView
        fun getHead() : ImageView
        fun getShopImage() : ImageView
        fun getShopName() : TextView
        fun getModelName() : TextView
        fun getBrand() : TextView
        fun getShopModel() : TextView
        fun getOriginalPriceTv() : TextView
        fun getRetailPriceTv() : TextView
        fun getCodeTv() : TextView
        fun getSharePosterTv() : TextView
        fun getShareImgView() : FrameLayout
        fun getShareUrlTV() : TextView
        fun getQrCodeImg() : ImageView
        fun getSharePosterCloseTv() : ImageView
    }
    interface Presenter: BasePresenter<View>
}
