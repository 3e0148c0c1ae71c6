/*
 * Declares the MVP contract for the product screen. View lists every widget a presenter can reach
 * through the activity, and Presenter ties a presenter to that View through BasePresenter. View
 * holds only accessors, so adding a widget means adding a member here and an override in the
 * implementing activity.
 */
package com.belviria.mall.main.main.shop

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.view.SelectView
import com.youth.banner.Banner

class ShopContract{
    interface View : BaseView{
        val back: ImageView
        val banner: Banner<*, *>
        val retailPrice: TextView
        val sharingMakes: TextView
        val orangePriceTV: TextView
        val name: TextView
        val image: ImageView
        val frameLayout: FrameLayout
        val topFl: FrameLayout
        /**
         * These two are declared nullable, so code typed against the interface must handle null
         * even when an implementation narrows them to non-null.
         */
        val fm: SDFragmentManager?
        val selectView: SelectView?
        val share: TextView
        val moreIv: ImageView
        val addCart: ImageView
        val chatIv: ImageView
        val ll: LinearLayout
        val buyTv: TextView
        val yuan: TextView
        val searchLl: LinearLayout
        /**
         * These widgets are exposed as get/set functions rather than properties, so an
         * implementation must supply both halves of each pair. scrollView and specListView mix a
         * val with a separate setter function.
         */
        fun getShopCarImg(): ImageView
        fun setShopCarImg(value: ImageView)
        fun getShareImgImg(): ImageView
        fun setShareImgImg(value: ImageView)
        val scrollView: NestedScrollView
        fun setScrollView(value: NestedScrollView)
        fun setSpecListView(value: ListViewLinearLayoutView)//规格
        val specListView: ListViewLinearLayoutView
        fun getDetailListView(): ListViewLinearLayoutView
        fun setDetailListView(value: ListViewLinearLayoutView)
        fun getUnitNameTv(): TextView
        fun setUnitNameTv(value: TextView)
    }
    /**
     * Adds no members of its own; it only fixes the presenter's view type to View on top of
     * BasePresenter.
     */
    interface Presenter :BasePresenter<View>{

    }

}
