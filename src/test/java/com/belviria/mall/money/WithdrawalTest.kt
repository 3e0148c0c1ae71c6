/*
 * Exercises the commission withdrawal screen reached from the My tab: a chosen preset amount,
 * binding a receiving account in a dialog, the minimum-amount hint, a config with no offered
 * amounts, moving commission into change, and a rejected record. Members come from funded, which
 * seeds commission, cash and an optional receiving account and then signs in. The companion
 * helpers are also used by WalletTest, which imports toast. Server-side effects are checked after
 * each UI flow by reading the balance back through the member's API.
 */
package com.belviria.mall.money

import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.belviria.mall.main.my.distribution.deposit.DepositChangeActivity
import com.belviria.mall.main.my.distribution.record.WithdrawalRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Withdrawal from the commission account, binding, the deposit into change and the records. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }

        /**
         * The decimal part being non-empty means the balance answer has arrived; callers read
         * amounts straight after.
         */
        fun open(): WithdrawalActivity = Host.next(fromMy(R.id.canWithdrawal), WithdrawalActivity::class.java).get()
            .also { w -> Host.idleUntil { w.text(R.id.decimalMoney).isNotEmpty() } }

        /**
         * Polls because the toast only follows the server's answer; a null toast counts as not
         * yet.
         */
        fun toast(prefix: String) = Host.idleUntil(3) { ShadowToast.getTextOfLatestToast()?.startsWith(prefix) == true }

        /**
         * Reads accountBalance from the apply form for accountType=1, the account these tests see
         * tracking commission: 128.5 minus a 100 withdrawal reads back as "28.50".
         */
        fun balance(m: Member) = (m.result("mall-account/app/withdrawal/getWithdrawalApplyForm", "accountType=1") as Map<*, *>)["accountBalance"]
    }

    @Test fun withdrawChosenAmountFromMyTab() {
        val me = funded(128.5)
        val w = open()
        assertEquals(listOf("128.", "50"), listOf(w.text(R.id.intMoney), w.text(R.id.decimalMoney)))
        assertTrue(w.texts().containsAll(listOf("50元", "100元", "200元", "500元", "me@example.com", "修改绑定")))
        // The rules text sits in a TextView without its own listener, so tapText climbs to the
        // clickable parent.
        tapText(w.window.decorView, "提现规则")
        Host.idleUntil(1)
        assertTrue(dialogTexts().any { "单次提现金额不低于50元" in it })
        Host.dialog()!!.dismiss()
        tapText(w.window.decorView, "100元")
        w.tap(R.id.commit)
        assertTrue(toast("您的提现申请已提交"))
        val records = Host.next(w, WithdrawalRecordActivity::class.java).get()
        Host.idleUntil { "审核中" in records.texts() }
        assertTrue("100.00" in records.texts())
        // 128.50 − 100 = 28.50 left in commission.
        assertEquals("28.50", balance(me))
    }

    @Test fun bindingInTheDialogUnlocksSubmitAtOnce() {
        // Unbound, so submit must first be refused, then bound through the dialog without leaving
        // the screen.
        val me = funded(60.0, bound = false)
        val w = open()
        assertTrue(w.texts().containsAll(listOf("支付宝提现", "去绑定")))
        w.tap(R.id.commit)
        assertEquals("请先绑定提现账号", ShadowToast.getTextOfLatestToast())
        w.tap(R.id.bindWithdrawalAccount)
        // The dialog's context wraps this withdrawal activity, so the dialog is shown on it.
        assertSame(w, (Host.dialog()!!.context as ContextWrapper).baseContext) // on this screen, not the one before
        val d = Host.dialog()!!.window!!.decorView
        // The dialog validates in order: an empty account first, then an empty name, each with its
        // own toast.
        d.findViewById<View>(R.id.commit).performClick()
        assertEquals("请输入提现账户", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.account).setText("pay@example.com")
        d.findViewById<View>(R.id.commit).performClick()
        assertEquals("请输入账户姓名", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.accountName).setText("李四")
        d.findViewById<View>(R.id.commit).performClick()
        assertTrue(toast("绑定成功"))
        assertEquals(listOf("pay@example.com", "修改绑定"), listOf(w.text(R.id.account), w.text(R.id.bindWithdrawalAccount)))
        w.tap(R.id.commit)
        assertTrue(toast("您的提现申请已提交"))
        // No amount was tapped, yet 50 of the 60 left, so the smallest offered amount is the one
        // submitted: 60 − 50 = 10.00.
        assertEquals("10.00", balance(me))
    }

    @Test fun balanceBelowTheSmallestAmountCannotBeSubmitted() {
        funded(30.0)
        val w = open()
        // 30 against the 50 minimum gives the 20.00 shortfall in the hint, and submit is not
        // clickable.
        assertEquals("还差20.00元即可提现，多多好友加入赚邀请奖吧>>", w.text(R.id.invitation))
        assertFalse(w.findViewById<View>(R.id.commit).isClickable)
    }

    @Test fun noOfferedAmountStillShowsTheForm() {
        // Only inside this block is the server configured to offer no withdrawal amounts; the
        // bound account must still be shown.
        Host.withConfig("withdrawalOptions", emptyList<Int>()) {
            funded(30.0)
            val w = open()
            Host.idleUntil(1)
            assertEquals(listOf("me@example.com", "修改绑定"), listOf(w.text(R.id.account), w.text(R.id.bindWithdrawalAccount)))
        }
    }

    @Test fun depositMovesTheTypedAmountCappedAtTheCommission() {
        // 128.5 of commission and 10 of cash, so both sides of the deposit can be checked
        // afterwards.
        val me = funded(128.5, cash = 10.0)
        val w = open()
        w.tap(R.id.actWithdrawalDepositTv)
        val d = Host.next(w, DepositChangeActivity::class.java).get()
        val money = d.findViewById<EditText>(R.id.actDepositchangeMoneyTv)
        val submit = d.findViewById<View>(R.id.actDepositchangeSubmit)
        assertEquals("128.50", d.text(R.id.totalMoney))
        // 200 exceeds the 128.50 commission, so the field is clamped to the maximum and a toast
        // explains why.
        money.setText("200")
        assertEquals("128.50", money.text.toString())
        assertEquals("存入零钱不能大于最大值", ShadowToast.getTextOfLatestToast())
        // Neither "." nor "0" is a positive amount, and both leave submit unclickable.
        money.setText(".")
        assertFalse(submit.isClickable)
        money.setText("0")
        assertFalse(submit.isClickable)
        money.setText("")
        d.tap(R.id.allAdd)
        assertEquals("128.50", money.text.toString())
        money.setText("20.5")
        assertTrue(submit.isClickable)
        submit.performClick()
        // Waits until an activity has been started, because the move to the records screen follows
        // the server's answer.
        Host.idleUntil { org.robolectric.Shadows.shadowOf(d).peekNextStartedActivity() != null }
        val records = Host.next(d, WithdrawalRecordActivity::class.java).get()
        Host.idleUntil { "已存入零钱" in records.texts() }
        assertTrue("20.50" in records.texts())
        // Commission 128.50 − 20.50 = 108.00 and cash 10 + 20.50 = 30.50.
        assertEquals("108.00", balance(me))
        assertEquals("30.50", me.result("mall-trade/app/cashAccount/getAccountBalance", ""))
    }

    @Test fun rejectedRecordShowsItsReason() {
        // Signs in the account Host.login picks; this test expects its records to hold a rejected
        // one.
        Host.login()
        val w = open()
        w.tap(R.id.actWithdrawalRecordTv)
        val records = Host.next(w, WithdrawalRecordActivity::class.java).get()
        Host.idleUntil { "驳回原因" in records.texts() }
        Host.clickText(records.window.decorView, "驳回原因")
        assertEquals(listOf("驳回原因", "收款账户姓名与实名信息不一致，金额已退回"), dialogTexts().take(2))
    }
}
