/*
 * Keeps the "url" launch parameter and, on init, loads it into the attached view's web view;
 * initParms must run before init, or the default is loaded.
 */
package com.belviria.mall.main.webview

import android.os.Bundle

import com.welvetra.base.mvp.BasePresenterImpl

class WebViewPresenter : BasePresenterImpl<WebViewContract.View>(), WebViewContract.Presenter {
    private var url = ""

    override fun initParms(parms: Bundle) {
        url = parms.getString("url", "")
    }

    override fun init() {
        initWebView()
    }


    private fun initWebView() {
        mView?.let {
            it.getWebView().loadUrl(url)
        }
    }

}
