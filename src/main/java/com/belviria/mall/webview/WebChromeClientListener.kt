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
 * Every member either does nothing or returns a fixed value, and both getters always return null.
 * Most names and parameter lists follow android.webkit.WebChromeClient callbacks. A subclass adds
 * behaviour by overriding the ones it needs.
 */
abstract class WebChromeClientListener {

    /**
     * @param view The WebView that is initiating the callback.
     * @param isDialog True if the new window should be a dialog, rather than a full-size
     * window.
     * @param isUserGesture True if the new window was user initiated.
     * @param resultMsg The message to send when once a new WebView has been created.
     * resultMsg.obj is a
     * {@link WebView.WebViewTransport} object. This should be used to transport the new
     * WebView, by calling WebView.WebViewTransport.setWebView(WebView)
     * @return This method should return true if the host application will create
     * a new window, in which case resultMsg should be sent to its target.
     * Otherwise, it should return false.
     */
    open fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Returning false means no new window is created here, so resultMsg is never sent to its
        // target and its WebViewTransport is never given a WebView.
        return false
    }

    /**
     * Notify the host application to close the given WebView.
     *
     * @param window The WebView object to be closed.
     */
    open fun onCloseWindow(window: WebView?) {
    }

    /**
     * @param url The origin of the page initiating the request
     * @param databaseIdentifier The name of the database
     * @param quota The quota currently allowed to the origin, in bytes
     * @param estimatedDatabaseSize The estimated size of the database, in bytes,
     * including journal files and other auxiliary files
     * that may be created for the database
     * @param totalQuota The total quota currently allowed to all origins, in bytes
     * @param quotaUpdater An instance of WebStorage.QuotaUpdater
     *
     *
     * This method is called when the web page has exceeded it's database quota
     */
    open fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long,
                                     estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
    }

    /**
     * @param requiredStorage The disk space necessary to store the current
     * manifest's cache
     * @param quota The disk space currently allowed for the origin
     * @param quotaUpdater An instance of WebStorage.QuotaUpdater
     *
     *
     * This method is called when the application cache maximum size was reached for an origin.
     */
    open fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
    }

    /**
     * @param origin The origin of the web content attempting to use the
     * Geolocation API.
     * @param callback The callback to be invoked to grant or deny Geolocation
     * permission.
     *
     *
     * Notify the host application that web content is requesting permission to
     * use the Geolocation API.
     */
    open fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
    }

    /**
     * Notify the host application that a request for Geolocation permissions,
     * made with a previous call to
     * [onGeolocationPermissionsShowPrompt] has been canceled. Any
     * related UI should therefore be hidden.
     */
    open fun onGeolocationPermissionsHidePrompt() {
    }

    /**
     * Tell the host application the current progress of loading a page.
     *
     * @param view The WebView that initiated the callback.
     * @param newProgress The current progress, on a scale from 0 to 100.
     */
    @Suppress("DEPRECATION")
    open fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    /**
     * Notify the host application's JS timeout expired.  implementations
     * should return true if the timer should be rescheduled, or return
     * false to terminate JS execution.
     */
    open fun onJsTimeout(): Boolean {
        // Always true, so by the contract above the timer is rescheduled every time and JS
        // execution is never terminated from this class.
        return true
    }

    /**
     * This overload and the one below that takes requestedOrientation both do nothing. The
     * callback is never called, so nothing here reports a custom view as dismissed, and
     * onHideCustomView does nothing either.
     */
    open fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
    }

    /**
     * Notify the host application that the current page would
     * like to show a custom View in a particular orientation.
     *
     * @param view          is the View object to be shown.
     * @param requestedOrientation   The orientation of the View object.
     * @param callback      is the object that the callee should notify when
     * the custom View has been dismissed.
     */
    open fun onShowCustomView(view: View?, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback?) {
    }

    /**
     * Notify the host application that the current page would
     * like to hide its custom view.
     */
    open fun onHideCustomView() {
    }

    /**
     * Report a JavaScript console message to the host application. The ChromeClient
     * should override this to process the log message as they see fit.
     * @param consoleMessage Object containing details of the console message.
     * @return `true` if the message is handled by the client.
     */
    @Suppress("DEPRECATION")
    open fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // False marks the message as not handled by this client, so the page's console output is
        // left to the WebView. The three-argument overload below has no return value and only
        // receives the message, line and source.
        return false
    }

    /**
     * Report a JavaScript console message to the host application.
     *
     * @param message The error message to report.
     * @param lineNumber The line number of the error.
     * @param sourceID The name of the source file that caused the error.
     */
    open fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
    }

    /**
     * Tell the client to display a javascript alert dialog.  If the client
     * returns true, WebView will assume that the client will handle the
     * dialog.  If the client returns false, it will continue execution.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult to confirm that the user hit enter.
     * @return boolean Whether the client will handle the alert dialog.
     */
    open fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // False here means this class never shows the alert itself. The result is left untouched,
        // and the WebView goes on with its own handling as described above.
        return false
    }

    /**
     * Tell the client to display a confirm dialog to the user. If the client
     * returns true, WebView will assume that the client will handle the
     * confirm dialog and call the appropriate JsResult method. If the
     * client returns false, a default value of false will be returned to
     * javascript. The default behavior is to return false.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult used to send the user's response to
     * javascript.
     * @return boolean Whether the client will handle the confirm dialog.
     */
    open fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // Not handling the confirm dialog means the page receives false, so a confirm in the page
        // is treated as declined unless these bodies change.
        return false
    }

    /**
     * Tell the client to display a prompt dialog to the user.
     * If the client returns true, WebView will assume that the client will
     * handle the prompt dialog and call the appropriate JsPromptResult method.
     * If the client returns false, a default value of false will be returned
     * to to javascript. The default behavior is to return false.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param defaultValue The default value displayed in the prompt dialog.
     * @param result A JsPromptResult used to send the user's reponse to
     * javascript.
     * @return boolean Whether the client will handle the prompt dialog.
     */
    open fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        // As with confirm, returning false means the page receives the default false result.
        // defaultValue is never shown and the result is never completed here.
        return false
    }

    /**
     * Tell the client to display a dialog to confirm navigation away from the
     * current page.  This is the result of the onbeforeunload javascript event.
     * If the client returns true, WebView will assume that the client will
     * handle the confirm dialog and call the appropriate JsResult method.  If
     * the client returns false, a default value of true will be returned to
     * javascript to accept navigation away from the current page.  The default
     * behavior is to return false.  Setting the JsResult to true will navigate
     * away from the current page, false will cancel the navigation.
     *
     * @param view    The WebView that initiated the callback.
     * @param url     The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result  A JsResult used to send the user's response to
     * javascript.
     * @return boolean Whether the client will handle the confirm dialog.
     */
    @Suppress("DEPRECATION")
    open fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // False lets the WebView return true to javascript, so navigation away from the page is
        // always accepted and the onbeforeunload message is never shown from this class.
        return false
    }

    /**
     * Notify the host application of a change in the document title.
     *
     * @param view The WebView that initiated the callback.
     * @param title A String containing the new title of the document.
     */
    open fun onReceivedTitle(view: WebView?, title: String?) {
    }

    /**
     * Notify the host application of a new favicon for the current page.
     *
     * @param view The WebView that initiated the callback.
     * @param icon A Bitmap containing the favicon for the current page.
     */
    open fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
    }

    /**
     * Notify the host application of the url for an apple-touch-icon.
     *
     * @param view The WebView that is initiating the callback.
     * @param url The icon url.
     * @param precomposed True if the url is for a precomposed touch icon.
     */
    open fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
    }

    /**
     * Request display and focus for this WebView.
     *
     * @param view The WebView that needs to be focused.
     */
    open fun onRequestFocus(view: WebView?) {
    }

    /**
     * get the default video poster.
     *
     * @return Bitmap The default video poster.
     */
    open val defaultVideoPoster: Bitmap?
        get() =  null

    /**
     * get the loading video progress view.
     *
     * @return View The loading video progress view.
     */
    open val videoLoadingProgressView: View?
        get() = null

    /**
     * Obtains a list of all visited history items, used for link coloring
     */
    open fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
    }

    /**
     *  open File Chooser
     */
    open fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
    }
}
