package com.belviria.mall.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belviria.mall.js.AppJsHandler

/**
 * The app's WebView: JavaScript and DOM storage on, links open in place, the page can close its
 * screen through the "android" JS object (AppJsHandler), and page loads are reported to a
 * WebViewClientListener.
 */
@SuppressLint("SetJavaScriptEnabled")
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var listener: WebViewClientListener? = null
    val chromeClient = DefaultWebChromeClient()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        val handler = AppJsHandler()
        addJavascriptInterface(handler, handler.name)
        webChromeClient = chromeClient
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                listener?.onPageFinished(view, url)
            }
        }
    }

    fun setListenerWebViewClient(listener: WebViewClientListener) {
        this.listener = listener
    }
}
