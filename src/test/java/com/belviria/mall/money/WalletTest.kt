/*
 * Drives the profit detail, change wallet, change withdrawal and profit bill screens under
 * Robolectric against the test server, which Host.useServer selects once for the class. Each test
 * registers a fresh Member, seeds its money fields and account lines into the server's store, and
 * signs it in. It then reaches the screen through the My tab with fromMy and Host.next, or builds
 * the activity directly. Assertions poll with Host.idleUntil until the screen's asynchronous
 * answers have landed, then check the texts shown. Where money moves, the test reads the balance
 * back through the member's own API call, and two tests also recreate the screen to see its list
 * load again.
 */
package com.belviria.mall.money

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.change.ChangeActivity
import com.belviria.mall.change.withdrawal.ChangeWithdrawalActivity
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.belviria.mall.main.my.profit.ProfitListActivity
import com.belviria.mall.money.WithdrawalTest.Companion.toast
import com.belviria.mall.profit.ProfitBillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Profit detail, the change wallet and its withdrawal, the profit bill. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Runs once before any test in the class, so all four tests share one server.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @Test fun profitDetailShowsCumulativeIncomeAndIncomeLines() {
        // The header's cumulative income comes from the commissionIncome field of 356.5, not from
        // the lines. The commission account gets a 340.5 income line and a 200 expense line, and
        // the detail is expected to list the income only.
        Member().set("commissionIncome" to 356.5).item("commission", "1", "自购佣金结算", 340.5)
            .item("commission", "2", "提现", 200.0).login()
        val p = Host.next(fromMy(R.id.fragMyProfitLl), ProfitListActivity::class.java).get()
        // Waits for both the list line and the header amount, because they arrive in separate
        // answers and checking one alone would race the other.
        assertTrue(Host.idleUntil(15) { "+340." in p.texts() && p.text(R.id.intMoney).isNotEmpty() }) // both answers in
        // 356.5 is shown split into the integer part with its point, "356.", and two decimals,
        // "50".
        assertEquals(listOf("356.", "50"), listOf(p.text(R.id.intMoney), p.text(R.id.decimalMoney)))
        assertFalse("-200." in p.texts())
        // The first tap masks the decimals as "****" and hides the integer part; the second tap
        // brings back "50".
        p.tap(R.id.showEyes)
        assertEquals("****", p.text(R.id.decimalMoney))
        assertEquals(View.GONE, p.findViewById<View>(R.id.intMoney).visibility)
        p.tap(R.id.showEyes)
        assertEquals("50", p.text(R.id.decimalMoney))
    }

    @Test fun changeWalletTabsAndItsWithdrawal() {
        // The cash field of 300 feeds the header, while the 28 income and 35 expense lines fill
        // the list. The income and expense tabs are each expected to keep only the line of their
        // own sign.
        Member().set("cash" to 300.0).item("cash", "1", "佣金转入", 28.0).item("cash", "2", "订单支付", 35.0).login()
        val c = Host.next(fromMy(R.id.myWallet), ChangeActivity::class.java).get()
        Host.idleUntil { "-35.00" in c.texts() }
        assertEquals(listOf("300.", "00"), listOf(c.text(R.id.intMoney), c.text(R.id.decimalMoney)))
        assertTrue(c.texts().containsAll(listOf("+28.00", "佣金转入", "订单支付")))
        Host.clickText(c.window.decorView, "收入")
        Host.idleUntil { "+28.00" in c.texts() }
        assertFalse("-35.00" in c.texts())
        Host.clickText(c.window.decorView, "支出")
        Host.idleUntil { "-35.00" in c.texts() }
        assertFalse("+28.00" in c.texts())
        c.tap(R.id.goWithdrawal)
        val w = Host.next(c, WithdrawalActivity::class.java).get()
        Host.idleUntil { w.text(R.id.intMoney) == "300." }
        // The link that deposits commission into change is hidden when the withdrawal screen is
        // opened from the change wallet.
        assertEquals(View.GONE, w.findViewById<View>(R.id.actWithdrawalDepositTv).visibility)
        // Host.recreate hands back the new activity, and the income line must appear on it again.
        assertTrue(Host.recreate(c).let { r -> Host.idleUntil { "+28.00" in r.texts() } })
    }

    @Test fun changeWithdrawalSendsTheChosenButtonsAmount() {
        val me = Member().set("cash" to 600.0).login()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangeWithdrawalActivity::class.java)
        // Built directly with a totalChangeAccount extra matching the seeded cash of 600; no
        // receiving account was set, so the bind button reads "去绑定".
        val w = Robolectric.buildActivity(ChangeWithdrawalActivity::class.java, intent.putExtra("totalChangeAccount", "600.00")).setup().get()
        Host.idleUntil { w.text(R.id.bindWithdrawalAccount) == "去绑定" }
        assertEquals("600.", w.text(R.id.intMoney))
        w.tap(R.id.showEyes)
        assertEquals("****", w.text(R.id.decimalMoney))
        // Picks the 500 amount before binding, so the first submit is refused with the bind-first
        // toast and the choice must survive the bind dialog.
        w.tap(R.id.fiveHundred)
        w.tap(R.id.commit)
        assertEquals("请先绑定提现账号", ShadowToast.getTextOfLatestToast())
        w.tap(R.id.bindWithdrawalAccount)
        val d = Host.dialog()!!.window!!.decorView
        d.findViewById<EditText>(R.id.account).setText("pay@example.com")
        d.findViewById<EditText>(R.id.accountName).setText("李四")
        d.findViewById<View>(R.id.commit).performClick()
        assertTrue(toast("绑定成功"))
        w.tap(R.id.commit)
        // 600 − 500 leaves "100.00"; it is polled because the withdrawal is handled asynchronously
        // after the tap.
        assertTrue(Host.idleUntil { me.result("mall-trade/app/cashAccount/getAccountBalance", "") == "100.00" })
    }

    @Test fun profitBillTabsShowPendingAndAllWithTotals() {
        // The buyer registers with another fresh member's invite code and pays goods 2001, sku
        // 20011, from its 300 of cash through Member.buy. That order is what yields the "+8."
        // self-purchase commission line.
        val me = Member(Member().code).set("cash" to 300.0).login()
        me.buy("2001", "20011")
        val b = Host.next(fromMy(R.id.waitProfit), ProfitBillActivity::class.java).get()
        Host.idleUntil { "+8." in b.texts() }
        assertTrue(b.texts().containsAll(listOf("00", "自购佣金")))
        assertEquals(2, b.texts().count { it == "待结算" })
        assertFalse("合计" in b.texts())
        Host.clickText(b.window.decorView, "已结算")
        // A fixed wait rather than a poll, since the check after it is for something absent.
        Host.idleUntil(2)
        assertFalse("+8." in b.texts())
        Host.clickText(b.window.decorView, "全部")
        Host.idleUntil { "+8." in b.texts() }
        // The all tab adds the "合计" total row, which the pending tab lacked, here reading the same
        // 8.
        assertTrue(b.texts().containsAll(listOf("合计", "8.")))
        assertTrue(Host.recreate(b).let { r -> Host.idleUntil { "+8." in r.texts() } })
    }
}
