/*
 * Implements the bind-phone screen for BindPhoneContract, exposing its phone, code and invitation
 * inputs, send-code control, submit button and unionid layout for the presenter to use. Before
 * base setup, it reads an isLogin flag from the launch bundle.
 */
package com.belviria.mall.start.bind

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.SendCodeView
import com.belviria.mall.R

class BindPhoneActivity : MVPBaseActivity<BindPhoneContract.View, BindPhonePresenter>(), BindPhoneContract.View {
    var isLogin =false

    override fun initParms(parms: Bundle) {
        // Bundle.getBoolean yields false when the key is absent, and the flag is set before the
        // base class processes the same bundle.
        isLogin = parms.getBoolean("isLogin")
        super.initParms(parms)
    }
    override fun setTitleBackVisibility(): Boolean = true

    override fun getTitleTextView(tv: TextView) {
        tv.text = "绑定手机号"
    }

    override fun getSubmit(): TextView = findViewById(R.id.actBindPhoneSubmit)

    /**
     * Each read repeats the findViewById lookup, so these properties resolve only once the content
     * view holding these ids exists.
     */
    override val phoneEt: EditText get() = findViewById(R.id.actBindPhoneEt)

    override val codeEt get() = findViewById<EditText>(R.id.actBindPhoneCodeEt)

    override val sendCode get() = findViewById<SendCodeView>(R.id.actBindPhoneSendTv)

    override val actInvitationCode get() = findViewById<EditText>(R.id.actInvitationCodeEt)

    override fun getUnionid() = findViewById<LinearLayout>(R.id.unionidLL)

    override fun bindLayout(): Int = R.layout.act_bindphone

    companion object {
        const val REGISTER = 1
    }
}
