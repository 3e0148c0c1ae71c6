/*
 * Supplies the nine phone-login widgets from the act_phonelogin layout to its presenter through
 * PhoneLoginContract.View, and asks the base activity for full-screen display. This class adds no
 * listeners of its own.
 */
package com.belviria.mall.start.login.phone

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.LinearLayoutToWidth
import com.welvetra.base.view.SendCodeView
import com.belviria.mall.R

class PhoneLoginActivity : MVPBaseActivity<PhoneLoginContract.View, PhoneLoginPresenter>(),PhoneLoginContract.View {
    override val phoneEt: EditText get() = findViewById<EditText>(R.id.actLoginPhoneEt)
    override val codeEt: EditText get() = findViewById<EditText>(R.id.actLoginCodeEt)
    /**
     * The back button's id name matches the one on the main login screen, but findViewById
     * resolves it within this activity's own layout.
     */
    override val back: ImageView get() = findViewById<ImageView>(R.id.actLoginBack)
    override val sendTv: SendCodeView get() = findViewById<SendCodeView>(R.id.actLoginSendTv)
    /**
     * The lookup is typed as LinearLayoutToWidth yet returned as a LinearLayout, which compiles
     * only because that class extends LinearLayout.
     */
    override val sendLl: LinearLayout get() = findViewById<LinearLayoutToWidth>(R.id.actLoginSendLl)
    override val phoneNullIv: ImageView get() = findViewById<ImageView>(R.id.actLoginPhoneNullIv)
    override val yinSi: TextView get() = findViewById<TextView>(R.id.actPhoneLoginYinSi)
    override val select: ImageView get() = findViewById<ImageView>(R.id.actPhoneLoginSelect)
    override val wXLogin: LinearLayout get() = findViewById<LinearLayout>(R.id.actPhoneLoginWXLogin)
    override fun bindLayout(): Int {
        return R.layout.act_phonelogin
    }

    override fun setFullScreen(): Boolean {
        return true
    }


}
