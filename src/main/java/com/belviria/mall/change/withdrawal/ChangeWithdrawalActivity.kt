/*
 * Withdrawal screen that supplies its layout and title and hands the presenter its widgets through
 * getters. Each getter looks its view up by id on every call rather than caching it. The setters
 * are empty, so the presenter can only read these views, never replace them.
 */
package com.belviria.mall.change.withdrawal

import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class ChangeWithdrawalActivity : MVPBaseActivity<ChangeWithdrawalContract.View,
        ChangeWithdrawalPresenter>(), ChangeWithdrawalContract.View {
    /**
     * Every id looked up below must exist in this layout.
     */
    override fun bindLayout(): Int {
        return R.layout.act_change_withdrawal
    }

    /**
     * The title is a fixed string, not a string resource.
     */
    override fun getTitleTextView(tv: TextView) {
        tv.text = "零钱提现"
    }

    override fun getIntMoneyTV(): TextView {
        return findViewById(R.id.intMoney)
    }

    override fun getDecimalMoneyTV(): TextView {
        return findViewById(R.id.decimalMoney)
    }

    override fun getCommitTV(): TextView {
        return findViewById(R.id.commit)
    }

    override fun getBindWithdrawalAccountTV(): TextView {
        return findViewById(R.id.bindWithdrawalAccount)
    }

    override fun getAccountTV(): TextView {
        return findViewById(R.id.account)
    }

    /**
     * The preset amount views share this lookup pattern; each returns a distinct id from the same
     * layout.
     */
    override fun getOneHundredTV(): TextView {
        return findViewById(R.id.oneHundred)
    }

    override fun getTwoHundredTV(): TextView {
        return findViewById(R.id.twoHundred)
    }

    override fun getThreeHundredTV(): TextView {
        return findViewById(R.id.threeHundred)
    }

    override fun getFiveHundredTV(): TextView {
        return findViewById(R.id.fiveHundred)
    }

    /**
     * Unlike the others, this lookup returns an ImageView.
     */
    override fun getShowEyesImg(): ImageView {
        return findViewById(R.id.showEyes)
    }

    override fun getMoneySymbolTV(): TextView {
        return findViewById(R.id.moneySymbol)
    }

    // The views always come from the layout, so the setters ignore the value.
    override fun setAccountTV(value: TextView) {
    }

    override fun setBindWithdrawalAccountTV(value: TextView) {
    }

    override fun setCommitTV(value: TextView) {
    }

    override fun setFiveHundredTV(value: TextView) {
    }

    override fun setMoneySymbolTV(value: TextView) {
    }

    override fun setOneHundredTV(value: TextView) {
    }

    override fun setShowEyesImg(value: ImageView) {
    }

    override fun setThreeHundredTV(value: TextView) {
    }

    override fun setTwoHundredTV(value: TextView) {
    }

}
