/*
 * Launches the web view screen for the user-privacy URL with a fixed title, so the page's own
 * title isn't used.
 */
package com.belviria.mall.main.webview

import android.os.Bundle

import com.welvetra.base.Constant
import com.welvetra.base.util.IntentUtil

class WebViewApi {

    fun userPrivacy() {
        val bundle = Bundle()
        bundle.putString("url", Constant.userPrivacy)
        bundle.putString("title", "用户隐私")
        IntentUtil.startActivity(WebViewActivity::class.java, bundle = bundle)
    }
}
