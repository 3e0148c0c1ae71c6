/*
 * Drives the friends screen by wiring back navigation, the invitation and search pages, and three
 * FriendListFragment instances with types 1, 2 and 3 shown in the view's frame layout. The last
 * step of init requests the user's own relation info. The result is stored in myInfoData, which
 * the WeChat and invitee click handlers read later. A click that comes before the response finds
 * null data.
 */
package com.belviria.mall.main.friends

import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.dialog.DialogMyInvitees
import com.belviria.mall.dialog.DialogSetWx
import com.belviria.mall.main.friends.list.FriendListFragment
import com.belviria.mall.main.friends.search.SearchFriendActivity
import com.belviria.mall.main.friends.share.InvitationFriendActivity

class FriendsPresenter:BasePresenterImpl<FriendsContract.View>(), FriendsContract.Presenter {
    /**
     * Null until getMyInfo succeeds; while it is null the invitee dialog is not shown at all.
     */
    private var myInfoData: FriendModel.Result? = null

    /**
     * The constructor argument is the list type each fragment later sends as fansType: 1 here, 2
     * and 3 below.
     */
    var potentialFrg = FriendListFragment(1)
    var directFrg = FriendListFragment(2)
    var indirectFrg = FriendListFragment(3)

    override fun init() {
        mView?.apply {
            finish(getBack())

            startActivity(InvitationFriendActivity::class.java, view = getGotoInvitationTV())
            startActivity(SearchFriendActivity::class.java, view = getSearchFriend())
            // The three fragments and the id of the frame layout they are shown in go to the
            // select view, and start() runs on what setClickFragment returns.
            getSelectView().setClickFragment(
                listOf(
                    potentialFrg,
                    directFrg,
                    indirectFrg
                ),
                getFm(),
                getFrameLayout().id
            ).start()


            getSetWx().setOnClickListener {
                DialogSetWx(object : DialogSetWx.OnSaveListener {
                    override fun onSave(text: String) {
                    }

                }, myInfoData?.wechatCode.toString()).show()
            }
            getMyInvitees().setOnClickListener {
                // also runs only for non-null data, so clicks before the response arrives do
                // nothing.
                myInfoData?.also {
                    DialogMyInvitees(it.inviter.wechatCode, it.inviter.nickname, it.inviter.headerImgUrl).show()
                }
            }
            getWenHaoTv().setOnClickListener {
                // The hint toggles between VISIBLE and INVISIBLE; a GONE hint also becomes VISIBLE
                // on the first click.
                getWenHaoFl().visibility = if (getWenHaoFl().visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            }
            // This runs after all listeners are set, so they exist before any response can fill
            // myInfoData.
            getFriend()
        }

    }

    private fun getFriend() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/relation/getMyInfo")
                // The request is a form-data post to getMyInfo with no fields added.
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<FriendModel>() {
            override fun onSuccess(entity: FriendModel) {
                // The result is kept before the view is touched, so the dialogs get it even when
                // mView is null.
                myInfoData = entity.result
                mView?.apply {
                    getFriendTv().text = entity.result.fansTotal
                }
            }
        })
    }
}
