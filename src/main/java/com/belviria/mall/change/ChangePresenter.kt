/*
 * Drives the balance screen. init links the withdrawal button, requests the balance, shows the
 * current total, wires the eye toggle and attaches three list fragments to the tab view. The
 * fetched balance is kept in changeTotal so the toggle can show it again after hiding.
 * setMoneyText splits an amount at its dot across two text views.
 */
package com.belviria.mall.change

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.R
import com.belviria.mall.change.changelist.ChangeListFragment
import com.belviria.mall.main.my.distribution.WithdrawalActivity

class ChangePresenter : BasePresenterImpl<ChangeContract.View>(), ChangeContract.Presenter {
    /**
     * Arguments 0, 1 and 2 give one list per tab, in the order passed to setClickFragment.
     */
    private val allFrm = ChangeListFragment(0)
    private val receiveFrm = ChangeListFragment(1)
    private val expendFrm = ChangeListFragment(2)

    /**
     * Last known balance; starts as "0.00" until a response replaces it.
     */
    private var changeTotal = "0.00"

    override fun init() {
        val view = mView ?: return
        val bundle = Bundle()
        // Tells WithdrawalActivity to handle the CHANGE account.
        bundle.putInt("accountType",WithdrawalActivity.CHANGE)
        startActivity(WithdrawalActivity::class.java,bundle,view.goWithdrawalTV)

        postChangeAccountBalance()


        // Shows "0.00" unless a response has already updated changeTotal.
        setMoneyText(changeTotal)

        view.showEyesImg.setOnClickListener {
            isShowMoney = !isShowMoney
            if (isShowMoney) {
                view.moneySymbolTV.visibility = View.VISIBLE
                view.intMoneyTV.visibility = View.VISIBLE
                setMoneyText(changeTotal)
                view.showEyesImg.setImageResource(R.drawable.icon_kejian)
            } else {
                // decimalMoneyTV stays visible and holds the mask in place of the digits.
                view.moneySymbolTV.visibility = View.GONE
                view.intMoneyTV.visibility = View.GONE
                view.decimalMoneyTV.text = "****"
                view.showEyesImg.setImageResource(R.drawable.icon_bukejian)
            }
        }


        //selecterview
        val fragments = listOf(allFrm, receiveFrm, expendFrm)
        view.selectView.setClickFragment(
            fragments,
            view.getFm(),
            view.frameLayout.id).start()

    }

    /**
     * Toggle state; the amount starts visible.
     */
    private var isShowMoney = true
     fun setMoneyText(money:String){
         val list = money.split(".")
         // An amount without a dot, such as "12", leaves both views unchanged; "12.50" shows "12."
         // and "50".
         if (list.count()>1)
         {
             val view = mView
             if (view != null) {
                 view.intMoneyTV.text = "${list[0]}."
                 view.decimalMoneyTV.text = list[1]
             }
         }
     }


    private fun  postChangeAccountBalance(){
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {

                requestBody.setPost("mall-trade/app/cashAccount/getAccountBalance")
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<ChangeModel>(true) {

            override fun onSuccess(entity: ChangeModel) {

                // Stored so the eye toggle can redisplay it later.
                changeTotal=entity.result
                setMoneyText(changeTotal)

            }

            override fun onFailure(code: Int, msg: String) {

                // The server's failure message is shown as a toast.
                showToast(msg)
            }

        })

    }

}
