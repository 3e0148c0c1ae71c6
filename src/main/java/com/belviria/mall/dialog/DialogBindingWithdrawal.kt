/*
 * Lets the user bind a withdrawal account by entering an account and the account holder's name,
 * then POSTing them to the bind endpoint. The commit button starts postBindingAccount, which
 * checks both fields, sends the request and reports the result with a toast. On success, the
 * optional listener receives the two entered strings and the dialog closes. On failure, it stays
 * open so the user can retry.
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.change.ChangeModel
import com.luck.picture.lib.tools.ToastManage

/**
 * mListener may be null, in which case a successful bind only shows the toast and closes.
 */
class DialogBindingWithdrawal(var mListener: DialogBindingListener? = null) :
    SDDialogBase(){

    var account: EditText? = null
    var accountName: EditText? = null
    var commit: TextView? = null

    init {
        val contentView =
            SDViewUtil.getRId(context, R.layout.dialog_binding_withdrawal)
        account = contentView.findViewById(R.id.account)
        accountName = contentView.findViewById(R.id.accountName)
        commit = contentView.findViewById(R.id.commit)

        commit!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                postBindingAccount()
            }
        })

        setDialogView(contentView, null, 45f)
        setOnTouchOutside(true)
    }
    private fun postBindingAccount(){
        // The account is checked before the name, so when both are blank only the account prompt
        // appears and no request is sent.
        if(account?.text.toString().isEmpty()){
            ToastManage.s(SDActivityManager.getInstance().lastActivity,"请输入提现账户")
            return
        }
        if(accountName?.text.toString().isEmpty()){
            ToastManage.s(SDActivityManager.getInstance().lastActivity,"请输入账户姓名")
            return
        }
        OkHttpManager.getInstance().requestInterface(
            object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/withdrawal/bindReceiveAccount")
                    // channel is always sent as "1"; the account and name are read from the fields
                    // when the body is built.
                    requestBody.add("channel", "1")
                    requestBody.add("channelAccountName", account?.text.toString())
                    requestBody.add("realName", accountName?.text.toString())
                }
            }, object : SDOkHttpResoutCallBack<ChangeModel>(true) {
                override fun onSuccess(entity: ChangeModel) {

                    // The fields are read again at callback time, so any edit made while the
                    // request was in flight is what the listener receives.
                    mListener?.onBinding(account?.text.toString(),accountName?.text.toString())

                    ToastManage.s(SDActivityManager.getInstance().lastActivity,"绑定成功")
                    dismissClick()
                }

                // The server's message is shown as it is, and the dialog is not dismissed.
                override fun onFailure(code: Int, msg: String) {
                    ToastManage.s(SDActivityManager.getInstance().lastActivity,msg)
                }
            })
    }

    interface DialogBindingListener{
        /**
         * The method has a default empty body, so an implementer may omit it.
         */
        fun onBinding(account: String, accountName: String) {}
    }
}
