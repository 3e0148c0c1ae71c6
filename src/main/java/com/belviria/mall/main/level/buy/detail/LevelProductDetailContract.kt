/*
 * Groups the view and presenter interfaces for the level product detail screen. View lists the
 * screen's widgets as read-only properties and adds a setter for seven of them. Presenter only
 * fixes BasePresenter's type argument to View.
 */
package com.belviria.mall.main.level.buy.detail

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.view.SelectView
import com.youth.banner.Banner

class LevelProductDetailContract {
    interface View : BaseView {
        val banner: Banner<*, *>
        val retailPrice: TextView
        val orangePriceTV: TextView
        val name: TextView
        val selectView: SelectView
        /**
         * fm is a fragment manager rather than a widget, and the activity returns its own manager
         * here.
         */
        val fm: SDFragmentManager
        val frameLayout: FrameLayout
        val chatIv: ImageView
        val gotoBuyImg: ImageView
        val backImg: ImageView
        val shareImgIcon: ImageView
        val unitNameTV: TextView
        val scrollView: NestedScrollView
        val specListView: ListViewLinearLayoutView
        val detailListView: ListViewLinearLayoutView

        /**
         * Each setter shares its name with a property above. The activity's versions do nothing,
         * so the properties remain where the views come from.
         */
        fun setBackImg(backImg: ImageView)
        fun setScrollView(scrollView: NestedScrollView)
        fun setSpecListView(specListView: ListViewLinearLayoutView)
        fun setUnitNameTV(unitNameTV: TextView)
        fun setShareImgIcon(shareImgIcon: ImageView)
        fun setGotoBuyImg(gotoBuyImg: ImageView)
        fun setDetailListView(detailListView: ListViewLinearLayoutView)
    }

    /**
     * Declares no members of its own.
     */
    interface Presenter : BasePresenter<View>
}
