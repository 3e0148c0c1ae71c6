/*
 * Receives results from the WeChat SDK and acts on them. A successful sign-in result is split by
 * its state string: "authorization" posts the code to bind WeChat to the current member and
 * updates the stored user, and "login" posts the code to log in. The login path either sends a
 * member without a mobile number to the bind-phone page or logs them in. Cancel and deny results
 * show a toast, and any other successful result shows the share toast. The activity finishes after
 * each response, without waiting for the network calls.
 */
package com.belviria.mall.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.util.UserUtil
import com.belviria.mall.util.SpUtil
import com.belviria.mall.App
import com.welvetra.base.util.GosnUtil
import com.belviria.threeparty.tencent.WeChatUtils
import com.sunday.eventbus.SDEventManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the launching intent to the SDK with this activity as handler, so the result
        // comes back through onReq or onResp.
        WeChatUtils.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        req?.apply {
            Log.e("WXEntryActivity","分享结果：onReq：$this")
        }
    }

    override fun onResp(baseResp: BaseResp?) {
        baseResp?.apply {
            // Only these three codes are handled; any other error code shows nothing and falls
            // through to finish.
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.makeText(this@WXEntryActivity, "用户取消", Toast.LENGTH_SHORT).show()
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Toast.makeText(this@WXEntryActivity, "用户拒绝", Toast.LENGTH_SHORT).show()
                }

                BaseResp.ErrCode.ERR_OK -> {
                    val bundle = Bundle()
                    baseResp.toBundle(bundle)
                    // toBundle writes the sign-in state under this key, so it tells binding from
                    // login; a missing or other state goes to the else branch.
                    when (bundle.getString("_wxapi_sendauth_resp_state")) {
                        "authorization" -> {
                            // The cast relies on the state key, since only sign-in responses carry
                            // it.
                            val resp = baseResp as SendAuth.Resp
                            OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
                                it.apply {
                                    setPost("mall-account/app/member/bindWeChat")
                                    add("appId", "YOUR_WECHAT_APP_ID")
                                    add("code", resp.code)
                                    setTypeFormData()
                                }

                            }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                                override fun onSuccess(entity: BaseEntity) {
                                    Toast.makeText(this@WXEntryActivity, "授权成功", Toast.LENGTH_SHORT).show()
                                    // The stored member is bound too, so the next visit still shows it.
                                    UserUtil.user?.let { it.bindWechatFlag = 1; SpUtil().user = GosnUtil.object2Json(it); App.userInfo = it }
                                    // Tells event-bus subscribers, through the BIND_WX tag's
                                    // ordinal, that binding has succeeded.
                                    SDEventManager.post(EnumEventTag.BIND_WX.ordinal)
                                }
                            }, true, true)

                        }

                        "login" -> {
                            val resp = baseResp as SendAuth.Resp
                            OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
                                it.apply {
                                    setPost("mall-account/app/member/nnt/loginByWeChatCode")
                                    add("appId", "YOUR_WECHAT_APP_ID")
                                    add("code", resp.code)
                                    add("inviteCode", "XT999")
                                    setTypeFormData()
                                }
                            }, object : SDOkHttpResoutCallBack<PhoneLoginModel>(true) {
                                override fun onSuccess(entity: PhoneLoginModel) {
                                    // no bound mobile yet: go to the bind phone page
                                    if(entity.result.memberInfo.mobile.isEmpty()){
                                        // The bind page gets the avatar URL, the unionid and the
                                        // REGISTER bind type, so the new account can be finished
                                        // there.
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "headerImgUrl",
                                            entity.result.memberInfo.headerImgUrl
                                        )
                                        bundle.putString("unionid", entity.result.memberInfo.unionid)
                                        bundle.putInt("bindType",BindPhoneActivity.REGISTER)
                                        IntentUtil.startActivity(BindPhoneActivity::class.java, null, null, null, bundle)
                                    }else {
                                        // A member who already has a mobile number is logged in
                                        // directly with the returned result.
                                        UserUtil.login(entity.result)
                                    }
                                }

                                // A failed login is only logged; the user sees no message.
                                override fun onFailure(code: Int, msg: String) {
                                    Log.e("WXEntryActivity", "用户未注册")
                                }
                            })
                        }

                        else -> {
                            // Reached for every successful response whose state is neither of the
                            // two above, including responses with no state.
                            Toast.makeText(this@WXEntryActivity, "分享成功", Toast.LENGTH_SHORT).show()

                        }
                    }
                }
            }

        }
        // Runs for every call, including a null response, so the activity closes whatever the
        // outcome.
        finish()
    }
}
