/*
 * Withdrawal screen that serves as the contract's View by handing out widgets from
 * `act_withdrawal` for the presenter to fill. The activity owns no screen state: every getter
 * reads the current layout. The presenter reads and fills these widgets. The title bar gets one
 * right-hand text item, and a click on it goes to the presenter's rule dialog.
 */
package com.belviria.mall.main.my.distribution

import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class WithdrawalActivity : MVPBaseActivity<WithdrawalContract.View, WithdrawalPresenter>(), WithdrawalContract.View {

    /**
     * Two code pairs share values: `ZHIFUBAO` and `DISTRIBUTION` are both 1, and `WECHAT` and
     * `CHANGE` are both 2. A bare value therefore does not tell which pair it came from.
     */
    companion object {
        const val ZHIFUBAO = 1
        const val WECHAT = 2
        const val DISTRIBUTION = 1
        const val CHANGE = 2

    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "我的提现"
    }

    // Views are looked up on every access; assignments are ignored.
    override var moneySymbolTV: TextView
        get() = findViewById(R.id.moneySymbol)
        set(value) {}

    override val intMoneyTV: TextView
        get() = findViewById(R.id.intMoney)

    override val decimalMoneyTV: TextView
        get() = findViewById(R.id.decimalMoney)

    override val listView: GridView
        get() = findViewById(R.id.actWithdrawalListView)

    override val recordTv: TextView
        get() = findViewById(R.id.actWithdrawalRecordTv)

    override val depositTv: TextView
        get() = findViewById(R.id.actWithdrawalDepositTv)

    override var bindAccountTV: TextView
        get() = findViewById(R.id.bindAccount)
        set(value) {}

    override val bindWithdrawalAccountTV: TextView
        get() = findViewById(R.id.bindWithdrawalAccount)

    override var invitationView: LinearLayout
        get() = findViewById(R.id.invitationLL)
        set(value) {}

    override var invitationTV: TextView
        get() = findViewById(R.id.invitation)
        set(value) {}

    override val accountTV: TextView
        get() = findViewById(R.id.account)

    override val commitTV: TextView
        get() = findViewById(R.id.commit)

    override val showEyesImg: ImageView
        get() = findViewById(R.id.showEyes)

    /**
     * A single entry, so the click callback below only ever receives index 0.
     */
    override fun setTitleRightTextView(): List<String>? {
        return listOf("提现规则")
    }


    override fun onTitleRightClickListener(index: Int, view: View) {
        // Every index opens the rule dialog. If `mPresenter` is null, the safe call skips it and
        // nothing happens.
        mPresenter?.showRuleDialog()
    }

    /**
     * Every id used by the getters above must exist in this layout, because each getter looks it
     * up here.
     */
    override fun bindLayout(): Int {
        return R.layout.act_withdrawal
    }


}
