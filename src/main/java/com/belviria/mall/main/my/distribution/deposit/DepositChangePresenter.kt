/*
 * Drives the deposit-to-change screen. initParms stores the available total from the launching
 * Bundle. init then shows that total, copies it into the amount field when the fill-all view is
 * tapped, and on each text change toggles the submit button and clamps amounts above the total.
 * Submitting posts the entered amount to the cash-account transfer endpoint and, on success, opens
 * the withdrawal record screen. init reads changeTotal, so what it shows depends on initParms
 * having run first.
 */
package com.belviria.mall.main.my.distribution.deposit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.EditTextNullUtil
import com.belviria.mall.R
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.belviria.mall.main.my.distribution.record.WithdrawalRecordActivity

import java.util.Objects

class DepositChangePresenter: BasePresenterImpl<DepositChangeContract.View>(),
    DepositChangeContract.Presenter {
    /**
     * Holds the available total as text; initParms overwrites it, with an empty string when the
     * Bundle has no "totalMoney" key.
     */
    private var changeTotal: String ="0.00"

    override fun initParms(parms: Bundle) {
        changeTotal=parms.getString("totalMoney","")
        Log.e("totalMoney",changeTotal)
    }
    override fun init() {
        mView?.run {
            val editTextNullUtil: EditTextNullUtil =  EditTextNullUtil()
            editTextNullUtil.addEditText(listOf(moneyEt)).start()
            getTotalMoneyTV().text=changeTotal
                submit.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                       transToChange()
                    }
                })
                getAllAddTV().setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                       // Setting the text here fires onTextChanged below, which enables submit
                       // when the total is positive.
                       moneyEt.setText( changeTotal)
                    }
                })//可用金额中全部加入单击
                moneyEt.addTextChangedListener(object : TextWatcher{
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // An empty field returns early, so the button keeps whatever state the
                        // previous text left it in.
                        if(s!!.length==0) return
                        // Text that does not parse, such as "-", counts as 0.0.
                        val amount = moneyEt.text.toString().toDoubleOrNull() ?: 0.0
                        submit.isClickable = amount>0
                        // A positive amount enables submit with the orange2 background; zero, or
                        // text that is no number yet such as ".", disables it with orange3. For
                        // example "0" disables it and "0.5" enables it.
                        if(amount>0){
                            submit.isClickable=true
                            submit.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
                        }else{
                            submit.isClickable=false
                            submit.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                        }
                        // Amounts over the total are replaced by the total and a toast is shown;
                        // with total "50.00", typing "60" resets the field to "50.00", which
                        // re-enters this listener with an amount equal to the total and stops
                        // there.
                        if(amount>changeTotal.toDouble()){
                            moneyEt.setText(changeTotal)
                            showToast("存入零钱不能大于最大值")

                        }
                    }
                })

        }
    }

    /**
     * The value sent is the field's raw text, not the parsed double, so "0.50" goes out as typed.
     */
    private fun transToChange() {
        mView?.run {
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy{
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.  setPost("mall-account/app/account/transferToCashAccount")

                    requestBody.add("transferAmount",moneyEt.text.toString())
                }
            },object : SDOkHttpResoutCallBack<Any>(true) {
                override fun onFinish() {

                }

                // The returned entity is ignored; the record screen is opened with accountType set
                // to WithdrawalActivity.DISTRIBUTION in its Bundle.
                override fun onSuccess(entity: Any) {
                    val bundle: Bundle = Bundle()
                    bundle.putInt("accountType",WithdrawalActivity.DISTRIBUTION)
                    startActivity(WithdrawalRecordActivity::class.java,bundle)
                }


            })
        }
    }
}
