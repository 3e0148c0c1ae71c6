/*
 * Shows the share poster for one goods item. The fragment is built with the SDFragmentManager that
 * displays it and the goods id, and it uses frag_shopposter as its layout. Each getter returns a
 * synthetic view from that layout, so ShopPosterPresenter can fill in the poster's names, prices,
 * images and QR code. The close image hides the fragment through the same manager, and no screen
 * state is cleared when it closes.
 */
package com.belviria.mall.main.main.shop.poster

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_shopposter.*

class ShopPosterFragment (var fm : SDFragmentManager, var id :String): MVPBaseFragment<ShopPosterContract.View, ShopPosterPresenter>(), ShopPosterContract.View {
    override fun bindLayout(): Int {
        return R.layout.frag_shopposter
    }

    // Runs with the inflated layout, so the close view already exists when the listener is
    // attached.
    override fun initView(view: android.view.View) {
        getSharePosterCloseTv().setOnClickListener {
            fm.hide(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // This getter and the ones that follow read views of the inflated layout, so they are usable
    // only while the fragment's view exists.
    override fun getNickNameTv(): TextView {
        return fragShopPosterNickName
    }

    override fun getHead(): ImageView {
        return fragShopPosterHead
    }

    override fun getShopImage(): ImageView {
        return fragShopPosterShopImage
    }

    override fun getShopName(): TextView {
        return fragShopPosterName
    }

    override fun getModelName(): TextView {
        return fragShopPosterAdaptiveModelName
    }

    override fun getBrand(): TextView {
        return fragShopPosterBrand
    }

    override fun getShopModel(): TextView {
        return fragShopPosterShopModel
    }

    override fun getOriginalPriceTv(): TextView {
        return fragShopPosterOriginalPriceTv
    }

    override fun getRetailPriceTv(): TextView {
        return fragShopPosterRetailPriceTv
    }

    override fun getCodeTv(): TextView {
        return fragShopPosterCodeTv
    }

    override fun getSharePosterTv(): TextView {
        return sharePoster
    }

    override fun getShareImgView(): FrameLayout {
        return shareImg

    }

    override fun getShareUrlTV(): TextView {
        return shareUrl

    }

    override fun getQrCodeImg(): ImageView {
        return qrCode
    }

    // The constructor's id serves as the goods id the contract asks for.
    override fun getGoodsId(): String {
        return id
    }
    // This is the view that initView gives the hide listener.
    override fun getSharePosterCloseTv(): ImageView {
        return actShopSharePosterCloseTv
    }


}
