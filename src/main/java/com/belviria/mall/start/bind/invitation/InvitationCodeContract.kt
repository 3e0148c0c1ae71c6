/*
 * Pairs a view that exposes the submit button and code field with a presenter bound to that view.
 */
package com.belviria.mall.start.bind.invitation

import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

/*
* 填写邀请码
* */
class InvitationCodeContract {
    interface View: BaseView {
        fun getSubmit():TextView
        fun getActInvitationCode(): TextView
    }

    interface Presenter: BasePresenter<View>
}
