/*
 * Hosts the product screen. bindLayout supplies the act_shop layout, and each widget in
 * ShopContract.View is looked up in that layout on every read rather than kept in a field. The
 * presenter type is bound through the MVPBaseActivity generics, and the fragment manager is the
 * one the base activity already holds. Two base-class hooks at the end answer the title and
 * full-screen questions with fixed values.
 */
package com.belviria.mall.main.main.shop

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import cn.bingoogolapple.badgeview.BGABadgeImageView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.belviria.mall.view.SelectView
import com.youth.banner.Banner

class ShopActivity : MVPBaseActivity<ShopContract.View, ShopPresenter>(),ShopContract.View{

    /**
     * The layout returned here must contain every id read below. Each getter calls findViewById
     * against it, and a missing id gives null, which fails at the non-null property types.
     */
    override fun bindLayout(): Int {
        return R.layout.act_shop
    }

    /**
     * Getters of this form run a fresh findViewById on every access, so a caller that reads a
     * widget in a loop pays for the lookup each time.
     */
    override val back: ImageView
        get() = findViewById(R.id.actShopBackIv)

    override val banner: Banner<*, *>
        get() = findViewById(R.id.actShopBanner)

    override val retailPrice: TextView
        get() = findViewById(R.id.actShopRetailPrice)

    override val sharingMakes: TextView
        get() = findViewById(R.id.actShopSharingMakes)

    override val orangePriceTV: TextView
        get() = findViewById(R.id.orangePrice)

    override val name: TextView
        get() = findViewById(R.id.actShopName)

    override val image: ImageView
        get() = findViewById(R.id.actShopImage)

    override val frameLayout: FrameLayout
        get() = findViewById(R.id.actShopFrameLayout)

    override val topFl: FrameLayout
        get() = findViewById(R.id.actShopTopFl)

    /**
     * Not a layout view: this returns the fragment manager inherited from the base activity,
     * narrowing the contract's nullable type to non-null.
     */
    override val fm: SDFragmentManager
        get() = sdFragmentManager

    override val selectView: SelectView
        get() = findViewById(R.id.actShopSelectView)

    override val share: TextView
        get() = findViewById(R.id.actShopShareTv)

    override val moreIv: ImageView
        get() = findViewById(R.id.actShopMoreIv)

    /**
     * The lookup is typed as the badge image subclass and returned as a plain ImageView, so the
     * view with this id is expected to be that subclass.
     */
    override val addCart: ImageView
        get() = findViewById<BGABadgeImageView>(R.id.actShopAddCart)

    override val chatIv: ImageView
        get() = findViewById(R.id.actShopChatIv)

    override val ll: LinearLayout
        get() = findViewById(R.id.actShopLl)

    override val buyTv: TextView
        get() = findViewById(R.id.actShopBuyTv)

    override val yuan: TextView
        get() = findViewById(R.id.actShopYuan)

    override val searchLl: LinearLayout
        get() = findViewById(R.id.actShopSearchLl)

    /**
     * Widgets that the contract models as get/set function pairs are resolved the same way as the
     * properties above. The ids shopCar, shareIcon, scroll and unitNameShop lack the actShop
     * prefix that most other ids here use.
     */
    override fun getShopCarImg(): ImageView {
        return findViewById(R.id.shopCar)
    }

    override fun getShareImgImg(): ImageView {
        return findViewById(R.id.shareIcon)
    }

    override val scrollView: NestedScrollView get() {
        return findViewById(R.id.scroll)
    }

    override val specListView: ListViewLinearLayoutView get() {//规格
        return findViewById(R.id.fragParameterListView)
    }

    override fun getDetailListView(): ListViewLinearLayoutView {
        return findViewById(R.id.fragDetailsListView)
    }

    override fun getUnitNameTv(): TextView {
        return findViewById(R.id.unitNameShop)
    }

    override fun setDetailListView(value: ListViewLinearLayoutView) {

    }

    override fun setSpecListView(value: ListViewLinearLayoutView) {

    }

    override fun setUnitNameTv(value: TextView) {

    }

    override fun setScrollView(value: NestedScrollView) {

    }

    override fun setShopCarImg(value: ImageView) {

    }

    override fun setShareImgImg(value: ImageView) {

    }


    /**
     * Both values are passed back to base-activity hooks, and the base class decides what each
     * flag means.
     */
    override fun setTitleVisibility(): Boolean {
        return false
    }

    override fun setFullScreen(): Boolean {
        return true
    }



}
