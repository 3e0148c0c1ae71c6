/*
 * Defines the phone-login view interface: phone and code inputs, a SendCodeView, a privacy link,
 * an agreement toggle and a WeChat entry. The presenter interface adds nothing.
 */
package com.belviria.mall.start.login.phone

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.SendCodeView

class PhoneLoginContract {
    interface Presenter:BasePresenter<View>{

    }
    interface View:BaseView{
        val phoneEt:EditText
        val codeEt:EditText
        val back:ImageView
        val sendTv:SendCodeView
        val sendLl:LinearLayout
        val phoneNullIv:ImageView
        val yinSi : TextView
        val select : ImageView
        val wXLogin : LinearLayout

    }
}
