/*
 * Drives the withdrawal screen. init wires the view's click handlers, then requests the withdrawal
 * rules and the application form. The form response sets the balance, the offered amounts, the
 * bound-account flag and whether submit looks enabled, and the list adapter's choice callback
 * updates applyTotal. Submitting posts applyTotal with accountType, and onBinding from the binding
 * dialog marks the account as bound. The click handlers read fields such as changeTotal,
 * isBindFlag and applyTotal that the network callbacks fill in, so what a tap does depends on
 * which responses have already arrived.
 */
package com.belviria.mall.main.my.distribution

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.NumberUtils
import com.belviria.mall.R
import com.belviria.mall.change.withdrawal.ChangeWithdrawalInfoModel
import com.belviria.mall.dialog.DialogBindingWithdrawal
import com.belviria.mall.dialog.DialogWithdrawalRule
import com.belviria.mall.main.my.distribution.deposit.DepositChangeActivity
import com.belviria.mall.main.my.distribution.record.WithdrawalRecordActivity
import com.luck.picture.lib.tools.ToastManage
import java.util.Collections

/**
 * 提现
 * */
class WithdrawalPresenter : BasePresenterImpl<WithdrawalContract.View>(),
    WithdrawalContract.Presenter, DialogBindingWithdrawal.DialogBindingListener {
    /**
     * Read from the incoming Bundle in initParms, which has to run before init so the deposit
     * entry and every request use it; it stays 0 if the key is absent.
     */
    private var accountType = 0
    /**
     * Starts at 0. The form response sets it to the first offered amount, and the adapter callback
     * sets it to the tapped amount, so submitting before the form loads posts 0.
     */
    internal var applyTotal = 0//提现金额
    internal var isBindFlag = false//是否绑定提现账号
    /**
     * Filled by getData with one item per offered amount, labelled with the amount followed by 元,
     * for example 10 becomes "10元".
     */
    var list = java.util.ArrayList<WithdrawalModel>()
    var withdrawalDialog: DialogBindingWithdrawal? = DialogBindingWithdrawal(this)
    var ruleDialog: DialogWithdrawalRule? = DialogWithdrawalRule()
    private var account = ""
    private var accountName = ""
    internal var isShowMoney = true//是否显示金额（true 显示，false 不显示）
    /**
     * Keeps the balance string from the server so the eye toggle can show it again and the deposit
     * screen receives it; it is "0.00" until the form loads.
     */
    internal var changeTotal = "0.00"//账户余额

    override fun initParms(parms: Bundle) {
        accountType = parms.getInt("accountType")
    }


    override fun init() {
        val view = mView ?: return


        view.commitTV.setText(SDActivityManager.getInstance().getLastActivity().getString(R.string.commit_to_aliPay))

        if (accountType == WithdrawalActivity.CHANGE) { //accountType 为 2 时隐藏保证金入口
            view.depositTv.setVisibility(View.GONE)
        } else {
            view.depositTv.setVisibility(View.VISIBLE)
        }

        view.recordTv.setOnClickListener {
            val bundle = Bundle()
            bundle.apply { putInt("accountType", accountType) }
            startActivity(WithdrawalRecordActivity::class.java, bundle)
        }
        //点击保证金请跳转
        view.depositTv.setOnClickListener {
            val bundle = Bundle()
            bundle.apply { putString("totalMoney", changeTotal) }
            startActivity(DepositChangeActivity::class.java, bundle)
        }
        // While hidden, the decimal view shows "****" and the other two amount views are gone;
        // showing it again splits changeTotal back into its integer and decimal parts.
        view.showEyesImg.setOnClickListener {
            isShowMoney = !isShowMoney
            if (isShowMoney) {
                view.moneySymbolTV.setVisibility(View.VISIBLE)
                view.intMoneyTV.setVisibility(View.VISIBLE)
                view.showEyesImg.setImageResource(R.drawable.icon_kejian)
                setMoneyText(changeTotal)
            } else {
                view.moneySymbolTV.setVisibility(View.GONE)
                view.intMoneyTV.setVisibility(View.GONE)
                view.decimalMoneyTV.setText("****")
                view.showEyesImg.setImageResource(R.drawable.icon_bukejian)
            }
        }

        view.bindWithdrawalAccountTV.setOnClickListener {
            if (withdrawalDialog != null) {
                withdrawalDialog!!.show()
            }
        }
        view.commitTV.setOnClickListener {

            // Withdrawal needs a bound account, and isBindFlag is set from the form response or a
            // successful binding.
            if (!isBindFlag) {
                showToast("请先绑定提现账号")
                return@setOnClickListener
            }
            postWithdrawal(applyTotal)

        }
        getWithdrawalRuler()

        getData()
    }

    /**
     * Splits on "."; for example "12.50" gives "12." and "50". A value without a dot, such as
     * "12", changes neither view, so any earlier text stays.
     */
    internal fun setMoneyText(money: String) {
        val view = mView ?: return
        val list = money.split(".")
        if (list.size > 1) {
            view.intMoneyTV.setText(list[0] + ".")
            view.decimalMoneyTV.setText(list[1])
        }
    }

    /**
     * Called back by DialogBindingWithdrawal. It stores the account and name and switches the
     * labels to the bound state, which lets the commit handler go on to postWithdrawal.
     */
    override fun onBinding(acc: String, accName: String) {
        val view = mView ?: return


        view.accountTV.setText(acc)
        isBindFlag = true
        accountName = accName
        account = acc
        view.accountTV.setVisibility(View.VISIBLE)
        view.bindWithdrawalAccountTV.setText("修改绑定")
        view.bindAccountTV.setText("绑定账户")
    }


    private fun getData() {
        val view = mView ?: return


        // Sends accountType as form data; only onSuccess is overridden here.
        OkHttpManager.getInstance().requestInterface(object:OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/withdrawal/getWithdrawalApplyForm")
                requestBody.add("accountType",accountType)
                requestBody.setTypeFormData()
            }
        },object:SDOkHttpResoutCallBack<ChangeWithdrawalInfoModel>(true){
            override fun onSuccess(entity: ChangeWithdrawalInfoModel) {
                // The server's flag overrides any earlier local binding from onBinding.
                isBindFlag = entity.result.bindFlag
                setMoneyText(entity.result.accountBalance)
                changeTotal = entity.result.accountBalance
                view.accountTV.setText(entity.result.channelAccountName)

                if (!entity.result.withdrawalOptionalAmountList.isEmpty()) {
                    // The first offered amount is the default until the user taps another one.
                    applyTotal = entity.result.withdrawalOptionalAmountList[0]
                }
                for (i in entity.result.withdrawalOptionalAmountList) {
                    val model = WithdrawalModel(i.toString() + "元")
                    list.add(model)
                }

                // Shadows the view captured when the request started with the current one; if it
                // is gone, the UI update stops here, but balance, flag, applyTotal and list are
                // already set.
                val view = mView ?: return


                // Compares the balance with the smallest offered amount, not the first one, and
                // with 0 when none is offered. For example, a balance of "3.50" with options
                // [10, 50] disables submit and shows a shortfall of 6.5.
                val min = if (entity.result.withdrawalOptionalAmountList.isEmpty()) 0 else Collections.min(entity.result.withdrawalOptionalAmountList)
                if (entity.result.accountBalance.toDouble() < min) {
                    // Only clickability and background change; the commit click listener set in
                    // init stays attached.
                    view.commitTV.setClickable(false)
                    view.commitTV.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                    view.invitationView.setVisibility(View.VISIBLE)
                    view.invitationTV.setText("还差" + NumberUtils.doubleToMoney(min - entity.result.accountBalance.toDouble()) + "元即可提现，多多好友加入赚邀请奖吧>>")
                } else {
                    view.commitTV.setClickable(true)
                    view.commitTV.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
                    view.invitationView.setVisibility(View.INVISIBLE)
                }


                if (isBindFlag) {
                    view.bindAccountTV.setText("绑定账户")
                    view.bindWithdrawalAccountTV.setText("修改绑定")
                    view.accountTV.setVisibility(View.VISIBLE)
                } else {
                    view.bindAccountTV.setText("支付宝提现")
                    view.bindWithdrawalAccountTV.setText("去绑定")
                    view.accountTV.setVisibility(View.GONE)
                }


                // A new adapter is set on each form response. The index it reports is looked up in
                // this response's amount list, in the same order the items were added to list.
                view.listView.setAdapter(WithdrawalAdapter(list, SDActivityManager.getInstance().getLastActivity()))
                val adapter = view.listView.getAdapter() as WithdrawalAdapter
                adapter.choiceIndex = object : WithdrawalAdapter.ChoiceIndex {
                    override fun onChoiceIndex(index: Int) {
                        applyTotal = entity.result.withdrawalOptionalAmountList[index]
                    }
                }
            }
        })

    }

    /**
     * 提现
     * */
    private fun postWithdrawal(applyTotal: Int) {


        // Unlike getData, no form-data type is set. The channel is always
        // WithdrawalActivity.ZHIFUBAO.
        OkHttpManager.getInstance().requestInterface(object:OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/withdrawal/addWithdrawalApply")
                requestBody.add("channel",WithdrawalActivity.ZHIFUBAO)
                requestBody.add("withdrawApplyTotal",applyTotal)
                requestBody.add("accountType",accountType)
            }
        },object:SDOkHttpResoutCallBack<ChangeWithdrawalInfoModel>(true){
            // After a successful submit, it shows the review notice and opens the record screen
            // with the same accountType.
            override fun onSuccess(entity: ChangeWithdrawalInfoModel) {
                ToastManage.s(SDActivityManager.getInstance().getLastActivity(), "您的提现申请已提交，将在7个工作日内审核，请耐心等待。")
                val bundle = Bundle()
                bundle.apply { putInt("accountType", accountType) }
                startActivity(WithdrawalRecordActivity::class.java, bundle)
            }

            override fun onFailure(code: Int, msg: String) {
                ToastManage.s(SDActivityManager.getInstance().getLastActivity(), msg)
            }
        })
    }

    override fun showRuleDialog() {
        // The rule text is filled in only when getWithdrawalRuler succeeds, so it may be shown
        // before then.
        if (ruleDialog != null) {
            ruleDialog!!.show()
        }
    }

    /**
     * 提现规则
     */
    private fun getWithdrawalRuler() {

        // The rules request carries no parameters.
        OkHttpManager.getInstance().requestInterface(object:OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/withdrawal/getWithdrawalRules")
            }
        },object:SDOkHttpResoutCallBack<WithdrawalRulerModel>(true){
            override fun onSuccess(entity: WithdrawalRulerModel) {
                // Only the dialog's text is set here; showRuleDialog displays it.
                if (ruleDialog != null) {
                    ruleDialog!!.setRulerText(entity.result)
                }

            }

            // A failure only shows the server message, so the dialog keeps whatever text it had
            // before.
            override fun onFailure(code: Int, msg: String) {
                ToastManage.s(SDActivityManager.getInstance().getLastActivity(), msg)
            }
        })
    }
}
