/*
 * Drives a screen that either registers and logs in a user by phone or changes a member's bound
 * phone number, depending on bindType. initParms must run before init, because init uses the
 * fields it fills to prefill the phone and code inputs and to show or hide the invitation section.
 * The send-code button, gated by a slider dialog, requests an SMS and stores the returned key. The
 * submit button validates the inputs and posts either the register request or the update request,
 * each reading the view's current input text. The invitation field is filled from the clipboard
 * or, failing that, from a code the server issues.
 */
package com.belviria.mall.start.bind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.EditTextNullUtil
import com.welvetra.base.util.MatcherUtils
import com.welvetra.base.util.SDHandlerUtil
import com.welvetra.base.view.SendCodeView
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogVerifiBar
import com.belviria.mall.start.bind.invitation.InvitationModel
import com.belviria.mall.start.login.phone.PhoneLoginActivity
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.start.login.phone.SendCodeModel
import com.belviria.mall.util.UserUtil
import com.raizlabs.android.dbflow.structure.BaseModel

class BindPhonePresenter : BasePresenterImpl<BindPhoneContract.View>(), BindPhoneContract.Presenter {

    var mobile: String? = null
    /**
     * Holds the SMS verification key. It is seeded from the Bundle, replaced by each successful
     * sendCode, and sent as "key" on registration or as "smsKey" on update; when it is null,
     * neither request includes it.
     */
    var key: String? = ""
    var isLogin: Boolean = false
    var headerImgUrl: String? = null
    var unionidData: String? = null
    var bindType: Int = 0
    var smsCode: String? = null
    /**
     * getString returns null for absent keys, so key's "" default becomes null when the Bundle has
     * no "key" entry.
     */
    override fun initParms(parms: Bundle) {
        isLogin = parms.getBoolean("isLogin")
        headerImgUrl = parms.getString("headerImgUrl")
        unionidData = parms.getString("unionid")
        bindType = parms.getInt("bindType")
        mobile = parms.getString("mobile")
        key = parms.getString("key")
        smsCode = parms.getString("smsCode")
    }


    override fun init() {
        mView?.let {
            // Only the REGISTER flow shows the invitation section; every other bindType value
            // hides it.
            if (bindType == BindPhoneActivity.REGISTER) {
                it.getUnionid().visibility = View.VISIBLE
            } else {
                it.getUnionid().visibility = View.GONE
            }
            // The clipboard check is scheduled whatever bindType is, so the invitation field is
            // filled even while hidden.
            clipData()
            it.sendCode.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
            it.phoneEt.setText(mobile)
            it.codeEt.setText(smsCode)
            EditTextNullUtil().addEditText(listOf(it.phoneEt, it.codeEt)).addBt(it.getSubmit()).start()
            it.sendCode.setOnClickListener { _ ->
                val mobile = it.phoneEt.text.toString().trim()
                if (!MatcherUtils.isPhone(mobile)) {
                    showToast("请输入正确的手机号")
                    return@setOnClickListener
                }
                // The SMS request is sent only after the user completes the slider dialog's
                // scroll.
                DialogVerifiBar().setListener(object : DialogVerifiBar.ScrollEnd {
                    override fun onScrollEnd() {
                        sendCode()
                    }
                }).show()
            }
            it.getSubmit().setOnClickListener { _ ->
                val mobile = it.phoneEt.text.toString().trim()
                if (!MatcherUtils.isPhone(mobile)) {
                    showToast("请输入正确的手机号")
                    return@setOnClickListener
                }
                // Only emptiness is checked here, so any non-empty code is posted and the server
                // judges whether it is valid.
                val codeLength = it.codeEt.text.toString().length

                if (codeLength == 0) {
                    showToast("请输入验证码")
                    return@setOnClickListener
                }
                // Example: with bindType equal to REGISTER, a valid phone, code "1234" and an
                // empty invitation field, submit stops at the invitation toast. Any other bindType
                // skips the invitation check and calls updateBindPhone.
                if (bindType == BindPhoneActivity.REGISTER) {
                    val inviteCodeLength = it.actInvitationCode.text.toString().length

                    if (inviteCodeLength == 0) {
                        showToast("请输入邀请码")
                        return@setOnClickListener
                    }
                    bindPhone()
                } else {
                    updateBindPhone()
                }
            }

        }
    }

