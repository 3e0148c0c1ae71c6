/*
 * Supplies the invite-code screen's layout and title, and hands the presenter its submit button
 * and code field, both looked up by view id on each call.
 */
package com.belviria.mall.start.bind.invitation

import android.widget.EditText
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

/*
* 邀请码验证
* */
class InvitationCodeActivity : MVPBaseActivity<InvitationCodeContract.View, InvitationCodePresenter>(), InvitationCodeContract.View {
    override fun getSubmit(): TextView {
        return findViewById(R.id.actInvitationCodeSubmit)
    }

    override fun getActInvitationCode(): TextView {
        // The presenter reads this field's text when submit is tapped, and writes clipboard or
        // system codes into it.
        return findViewById<EditText>(R.id.actInvitationCodeEt)
    }


    override fun getTitleTextView(tv: TextView) {
        tv.text = "填写邀请码"
    }
    override fun bindLayout(): Int {
        return R.layout.act_invitationcode
    }
}
