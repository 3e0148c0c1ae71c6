/*
 * Takes login details from the incoming bundle and, one second after init, fills the invite-code
 * field either from the clipboard or from a system code fetched from the server. On submit, the
 * presenter posts those details with the field's current text to the register-and-login endpoint.
 * initParms has to run before a submit for the optional values to be sent. On success the user is
 * logged in, and the bind-phone screen, the phone-login screen and this screen are closed.
 */
package com.belviria.mall.start.bind.invitation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.MatcherUtils
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.login.phone.PhoneLoginActivity
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.util.UserUtil

/**
 * 邀请码验证
 */
class InvitationCodePresenter: BasePresenterImpl<InvitationCodeContract.View>(), InvitationCodeContract.Presenter {
    /**
     * Each of these is copied from the bundle in initParms and is added to the request body only
     * when it is not null.
     */
    var headerImgUrl: String? = null
    var unionid: String? = null
    var mobile: String? = null
    var key: String? = null
    var smsCode: String? = null
    /**
     * A key missing from the bundle leaves its field null, so that value is simply left out of the
     * submit request.
     */
    override fun initParms(parms: Bundle) {
        headerImgUrl = parms.getString("headerImgUrl")
        unionid = parms.getString("unionid")
        mobile = parms.getString("mobile")
        key = parms.getString("key")
        smsCode = parms.getString("smsCode")
    }

    /**
     * Does nothing unless a view is attached; otherwise it schedules the clipboard read and wires
     * the submit button.
     */
    override fun init() {
        // A no-argument Handler uses the calling thread's looper, so the delayed task runs on the
        // thread that called init.
        val mHandler = Handler()
        val mView = this.mView
        if (mView != null) {

            // 延时读取剪贴板中的邀请码，没有则获取系统邀请码
            mHandler.postDelayed(Runnable {
                // Runs 1000 ms after init and reads the clipboard through the activity that
                // SDActivityManager reports as last.
                val clipboard: ClipboardManager = SDActivityManager.getInstance().getLastActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip
                // 剪贴板有数据时才读取
                if (clipData != null && clipData.itemCount > 0) {
                    val firstItem: ClipData.Item = clipData.getItemAt(0)
                    if (firstItem != null) {
                        // Clipboard text that is null becomes an empty string, which then goes
                        // through the same isInviteCode check.
                        var copy = firstItem.text?.toString() ?: ""
                        if(MatcherUtils.isInviteCode(copy)) {
                            mView.getActInvitationCode().setText(copy)

                        } else {
                            // Runs when the clipboard holds an item whose text fails
                            // isInviteCode; an empty clipboard fetches it below.
                            getSysCode()
                        }

                    }
                } else {
                    getSysCode()
                }
            }, 1000)


            // Each tap sends a new request, and the code sent is whatever the field holds at that
            // moment, whether typed, pasted or filled by getSysCode.
            mView.getSubmit().setOnClickListener {

                OkHttpManager.getInstance()
                    .requestInterface(object : OkHttpFromBoy {
                        override fun addBody(requestBody: OkHttpBodyEntity) {
                            requestBody.setPost("mall-account/app/member/nnt/registerAndLogin")

                            mobile?.let {
                                requestBody.add("mobile", it)
                            }
                            // The invite code is always sent, even when the field is empty.
                            requestBody.add("inviteCode", mView.getActInvitationCode().getText().toString())
                            key?.let {
                                requestBody.add("key", it)
                            }
                            smsCode?.let {
                                requestBody.add("smsCode", it)
                            }
                            headerImgUrl?.let {
                                requestBody.add("headerImgUrl", it)
                            }
                            unionid?.let {
                                // The body key here is unionId, while the bundle key is unionid.
                                requestBody.add("unionId", it)
                            }

                        }

                    }, object : SDOkHttpResoutCallBack<PhoneLoginModel>(true) {
                        override fun onSuccess(entity: PhoneLoginModel) {
                            // A null result ends the callback with no login and no screens closed.
                            entity.result ?: return
                            UserUtil.login(entity.result)
                            // The two earlier screens are closed first, then this screen's own
                            // finish.
                            finish(null, BindPhoneActivity::class.java)
                            finish(null, PhoneLoginActivity::class.java)
                            finish()
                        }
                    })
            }
        }
    }

    /**
     * Posts with no body fields and writes the returned result into the code field; if the view
     * has been detached by then, the safe calls skip the write.
     */
    fun getSysCode() {
        OkHttpManager.getInstance()
            .requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/member/nnt/getSystemInviteCode")

                }

            }, object : SDOkHttpResoutCallBack<InvitationModel>(true) {
                override fun onSuccess(entity: InvitationModel) {
                    mView?.getActInvitationCode()?.setText(entity.result)
                }
            })
    }

    /**
     * Returns the first clipboard item's text only when it passes isInviteCode. An empty
     * clipboard, null text or a failed check each give an empty string.
     */
    private fun copyData():String {
        // 获得系统剪贴板服务。
        val clipboard = SDActivityManager.getInstance().getLastActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clipData = clipboard.primaryClip
        // 如果没有数据就返回
        if (clipData == null || clipData.itemCount <= 0) {
            return ""
        }
        // 取出第一条数据
        val firstItem: ClipData.Item = clipData.getItemAt(0)
        val copyStr = firstItem.text?.toString() ?: ""
        return if(MatcherUtils.isInviteCode(copyStr)) {
            copyStr

        } else {
            ""
        }
    }
}
