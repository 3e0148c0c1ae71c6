/*
 * Contract for the web view screen: the view hands the presenter the custom web view to load into.
 */
package com.belviria.mall.main.webview

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.webview.CustomWebView

class WebViewContract {

    interface Presenter : BasePresenter<View>


    interface View : BaseView {

        fun getWebView() : CustomWebView
    }
}
