/*
 * Invitation screen that fulfils its contract's View by looking up each widget in its layout every
 * time a property is read, so nothing is cached. It gives the MVP base class its layout id and
 * title text through overrides, and it hands the presenter and view types to that base class as
 * generic parameters.
 */
package com.belviria.mall.main.friends.share

import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.youth.banner.Banner

class InvitationFriendActivity : MVPBaseActivity<InvitationFriendContract.View, InvitationFriendPresenter>(), InvitationFriendContract.View {
    override fun getTitleTextView(tv: TextView) {
        tv.setText("邀请好友加入")
    }

    // The views come from the layout, so assignments are ignored.
    override var invitationCodeTV: TextView
        get() = findViewById(R.id.invitationCode)
        set(value) {}

    override var sharePosterTV: TextView
        get() = findViewById(R.id.sharePoster)
        set(value) {}

    override var shareUrlTV: TextView
        get() = findViewById(R.id.shareUrl)
        set(value) {}

    override var copyDataTV: TextView
        get() = findViewById(R.id.copyData)
        set(value) {}

    /**
     * The contract declares this property read-only, so it has no setter, and the banner's item
     * types are left open.
     */
    override val banner: Banner<*, *>
        get() = findViewById(R.id.fragLevelBanner)

    override var detailTV: TextView
        get() = findViewById(R.id.detail)
        set(value) {}

    override fun bindLayout(): Int {
        return R.layout.act_invitation_friend
    }

}
