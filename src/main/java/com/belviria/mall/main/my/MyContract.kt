/*
 * Defines how the "my" page's view and presenter talk to each other. The view hands out its
 * widgets through getters and read-only properties, so the presenter can fill them or attach
 * listeners without knowing layout ids. The presenter offers three loading calls. MyFragment
 * triggers them from lifecycle callbacks and events: getData on resume, getOrderCount when shown
 * again or on an order event, and updateHeadImg on a head-image event.
 */
package com.belviria.mall.main.my

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewHorizontalScrollView

/**
 * Holds only the two nested interfaces and has no members of its own.
 */
class MyContract {

    /**
     * Some widgets are exposed as val properties and others as get functions. Both are read-only
     * accessors, and the implementation returns views from the inflated layout.
     */
    interface View : BaseView {
        //二维码Ico
        val hindIv: ImageView

        //设置
        fun getSetting(): ImageView

        //全部订单
        fun getOrderLl(): LinearLayout

        //会员信息
        fun getInformationLl(): LinearLayout

        //订单Tab1 待付款
        fun getTab1(): LinearLayout

        //订单Tab2 备货中
        fun getTab2(): LinearLayout

        //订单Tab3 已发货
        fun getTab3(): LinearLayout

        //订单Tab4 已收货
        fun getTab4(): LinearLayout

        //订单Tab5 售后
        fun getTab5(): LinearLayout

        //团队日结
        fun getProfitLl(): LinearLayout

        //可提现
        fun getCanWithdrawalLL(): LinearLayout

        //版本信息
        fun getVersionInfoLL(): LinearLayout

        //我的好友
        fun getFriendLl(): LinearLayout

        //联系上级
        fun getChatLl(): LinearLayout

        //复制信息
        fun getCopyDataTV(): TextView

        //升级 vip
        fun getUpgradeTV(): ImageView

        //推荐
        fun getActMainLike(): ListViewHorizontalScrollView

        //共购买商品
        fun getTotalIdTV(): TextView

        //共带单
        fun getWaitIdTV(): TextView

        //用户VIP等级标识
        val vipTypeTV: TextView

        //待付款个数
        fun getWaitPayCountTV(): TextView

        //备货中个数
        fun getWaitSendCountTV(): TextView

        //待收货个数
        fun getWaitReceiveCountTV(): TextView

        //已到货个数
        fun getReceivedCountTV(): TextView

        //售后个数
        fun getAfterSalesCountTV(): TextView

        fun getAddress(): LinearLayout
        fun getHead(): ImageView
        fun getCumulativeIncomeTv(): TextView
        val unSettleAmountTv: TextView
        val balanceTv: TextView
        val friendTv: TextView
        val nicknameTv: TextView
        fun getInviteCodeTv(): TextView
        fun getMyWalletLL(): LinearLayout
        fun getWaitProfitLL(): LinearLayout

        /**
         * Each setter pairs with a getter of the same name. The implementation shown ignores the
         * argument, so calling one never replaces the widget a getter returns.
         */
        fun setActMainLike(value: ListViewHorizontalScrollView)
        fun setAfterSalesCountTV(value: TextView)
        fun setCopyDataTV(value: TextView)
        fun setReceivedCountTV(value: TextView)
        fun setTotalIdTV(value: TextView)
        fun setUpgradeTV(value: ImageView)
        fun setVipTypeTV(value: TextView)
        fun setWaitIdTV(value: TextView)
        fun setWaitPayCountTV(value: TextView)
        fun setWaitReceiveCountTV(value: TextView)
        fun setWaitSendCountTV(value: TextView)
    }

    /**
     * Binding BasePresenter to this View type lets the presenter reach every accessor declared
     * above.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * MyFragment calls this from onResume, and only while UserUtil reports a login.
         */
        fun getData()
        fun updateHeadImg()
        /**
         * MyFragment calls this when it is shown again after being hidden and when an UPDATE_ORDER
         * event arrives.
         */
        fun getOrderCount()
    }
}
