/*
 * Routes the WebView's chrome callbacks to one replaceable WebChromeClientListener, so the screen
 * hosting the WebView can handle progress, titles, JavaScript dialogs, windows, fullscreen views
 * and file uploads in one place. Each callback reads the listener when it runs, so setListener can
 * swap or clear it between calls. File uploads all reach the listener's three-argument
 * openFileChooser, whether they start in onShowFileChooser or in the one- or two-argument
 * overloads.
 */
package com.belviria.mall.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView

/**
 * Every callback is forwarded to the listener when one is set. Without one, the callbacks that
 * return a value fall back to WebChromeClient's defaults, a file chooser is answered with no
 * file, and the other void callbacks do nothing.
 */
class DefaultWebChromeClient : WebChromeClient() {
    /**
     * Each callback reads this field when it runs; only setListener changes it.
     */
    private var listener: WebChromeClientListener? = null

    /**
     * Passing null detaches the current listener, and later callbacks then take their fallback
     * paths.
     */
    fun setListener(listener: WebChromeClientListener?) {
        this.listener = listener
    }

    override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams): Boolean {
        // Join the non-empty accept types, falling back to any type
        var accept = ""
        for (a in fileChooserParams.getAcceptTypes()) {
            if (a != null && a.isNotEmpty()) {
                accept += a.toString() + ";"
            }
        }
        if (accept.isEmpty()) {
            accept = "*/*"
        }
        // Adapts the multi-file callback to the single-Uri form the listener receives: a picked
        // Uri becomes a one-element array, and no Uri becomes null. The capture hint passed here
        // is always filesystem.
        openFileChooser(ValueCallback<Uri> { uri ->
            var rets: Array<Uri>? = null
            if (uri != null) {
                rets = arrayOf(uri)
            }
            filePathCallback.onReceiveValue(rets)
        }, accept, "filesystem")
        // Returning true tells the WebView that filePathCallback will be answered; with no
        // listener it is answered at once with null through the three-argument overload.
        return true
    }

    fun openFileChooser(uploadFile: ValueCallback<Uri>?) {
        // Without a listener, this falls through to the three-argument overload, which then answers
        // with no file.
        if (listener != null) listener!!.openFileChooser(uploadFile, "", "") else openFileChooser(uploadFile, "", "")
    }

    /**
     * The missing capture argument is passed as an empty string, both to the listener and to the
     * fallback.
     */
    fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?) {
        if (listener != null) listener!!.openFileChooser(uploadFile, acceptType, "") else openFileChooser(uploadFile, acceptType, "")
    }

    /**
     * Every upload route ends here; with no listener, a null reply tells the caller that no file
     * was picked.
     */
    override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        if (listener != null) listener!!.openFileChooser(uploadFile, acceptType, capture) else uploadFile?.onReceiveValue(null)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (listener != null) listener!!.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        if (listener != null) listener!!.onReceivedTitle(view, title)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        if (listener != null) listener!!.onReceivedIcon(view, icon)
    }

    override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
        if (listener != null) listener!!.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (listener != null) listener!!.onShowCustomView(view, callback)
    }

    @Deprecated("")
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        if (listener != null) listener!!.onShowCustomView(view, requestedOrientation, callback)
    }

    override fun onHideCustomView() {
        if (listener != null) listener!!.onHideCustomView()
    }

    /**
     * Without a listener the base class result is returned, which declines the new window, so
     * resultMsg is not sent.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        return if (listener != null) listener!!.onCreateWindow(view, isDialog, isUserGesture, resultMsg) else super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onRequestFocus(view: WebView) {
        if (listener != null) listener!!.onRequestFocus(view)
    }

    override fun onCloseWindow(window: WebView) {
        if (listener != null) listener!!.onCloseWindow(window)
    }

    /**
     * When the listener returns true, it takes over the dialog and must confirm or cancel result
     * itself; the same holds for the confirm, prompt and before-unload handlers below.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (listener != null) listener!!.onJsAlert(view, url, message, result) else super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (listener != null) listener!!.onJsConfirm(view, url, message, result) else super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        return if (listener != null) listener!!.onJsPrompt(view, url, message, defaultValue, result) else super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return if (listener != null) listener!!.onJsBeforeUnload(view, url, message, result) else super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        if (listener != null) listener!!.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        if (listener != null) listener!!.onGeolocationPermissionsHidePrompt()
    }

    override fun onJsTimeout(): Boolean {
        return if (listener != null) listener!!.onJsTimeout() else super.onJsTimeout()
    }

    @Deprecated("")
    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        if (listener != null) listener!!.onConsoleMessage(message, lineNumber, sourceID)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return if (listener != null) listener!!.onConsoleMessage(consoleMessage) else super.onConsoleMessage(consoleMessage)
    }

    /**
     * Reads the listener's defaultVideoPoster property, which may be null, in place of the base
     * class poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return if (listener != null) listener!!.defaultVideoPoster else super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        return if (listener != null) listener!!.videoLoadingProgressView else super.getVideoLoadingProgressView()
    }

    /**
     * With no listener, callback is never invoked.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
        if (listener != null) listener!!.getVisitedHistory(callback)
    }

    /**
     * With no listener, quotaUpdater is not called.
     */
    @Deprecated("")
    override fun onExceededDatabaseQuota(url: String, databaseIdentifier: String, quota: Long,
                                         estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
        if (listener != null) listener!!.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                estimatedDatabaseSize, totalQuota, quotaUpdater)
    }

    @Deprecated("")
    override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
        // With no listener, the quota is set to twice the required size; for example, 4194304
        // bytes required gives updateQuota(8388608).
        if (listener != null) listener!!.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater) else quotaUpdater.updateQuota(requiredStorage * 2)
    }
}
