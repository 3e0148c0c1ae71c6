/*
 * Shows withdrawal rules whose text is supplied as HTML after construction, with a confirm text
 * that closes the dialog.
 */
package com.belviria.mall.dialog

import android.text.Html
import android.widget.TextView

import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

//提现规则
class DialogWithdrawalRule : SDDialogBase() {

    val rulerText: TextView

    init {
        val view = SDViewUtil.getRId(context, R.layout.dialog_withdrawal_rule)
        rulerText = view.findViewById(R.id.rulerText)
        val confirmText: TextView = view.findViewById(R.id.confirmText)
        confirmText.setOnClickListener {
            dismissClick()
        }
        setDialogView(view, widthScale = 45f)
        setOnTouchOutside(true)
    }

    /**
     * Works at any time after construction, since init assigns rulerText; the string is parsed as
     * HTML before it is shown.
     */
    fun setRulerText(textContext: String) {
        rulerText.text = Html.fromHtml(textContext, 0)
    }
}
