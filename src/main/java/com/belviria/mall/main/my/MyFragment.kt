/*
 * Implements the view side of the "my" page. Every accessor returns a widget from R.layout.frag_my
 * through Kotlin synthetic properties, so the presenter works with the layout only through the
 * contract. Loading is driven by the lifecycle: onResume requests full data for a logged-in user,
 * onHiddenChanged requests order counts when the page reappears, and EventBus events route
 * head-image and order refreshes to the presenter. Every presenter call uses a safe call, so it is
 * skipped when mPresenter is null.
 */
package com.belviria.mall.main.my

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewHorizontalScrollView
import com.belviria.mall.R
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDBaseEvent
import kotlinx.android.synthetic.main.frag_my.*

class MyFragment : MVPBaseFragment<MyContract.View, MyPresenter>(), MyContract.View {

    // The base fragment inflates this layout. The synthetic properties used below look their views
    // up inside it, so any accessor read before the view is created, or after it is destroyed,
    // gets null and throws because its return type is non-null.
    override fun bindLayout(): Int {
        return R.layout.frag_my
    }

    // This is a computed property with no backing field, so each read goes through the synthetic
    // lookup against the current view.
    override val hindIv: ImageView get() {
        return fragMyHindIv
    }

    override fun getSetting(): ImageView {
        return fragMySetting
    }

    override fun getOrderLl(): LinearLayout {
        return fragMyOrderLl
    }

    override fun getInformationLl(): LinearLayout {
        return fragMyInformationLl
    }

    override fun getTab1(): LinearLayout {
        return fragMyOrderTab1
    }

    override fun getTab2(): LinearLayout {
        return fragMyOrderTab2
    }

    override fun getTab3(): LinearLayout {
        return fragMyOrderTab3
    }

    override fun getTab4(): LinearLayout {
        return fragMyOrderTab4
    }

    override fun getTab5(): LinearLayout {
        return fragMyOrderTab5
    }

    override fun getProfitLl(): LinearLayout {
        return fragMyProfitLl
    }

    // This one and the next three read ids without the fragMy prefix. They are still views from
    // the same frag_my layout.
    override fun getCanWithdrawalLL(): LinearLayout {
        return canWithdrawal
    }

    override fun getVersionInfoLL(): LinearLayout {
        return versionInfo
    }

    override fun getFriendLl(): LinearLayout {
        return fragMyFriendLl
    }

    override fun getChatLl(): LinearLayout {
        return fragMyChatLl
    }

    override fun getCopyDataTV(): TextView {
        return  copyData
    }

    override fun getUpgradeTV(): ImageView {
        return  upgrade
    }

    override fun getActMainLike(): ListViewHorizontalScrollView {
        return  actMainLikeListView
    }

    override fun getTotalIdTV(): TextView {
        return  totalId
    }

    override fun getWaitIdTV(): TextView {
        return  waitId
    }

    override val vipTypeTV: TextView get() {
        return  vipType
    }

    override fun getWaitPayCountTV(): TextView {
        return  waitPayCount
    }

    override fun getWaitSendCountTV(): TextView {
        return  waitSendCount
    }

    override fun getWaitReceiveCountTV(): TextView {
        return  waitReceiveCount
    }

    override fun getReceivedCountTV(): TextView {
        return  receivedCount
    }

    override fun getAfterSalesCountTV(): TextView {
        return  afterSalesCount
    }

    // These accessors cover the address row, avatar, income, balance, friend, nickname,
    // invite-code, wallet and pending-profit widgets, and have no label in the contract.
    override fun getAddress(): LinearLayout {
        return  fragMyAddressLl
    }

    override fun getHead(): ImageView {
        return  fragMyHead
    }
    override fun getCumulativeIncomeTv(): TextView {
        return  fragMyCumulativeIncomeTv
    }
    override val unSettleAmountTv: TextView get() {
        return  fragMyUnSettleAmountTv
    }
    override val balanceTv: TextView get() {
        return  fragMyBalanceTv
    }
    override val friendTv: TextView get() {
        return  fragMyFriendTv
    }
    override val nicknameTv: TextView get() {
        return  fragMyNicknameTv
    }
    override fun getInviteCodeTv(): TextView {
        return  fragMyInviteCodeTv
    }

    override fun getMyWalletLL(): LinearLayout {
        return myWallet
    }

    override fun getWaitProfitLL(): LinearLayout {
        return waitProfit
    }

    // The views come from the layout; setters ignore the value.
    override fun setActMainLike(value: ListViewHorizontalScrollView) {
    }

    override fun setAfterSalesCountTV(value: TextView) {
    }

    override fun setCopyDataTV(value: TextView) {
    }

    override fun setReceivedCountTV(value: TextView) {
    }

    override fun setTotalIdTV(value: TextView) {
    }

    override fun setUpgradeTV(value: ImageView) {
    }

    override fun setVipTypeTV(value: TextView) {
    }

    override fun setWaitIdTV(value: TextView) {
    }

    override fun setWaitPayCountTV(value: TextView) {
    }

    override fun setWaitReceiveCountTV(value: TextView) {
    }

    override fun setWaitSendCountTV(value: TextView) {
    }

    // A logged-out user gets no request here, so the widgets keep whatever they last showed.
    override fun onResume() {
        super.onResume()
        if (UserUtil.isLogin()) {
            mPresenter?.getData()
        }
    }

    //V4包下的Fragment 调用 用于判断是否在Fragment所在的Activity里显示
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This fires on show and hide transactions, not on resume. It only refreshes when the page
        // becomes visible, and unlike onResume it does not check the login state.
        if (!hidden) {
            mPresenter?.getOrderCount()
        }
    }

    /**
     * 事件处理
     */
    override fun onEventMainThread(event: SDBaseEvent) {
        // The head image and the order counts (after a login or a new order) are refreshed; other tags fall into the empty branch.
        when (EnumEventTag.valueOf(event.tagInt)) {
            EnumEventTag.UPDATE_HEAD_IMG -> {
                mPresenter?.updateHeadImg()
            }
            // The same refresh path runs as when the page becomes visible again.
            EnumEventTag.UPDATE_ORDER -> mPresenter?.getOrderCount()
            else -> {
            }
        }
    }
}
