/*
 * Shows a web page in an activity whose title and full-screen mode come from the launch bundle's
 * "title" and "full" keys, while the presenter reads "url" and loads it into the web view this
 * activity exposes. setFullScreen and getTitleTextView both read fields set in initParms, so they
 * return the defaults (not full screen, no title) if called before it.
 */
package com.belviria.mall.main.webview

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.webview.CustomWebView
import com.belviria.mall.webview.WebViewClientListener

class WebViewActivity : MVPBaseActivity<WebViewContract.View, WebViewPresenter>(), WebViewContract.View {
    private var isFull = false
    private var title = ""

    override fun initParms(parms: Bundle) {
        super.initParms(parms)
        title = parms.getString("title", "")
        isFull = parms.getBoolean("full", false)
    }

    override fun setFullScreen(): Boolean {
        return isFull
    }

    override fun bindLayout(): Int {
        return R.layout.act_webview
    }

    /**
     * In full-screen mode the title view is left alone; otherwise a given title is shown at once,
     * and without one the page's title is set when loading finishes.
     */
    override fun getTitleTextView(tv: TextView) {
        if (!isFull) {
            if (title != "") {
                tv.text = title
            } else {
                // No title given: show the page's own title once it has loaded
                getWebView().setListenerWebViewClient(object : WebViewClientListener() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        view?.let {
                            tv.text = it.title
                        }
                    }
                })
            }
        }
    }

    override fun getWebView(): CustomWebView {
        return findViewById<CustomWebView>(R.id.actWebView)
    }


}
