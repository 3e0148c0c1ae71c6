/*
 * Exposes the friends screen's widgets and fragment manager to FriendsPresenter by implementing
 * the contract's View interface on top of MVPBaseActivity. The activity holds no state of its own,
 * and each getter runs findViewById again each time it is called rather than caching the view.
 */
package com.belviria.mall.main.friends

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.SelectView

class FriendsActivity : MVPBaseActivity<FriendsContract.View, FriendsPresenter>(), FriendsContract.View {
    /**
     * Every id looked up below must exist in act_friends, because this is the layout the base
     * activity inflates.
     */
    override fun bindLayout(): Int = R.layout.act_friends
    override fun setFullScreen(): Boolean = true

    override fun getBack(): ImageView = findViewById(R.id.actFriendsBack)
    override fun getFriendTv(): TextView = findViewById(R.id.actFriendTv)
    override fun getSetWx(): TextView = findViewById(R.id.actFriendsSetWx)
    override fun getMyInvitees(): TextView = findViewById(R.id.actFriendsMyInvitees)
    override fun getSelectView(): SelectView = findViewById(R.id.actFriendSelectView)
    override fun getWenHaoTv(): ImageView = findViewById(R.id.actFriendsWenHaoTv)
    override fun getWenHaoFl(): FrameLayout = findViewById(R.id.actFriendsWenHaoFl)
    override fun getGotoInvitationTV(): TextView = findViewById(R.id.gotoInvitation)
    /**
     * Hands back the fragment manager inherited from MVPBaseActivity rather than creating one.
     */
    override fun getFm(): SDFragmentManager = sdFragmentManager
    override fun getFrameLayout(): FrameLayout = findViewById(R.id.profitList)
    override fun getSearchFriend(): LinearLayout = findViewById(R.id.fragMainSearchLl)
}