    //登录
    fun bindPhone() {
        mView?.let {
            OkHttpManager.getInstance().requestInterface(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/member/nnt/registerAndLogin")
                        // The phone number is trimmed, but the invite code and SMS code are sent
                        // exactly as typed.
                        requestBody.add("mobile", it.phoneEt.text.toString().trim())
                        requestBody.add("inviteCode", it.actInvitationCode.text.toString())
                        // Inside these let blocks `it` is the field value; outside them `it` is
                        // the view again, as on the smsCode line.
                        key?.let {
                            requestBody.add("key", it)
                        }
                        requestBody.add("smsCode", it.codeEt.text.toString())
                        headerImgUrl?.let {
                            requestBody.add("headerImgUrl", it)
                        }
                        unionidData?.let {
                            requestBody.add("unionId", it)
                        }

                    }
                },
                object : SDOkHttpResoutCallBack<PhoneLoginModel>(true) {
                    override fun onSuccess(entity: PhoneLoginModel) {
                        // A success with no result leaves the screen open and stores nothing.
                        if (entity.result == null) {
                            return
                        }
                        // Stores the returned result through UserUtil.login, then calls finish
                        // with PhoneLoginActivity's class and then plain finish.
                        UserUtil.login(entity.result)
                        finish(null, PhoneLoginActivity::class.java)
                        finish()

                    }

                })
        }
    }

    //修改手机号
    fun updateBindPhone() {
        mView?.let {
            OkHttpManager.getInstance().requestInterface(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/member/updateMemberMobile")
                        // Unlike registration, this number is sent untrimmed and the body is sent
                        // as form data.
                        requestBody.add("mobile", it.phoneEt.text.toString())
                        key?.let {
                            requestBody.add("smsKey", it)
                        }
                        requestBody.add("verifyCode", it.codeEt.text.toString())
                        requestBody.setTypeFormData()
                    }
                },
                object : SDOkHttpResoutCallBack<BaseModel>(true) {
                    override fun onSuccess(entity: BaseModel) {

                        // Passes the new number back under "phone" with result code 1000. The
                        // result is set on whichever activity SDActivityManager reports as last,
                        // before finish runs.
                        var intent = Intent()
                        intent.putExtra("phone", it.phoneEt.text.toString())
                        SDActivityManager.getInstance().lastActivity.setResult(1000, intent)
                        finish()
                    }
                })
        }
    }


    /**
     * This call must succeed before submit for key to carry the server's key, unless a key came in
     * the Bundle.
     */
    fun sendCode() {
        mView?.let {
            OkHttpManager.getInstance().requestInterface(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/member/nnt/sendSmsCode")
                        requestBody.add("phone", it.phoneEt.text.toString())
                        requestBody.setTypeFormData()
                    }
                },
                object : SDOkHttpResoutCallBack<SendCodeModel>() {
                    override fun onSuccess(entity: SendCodeModel) {
                        // Overwrites any earlier key, so only the newest request's key is
                        // submitted. The countdown starts only on success; a failure just shows a
                        // retry toast.
                        key = entity.result.key
                        it.sendCode.startTime()

                    }

                    override fun onFailure(code: Int, msg: String) {

                        showToast("发送失败，请重试")
                    }
                })
        }
    }

    private fun clipData() {
        mView?.let {
            // Runs on the UI thread after 500 ms and reads the clipboard through the last
            // activity.
            SDHandlerUtil.runOnUiThreadDelayed({
                val cm = SDActivityManager.getInstance().lastActivity
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 剪贴板内容
                val cData: ClipData? = cm.primaryClip
                // Example: if the first clipboard item matches isInviteCode, its text is copied
                // into the field. An empty clipboard, a first item without text, or text that does
                // not match all fall back to getSysCode.
                if (cData != null && cData.itemCount > 0) {
                    val item = cData.getItemAt(0)
                    if (item.text == null) {
                        getSysCode()
                    } else {
                        val text = item.text.toString()
                        if (MatcherUtils.isInviteCode(text)) {
                            it.actInvitationCode.setText(text)
                        } else {
                            getSysCode()
                        }
                    }
                } else {
                    getSysCode()
                }

            }, 500)
        }
    }

    /**
     * Posts an empty body to request a default invitation code, and writes the result into the
     * field only if a view is still attached.
     */
    fun getSysCode() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/member/nnt/getSystemInviteCode")
            }
        }, object : SDOkHttpResoutCallBack<InvitationModel>(true) {
            override fun onSuccess(entity: InvitationModel) {
                mView?.actInvitationCode?.setText(entity.result)
            }

        })
    }
}
