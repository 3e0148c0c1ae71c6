/*
 * Groups the bind-phone MVP pair: View supplies the widgets the presenter reads and drives, and
 * Presenter is tied to that View through BasePresenter.
 */
package com.belviria.mall.start.bind

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.SendCodeView

class BindPhoneContract {
    interface View:BaseView{
        fun getSubmit():TextView
        val phoneEt:EditText
        val codeEt:EditText
        val sendCode:SendCodeView
        val actInvitationCode:TextView
        fun getUnionid(): LinearLayout
    }
    interface Presenter: BasePresenter<View>
}
