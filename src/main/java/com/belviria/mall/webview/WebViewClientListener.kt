package com.belviria.mall.webview

import android.webkit.WebView

/**
 * Page-load callbacks that CustomWebView forwards from its WebViewClient; override the ones needed.
 */
open class WebViewClientListener {
    open fun onPageFinished(view: WebView?, url: String?) {
    }
}
