/*
 * Return-goods dialog that, when it is built, asks the trade service for the return contact number
 * of the given order and lets the user open the dialer with that number. The number arrives
 * asynchronously into phone. The button reads that field on each tap, so a tap made after the
 * response uses the loaded number.
 */
package com.belviria.mall.dialog

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.dialog.model.DialogReturnGoodsModel

/**
 * 退货弹框：获取退货联系电话并拨打
 */
class DialogReturnGoods(
    var orderId: String
) : SDDialogBase() {
    /**
     * Stays empty until getReturnMobile succeeds and is left unchanged if the request fails. A tap
     * before then dials a tel: URI with no number.
     */
    var phone: String = ""
    init {
        val dialogView = SDViewUtil.getRId(context, R.layout.dialog_returngoods)
        dialogView.findViewById<TextView>(R.id.dialog_returgoods_bt).setOnClickListener {
            callPhone(phone)
        }
        setDialogView(dialogView, margin = 45f)
        // The request is sent from init, once for each dialog instance, after the view has been
        // set.
        getReturnMobile()
        setOnTouchOutside(true)
    }

    private fun getReturnMobile() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-trade/app/order/getReturnMobile")
                requestBody.add("orderId", orderId)
                requestBody.setTypeFormData()
            }
        },object : SDOkHttpResoutCallBack<DialogReturnGoodsModel>() {
            override fun onSuccess(entity: DialogReturnGoodsModel) {
                phone = entity.result
            }
        },true)

    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        context.startActivity(intent)
    }
}
