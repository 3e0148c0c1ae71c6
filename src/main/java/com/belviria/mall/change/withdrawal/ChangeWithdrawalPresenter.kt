/*
 * Runs the withdrawal screen for the change balance: it shows the balance from the launch bundle,
 * lets the user pick a fixed amount, checks whether a withdrawal account is bound, and posts the
 * withdrawal request. initParms must run before init, because init displays changeTotal and
 * otherwise shows the default "0.00". The presenter keeps shared state in changeTotal, applyTotal,
 * isBindFlag and isShowMoney, which the click handlers read and write. The account-info request
 * and the binding dialog both feed isBindFlag. The commit handler reads it.
 */
package com.belviria.mall.change.withdrawal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogBindingWithdrawal
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.luck.picture.lib.tools.ToastManage

/**
 * The presenter is also the binding dialog's listener, so an account entered in that dialog
 * reaches this class through onBinding.
 */
class ChangeWithdrawalPresenter: BasePresenterImpl<ChangeWithdrawalContract.View>(),ChangeWithdrawalContract.Presenter, DialogBindingWithdrawal.DialogBindingListener {
    private  var isBindFlag: Boolean = false

    override fun initParms(parms: Bundle) {
        // getString returns null for a missing key, and toString turns that into the text "null";
        // setMoneyText then shows nothing because that text has no dot.
        changeTotal = parms.getString("totalChangeAccount").toString()
    }
    override fun init() {
      mView?.also {
          // The request is asynchronous, so the bind button's label and isBindFlag only change
          // once the reply arrives, after the listeners below are set.
          postGetBindingAccountInfo()
          // Text and colours come from the last activity that SDActivityManager tracks, not from
          // the view itself.
          it.getCommitTV().text= SDActivityManager.getInstance().lastActivity.getString(R.string.commit_to_aliPay)
          setMoneyText(changeTotal)
          it.getBindWithdrawalAccountTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  withdrawalDialog?.show()
              }
          })
          // Each amount button styles itself as selected, clears the other three and sets
          // applyTotal to its value. The last tap wins.
          it.getOneHundredTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  setTVStyle(it.getOneHundredTV(),true)
                  setTVStyle(it.getTwoHundredTV(),false)
                  setTVStyle(it.getThreeHundredTV(),false)
                  setTVStyle(it.getFiveHundredTV(),false)
                  applyTotal = 100
              }
          })
          it.getTwoHundredTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  setTVStyle(it.getOneHundredTV(),false)
                  setTVStyle(it.getTwoHundredTV(),true)
                  setTVStyle(it.getThreeHundredTV(),false)
                  setTVStyle(it.getFiveHundredTV(),false)
                  applyTotal = 200
              }
          })
          it.getThreeHundredTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  setTVStyle(it.getOneHundredTV(),false)
                  setTVStyle(it.getTwoHundredTV(),false)
                  setTVStyle(it.getThreeHundredTV(),true)
                  setTVStyle(it.getFiveHundredTV(),false)
                  applyTotal = 300
              }
          })
          it.getFiveHundredTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  setTVStyle(it.getOneHundredTV(),false)
                  setTVStyle(it.getTwoHundredTV(),false)
                  setTVStyle(it.getThreeHundredTV(),false)
                  setTVStyle(it.getFiveHundredTV(),true)
                  applyTotal = 500
              }
          })

          it.getCommitTV().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                 // isBindFlag is set from the account-info response or a successful binding.
                 // Until then, commit only shows the toast.
                 if (isBindFlag){
                     postWithdrawal(applyTotal)
                 }else{
                     showToast("请先绑定提现账号")
                 }
              }
          })

          it.getShowEyesImg().setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  // Toggles visibility. Hiding masks only the decimal part and hides the integer
                  // part and the symbol. Showing rebuilds both parts from changeTotal.
                  isShowMoney = !isShowMoney
                  if (isShowMoney){
                      it.getMoneySymbolTV().visibility = View.VISIBLE
                      it.getIntMoneyTV().visibility = View.VISIBLE
                      it.getShowEyesImg().setImageResource(R.drawable.icon_kejian)
                      setMoneyText(changeTotal)
                  }else{
                      it.getMoneySymbolTV().visibility = View.GONE
                      it.getIntMoneyTV().visibility = View.GONE
                      it.getDecimalMoneyTV().text = "****"
                      it.getShowEyesImg().setImageResource(R.drawable.icon_bukejian)
                  }
              }

          })
      }
    }

    /**
     * Splits on dots and uses only the first two pieces. For example, "123.45" shows "123." and
     * "45", and "1.2.3" shows "1." and "2". Text with no dot leaves both views unchanged.
     */
    internal fun setMoneyText(money:String){
       val list = money.split(".")
        if (list.size>1){
            mView?.also {
                it.getIntMoneyTV().text = list[0]+"."
                it.getDecimalMoneyTV().text = list[1]
            }
        }
    }

    /**
     * This starts true, so the first eye tap hides the amount.
     */
    internal var isShowMoney:Boolean = true
    internal fun setTVStyle(tv:TextView,isFlag:Boolean){
        if (isFlag){
            tv.setBackgroundResource(R.drawable.textview_fillet_choice_orange)
            tv.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.title_bg))
        }else{
            tv.setBackgroundResource(R.drawable.textview_fillet_black)
            tv.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.title_color))
        }


    }
    internal var changeTotal:String = "0.00"
    private var account :String = ""
    private var accountName :String = ""
    /**
     * No button is styled as selected at start, yet a commit without a tap still sends 100.
     */
    internal var applyTotal = 100

    /**
     * This is called by the binding dialog. The flag and account are stored only while a view is
     * attached, and the commit button then posts without waiting for a server check.
     */
    override fun onBinding(acc: String, accName: String) {
        mView?.also {
            it.getAccountTV().text = acc
            isBindFlag = true
            accountName = accName
            account = acc
        }
    }

    /**
     * The dialog is built when the presenter is constructed, with this presenter as its listener.
     */
    var withdrawalDialog: DialogBindingWithdrawal? = DialogBindingWithdrawal(this)

    private fun postGetBindingAccountInfo(){
        OkHttpManager.getInstance().requestInterface(object :OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/withdrawal/getWithdrawalApplyForm")
                // The form-data POST asks for the bind state of account type "1". The reply sets
                // both the flag and the button label.
                requestBody.add("accountType", "1")
                requestBody.setTypeFormData()
            }
        }, object :SDOkHttpResoutCallBack<ChangeWithdrawalInfoModel>(true){
            override fun onSuccess(entity: ChangeWithdrawalInfoModel) {
                mView?.also {
                    // A false reply overwrites any earlier true value, including one set by
                    // onBinding before the reply arrived.
                    isBindFlag = entity.result.bindFlag
                    if (entity.result.bindFlag){
                        it.getBindWithdrawalAccountTV().text = "修改绑定"
                    }else{
                        it.getBindWithdrawalAccountTV().text = "去绑定"
                    }
                }
            }

            override fun onFailure(code: Int, msg: String) {
                ToastManage.s(SDActivityManager.getInstance().lastActivity,msg)
            }

        })
    }
    /**
     * The parameter shadows the applyTotal field, so the request uses the value passed from the
     * commit handler.
     */
    private fun postWithdrawal(applyTotal:Int){
        OkHttpManager.getInstance().requestInterface(object :OkHttpFromBoy{
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/withdrawal/addWithdrawalApply")
                requestBody.add("channel", "1")
                requestBody.add("withdrawApplyTotal", applyTotal)
                requestBody.add("accountType", WithdrawalActivity.CHANGE)
            }
        }, object :SDOkHttpResoutCallBack<ChangeWithdrawalInfoModel>(true){
            override fun onSuccess(entity: ChangeWithdrawalInfoModel) {
            }

            // The server's message is shown as a toast on the last tracked activity.
            override fun onFailure(code: Int, msg: String) {
                ToastManage.s(SDActivityManager.getInstance().lastActivity,msg)
            }

        })
    }
}
