/*
 * Defines the home screen contract: the presenter handles starting a scan and reading its result,
 * and the view exposes its widgets directly so the presenter can fill and wire them itself.
 */
package com.belviria.mall.main.main

import android.widget.ImageView
import android.widget.LinearLayout

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewHorizontalScrollView
import com.welvetra.base.view.ListViewLinearLayoutView
import com.welvetra.base.view.OpenGridView
import com.welvetra.base.view.PullToRefreshView
import com.youth.banner.Banner

class MainContract {
    /**
     * startScan opens scanning; scanText takes the decoded text, which may be null, and uses it to
     * choose a page to open.
     */
    interface Presenter : BasePresenter<View> {
        // 点击扫一扫
        fun startScan()

        // 解析二维码内容 做页面跳转
        fun scanText(text: String?)
    }

    interface View : BaseView {

        val searchLl: LinearLayout  // 搜索条left

        /**
         * Star-projected so a banner with any data and adapter types fits.
         */
        val banner: Banner<*, *>  // 轮播

        val moreBoutique: LinearLayout // 更多精品 left

        val iv2: ImageView  // 大图

        val iv3: ImageView  // 大图

        val newProductLL: LinearLayout   // 新品上市的整个布局

        val newGridView: OpenGridView   // 新品上市 宫格

        val youLikeMallLL: LinearLayout  // 猜你喜欢的整个布局

        val likeListView: ListViewHorizontalScrollView  // 猜你喜欢 左右 list

        val refScrollView: PullToRefreshView  // 刷新控件

        val recommendListView: ListViewLinearLayoutView // 精品推荐
        val tabsGridView: OpenGridView  // 上左右的菜单列项

        val scan: ImageView     // 扫一扫
    }
}
