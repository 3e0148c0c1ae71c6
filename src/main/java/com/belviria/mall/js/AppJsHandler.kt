/*
 * JavaScript bridge whose finish() closes the activity that the activity manager reported as last
 * when this handler was built.
 */
package com.belviria.mall.js

import android.webkit.JavascriptInterface

import com.welvetra.base.manager.SDActivityManager

open class AppJsHandler(name: String = "android") : BaseJsHandler(name, SDActivityManager.getInstance().lastActivity) {
    @JavascriptInterface
    fun finish() {
        finishs()
    }
}
