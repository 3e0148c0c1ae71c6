/*
 * Drives the phone-number login screen: it wires the view's widgets, asks for an SMS code after a
 * slider check, and posts the phone and code to log in or register. sendCode stores the server's
 * key in the presenter, and login later sends that key with the phone and code, so a code should
 * be requested before logging in. A login answer with code 10006 opens the bind-phone screen
 * instead of signing in, and any other success goes to UserUtil.login.
 */
package com.belviria.mall.start.login.phone

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.EditTextNullUtil
import com.welvetra.base.util.MatcherUtils
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogVerifiBar
import com.belviria.mall.main.webview.WebViewApi
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.util.UserUtil
import com.belviria.threeparty.tencent.WeChatUtils

class PhoneLoginPresenter : BasePresenterImpl<PhoneLoginContract.View>(), PhoneLoginContract.Presenter {

    /**
     * Agreement tick state. It starts unticked, so both phone login and WeChat login are refused
     * until the user taps select once.
     */
    private var isSelect = false
    /**
     * Filled only by a successful sendCode. Both the login request and the bind-screen bundle send
     * it along with the typed code.
     */
    private var key = ""

    override fun init() {
        mView?.apply {
            finish(back)
            // Shown while the phone field has text; clears it.
            phoneNullIv.setOnClickListener { phoneEt.setText("") }

            //初始化不能点击的验证码
            EditTextNullUtil()
                    .addEditText(listOf(phoneEt))
                    .addVisibility(listOf(phoneNullIv), View.INVISIBLE)
                    .setOnNullListener(object : EditTextNullUtil.OnNullListener {
                        override fun onNull(isNull: Boolean) {
                            // The send-code button follows the phone field alone. An empty phone
                            // greys it out and disables it. A filled phone re-enables it unless
                            // sendTv.isSend is true, so typing does not override that state.
                            if (isNull) {
                                sendTv.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                                sendTv.isEnabled = false
                            } else if (!sendTv.isSend) {
                                sendTv.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
                                sendTv.isEnabled = true
                            }
                        }

                    })
                    .start()

            //能否可以点击登录按钮
            EditTextNullUtil()
                    .addEditText(listOf(phoneEt, codeEt))
                    .setOnNullListener(object : EditTextNullUtil.OnNullListener {
                        override fun onNull(isNull: Boolean) {
                            // The login button needs both phone and code. The same isNull flag
                            // sets both its enabled state and its background.
                            sendLl.isEnabled = !isNull
                            if (isNull) {
                                sendLl.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                            } else {
                                sendLl.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
                            }
                        }

                    })
                    .start()

            //发送验证码
            sendTv.setOnClickListener {
                //判断手机号码
                if (MatcherUtils.isPhone(phoneEt.text.toString().trim())) {
                    // The code request waits for the user to finish the DialogVerifiBar slider. An
                    // invalid number never opens the dialog.
                    val dialogVerifiBar = DialogVerifiBar()
                    dialogVerifiBar.setListener(object : DialogVerifiBar.ScrollEnd {
                        override fun onScrollEnd() {
                            sendCode()
                        }
                    })
                    dialogVerifiBar.show()
                } else {
                    showToast("请输入正确的手机号")
                }
            }

            //是否同意协议
            select.setOnClickListener {
                // Both login buttons wait for this flag; the icon follows it.
                isSelect = !isSelect
                if (isSelect) {
                    select.setImageResource(R.drawable.icon_yixuana)
                } else {
                    select.setImageResource(R.drawable.icon_weixuana)
                }
            }

            //电话号码登录
            sendLl.setOnClickListener {
                //判断手机号码
                if (!isSelect) {
                    // The agreement is checked before the phone format, so an unticked box is
                    // reported even when the number is wrong.
                    showToast("请先阅读并勾选 用户隐私条款 后登录")
                } else if (MatcherUtils.isPhone(phoneEt.text.toString().trim())) {
                    login()
                } else {
                    showToast("请输入正确的手机号")
                }
            }

            //隐私政策
            yinSi.setOnClickListener {
                WebViewApi().userPrivacy()
            }

            //微信授权登录
            wXLogin.setOnClickListener {
                // WeChat authorization is started with "login" only after the agreement is ticked,
                // the same rule sendLl follows.
                if (isSelect) WeChatUtils.authorization("login") else showToast("请先阅读并勾选 用户隐私条款 后登录")
            }
        }
    }

    private fun login() {
        // Captures a non-null view for the callbacks to use. If the view is already gone, no
        // request is made.
        val mView = mView ?: return
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/member/nnt/registerAndLogin")
                requestBody.add("key", key)
                requestBody.add("mobile", mView.phoneEt.text.toString())
                requestBody.add("smsCode", mView.codeEt.text.toString())
            }
        }, object : SDOkHttpResoutCallBack<PhoneLoginModel>(true) {

            override fun onFinish() {

            }

            override fun onSuccess(entity: PhoneLoginModel) {

                // Code 10006 hands the typed phone, code and stored key to BindPhoneActivity in
                // REGISTER mode. It returns early, so UserUtil.login is not called.
                if (entity.code == "10006") {
                    //需要绑定信息
                    val bundle = Bundle()
                    bundle.putString("mobile", mView.phoneEt.text.toString())
                    bundle.putString("key", key)
                    bundle.putString("smsCode",mView.codeEt.text.toString())
                    bundle.putInt("bindType", BindPhoneActivity.REGISTER)

                    startActivity(BindPhoneActivity::class.java, bundle)
                    showToast("该手机好还未注册，请先注册")
                    return
                }

                // Any other success code passes the result straight to UserUtil.login.
                UserUtil.login(entity.result)
            }
        })
    }

    private fun sendCode() {
        val mView = mView ?: return
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/member/nnt/sendSmsCode")
                requestBody.add("phone", mView.phoneEt.text.toString())
                // Unlike the login request, this one is sent as form data.
                requestBody.setTypeFormData()
            }

        }, object : SDOkHttpResoutCallBack<SendCodeModel>() {
            override fun onSuccess(entity: SendCodeModel) {
                // The key is saved before sendTv.startTime() runs, and the next login reads it.
                key = entity.result.key
                mView.sendTv.startTime()
            }

            // A failed send only shows a toast and leaves key and sendTv as they were.
            override fun onFailure(code: Int, msg: String) {
                showToast("发送失败，请重试")
            }
        })
    }
}
