/*
 * Defines the invitation screen's MVP pairing: a View that exposes its text views and poster
 * banner, and a Presenter bound to that View.
 */
package com.belviria.mall.main.friends.share

import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.youth.banner.Banner

class InvitationFriendContract {
    interface View : BaseView {
        var invitationCodeTV: TextView

        var sharePosterTV: TextView

        var shareUrlTV: TextView

        val banner: Banner<*, *>

        var copyDataTV: TextView

        var detailTV: TextView
    }

    interface Presenter : BasePresenter<View>
}
