/*
 * Wires the login screen's widgets when init runs, reading them through LoginContract.View; the
 * agreement-toggle and WeChat listeners share the select flag.
 */
package com.belviria.mall.start.login

import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.webview.WebViewApi
import com.belviria.mall.start.login.phone.PhoneLoginActivity
import com.belviria.mall.R
import com.belviria.threeparty.tencent.WeChatUtils

class LoginPresenter : BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter {
    /**
     * Shared agreement state that starts as true, so WeChat login is allowed until the user taps
     * the toggle to untick it.
     */
    var select = true
    override fun init() {
        // When no view is attached, nothing is wired.
        mView?.let { view ->
            finish(view.back)
            startActivity(PhoneLoginActivity::class.java, view = view.phoneLl)
            // Toggles agreement to the privacy terms
            view.selectIv.setOnClickListener {
                select = !select
                if (select){
                    view.selectIv.setImageResource(R.drawable.icon_heiyixuan)
                }else{
                    view.selectIv.setImageResource(R.drawable.icon_heiwei)
                }
            }
            view.wxLogin.setOnClickListener {
                // With the box unticked, authorization is skipped and a toast asks the user to
                // read and tick the privacy terms first.
                if (select){
                    WeChatUtils.authorization("login")
                }else{
                    showToast("请先阅读并勾选 用户隐私条款 后登录")
                }
            }
            view.tiaoKuan.setOnClickListener {
                WebViewApi().userPrivacy()
            }
        }
    }
}
