/*
 * Shows a level product detail screen full screen with no title bar, and implements the contract's
 * View by looking up each widget in R.layout.act_level_product_detail. Each widget property calls
 * findViewById every time it is read rather than keeping a reference, so callers always get the
 * view from the current layout. The set methods leave everything unchanged.
 */
package com.belviria.mall.main.level.buy.detail

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.belviria.mall.view.SelectView
import com.youth.banner.Banner

class LevelProductDetailActivity : MVPBaseActivity<LevelProductDetailContract.View, LevelProductDetailPresenter>(), LevelProductDetailContract.View {
    /**
     * Returning true makes the base activity use full-screen mode for this screen.
     */
    override fun setFullScreen(): Boolean {
        return true
    }

    override fun setTitleVisibility(): Boolean = false
    override fun bindLayout(): Int {
        // setBgColor is called here, so it runs each time the base class asks for the layout id.
        setBgColor()
        return R.layout.act_level_product_detail
    }


    // The views are read from the layout, so the setters ignore the value.
    override fun setSpecListView(specListView: ListViewLinearLayoutView) {

    }

    override fun setUnitNameTV(unitNameTV: TextView) {

    }

    override fun setShareImgIcon(shareImgIcon: ImageView) {

    }

    override fun setGotoBuyImg(gotoBuyImg: ImageView) {

    }

    override fun setDetailListView(detailListView: ListViewLinearLayoutView) {

    }

    override fun setBackImg(backImg: ImageView) {

    }

    override fun setScrollView(scrollView: NestedScrollView) {

    }

    /**
     * Each read runs a new findViewById. Reading before the layout is set returns null, which
     * Kotlin rejects with a NullPointerException at this non-null return type.
     */
    override val banner: Banner<*, *>
        get() = findViewById(R.id.actShopBanner)

    override val retailPrice: TextView
        get() = findViewById(R.id.actShopRetailPrice)

    override val orangePriceTV: TextView
        get() = findViewById(R.id.orangePriceData)

    override val name: TextView
        get() = findViewById(R.id.actShopName)

    override val selectView: SelectView
        get() = findViewById(R.id.actShopSelectView)

    /**
     * This property returns the base activity's sdFragmentManager, so it is the only one not tied
     * to a layout id.
     */
    override val fm: SDFragmentManager
        get() = sdFragmentManager

    override val frameLayout: FrameLayout
        get() = findViewById(R.id.actShopFrameLayout)

    override val chatIv: ImageView
        get() = findViewById(R.id.actShopChatIv)

    /**
     * gotoBuyImg, backImg and shareImgIcon come from the ids gotoBuy, back and shareImg. The
     * matching setters above do nothing to them.
     */
    override val gotoBuyImg: ImageView
        get() = findViewById(R.id.gotoBuy)

    override val backImg: ImageView
        get() = findViewById(R.id.back)

    override val shareImgIcon: ImageView
        get() = findViewById(R.id.shareImg)

    override val unitNameTV: TextView
        get() = findViewById(R.id.unitName)

    override val scrollView: NestedScrollView
        get() = findViewById(R.id.goodsScroll)

    /**
     * Spec rows come from parameterListView and detail rows from detailsListView, which are two
     * separate ListViewLinearLayoutView instances.
     */
    override val specListView: ListViewLinearLayoutView
        get() = findViewById(R.id.parameterListView)

    override val detailListView: ListViewLinearLayoutView
        get() = findViewById(R.id.detailsListView)
}
