/*
 * Sends the app's HTTP requests through OkHttp from one shared instance: callers describe a POST
 * through an OkHttpFromBoy, the manager adds the configured headers, and then either enqueues the
 * call or runs it blocking. The OkHttp builder and the main-looper handler are created lazily from
 * the top activity's cache directory, so every method except the blocking upload sends nothing
 * until an activity exists. Async form requests can show delayed loading dialogs, which finish()
 * dismisses. Downloads go to a file path, and uploads send multipart bodies through a separate
 * client without the cache.
 */
package com.welvetra.base.http

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.selsavex.dialog.LoadingDialog
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.dialog.SDMyDialog
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.type.HeadConditionType
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.RandomUtil
import com.welvetra.base.util.SDTimerUtil
import com.welvetra.base.util.SysUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Call
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpManager : OkHttpResoutCallBack.OnHttpFinish {
    companion object {
        private var mInstance: OkHttpManager? = null

        /**
         * Creates the instance on first use under a lock on the class; the second null check stops
         * two threads that both passed the first check from creating two managers.
         */
        fun getInstance(): OkHttpManager {
            if (mInstance == null) {
                synchronized(OkHttpManager::class.java) {
                    if (mInstance == null) {
                        mInstance = OkHttpManager()
                    }
                }
            }
            return mInstance!!
        }
    }

    /**
     * Kept as a builder, and each request calls build() on it to get a client with these settings;
     * it stays null until init() succeeds.
     */
    private var client: OkHttpClient.Builder? = null
    /**
     * Main-looper handler given to the asynchronous callbacks; while it is null, the async methods
     * skip enqueueing entirely.
     */
    private var handler: Handler? = null

    /**
     * 弹出框,默认延迟显示,防止快速闪烁
     */
    private val timerUtil = SDTimerUtil()
    /**
     * True from scheduling a delayed dialog until finish(); the timer checks it, so a request that
     * finishes before the delay never shows a dialog.
     */
    private var isDialoging = false
    /**
     * Every loading dialog opened by initDialog, so that finish() can cancel all of them at once,
     * including those from overlapping requests.
     */
    private var dialogs: MutableList<LoadingDialog> = ArrayList()

    /**
     * Headers applied by addHead, keyed by caller-chosen names, so putting an existing key
     * replaces that header; the linked map keeps insertion order, which is the order the headers
     * are added in.
     */
    var headModel: MutableMap<String, BaseHeadModel> = linkedMapOf()
    /**
     * Set by setHttpCodeListener and handed to each requestInterface callback; requests enqueued
     * before it is set keep the old value.
     */
    private var httpCode: OkHttpResoutCallBack.OnHttpCode? = null

    /**
     * 初始化
     */
    private fun init() {
        // Does nothing while the activity stack is empty, which leaves client and handler null so
        // the next request tries again; the response cache lives in the last activity's external
        // cache dir and is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        if (!SDActivityManager.getInstance().isEmpty) {
            val externalCacheDir = SDActivityManager.getInstance().lastActivity.externalCacheDir
            client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(Cache(externalCacheDir!!.absoluteFile, 10 * 1024 * 1024))
            handler = Handler(Looper.getMainLooper())
        }
    }

    /**
     * Adds headModel entries by their condition: URL_CONTAIN only when the api path contains
     * conditionValue, URL_NO_CONTAIN only when it does not, DEFAULT always, and any other type not
     * at all. For example, a URL_CONTAIN entry with conditionValue "login" is sent for api
     * "user/login" but not for "user/info".
     */
    private fun addHead(request: Request.Builder, api: String) {
        for (head in headModel) {
            if (BaseConfig.getInstance.isLog) {
                Log.i("head ", GosnUtil.object2Json(head.value))
            }
            when (head.value.conditionKey) {
                HeadConditionType.URL_CONTAIN ->
                    if (api.contains(head.value.conditionValue)) {
                        request.addHeader(head.value.key, head.value.value)
                    }
                HeadConditionType.URL_NO_CONTAIN ->
                    if (!api.contains(head.value.conditionValue)) {
                        request.addHeader(head.value.key, head.value.value)
                    }
                HeadConditionType.DEFAULT -> request.addHeader(head.value.key, head.value.value)
                else -> {
                }
            }

        }
        // OkHttp matches header names without regard to case, so this drops any user agent that a
        // headModel entry set and leaves only the value from SysUtils.
        request.removeHeader("User-Agent").addHeader("user-agent", SysUtils.getUserAgent())
    }

    /**
     * @param formBody           body
     * @param callback           回调监听
     * @param isShowDialog       是否弹出弹窗
     * @param isDelay            是否需要延迟弹出弹窗
     * @param delay              弹出弹窗的延迟时间
     * @param showMessage        弹窗文字
     */
    fun requestInterface(
        formBody: OkHttpFromBoy?,
        callback: OkHttpCallback.Callback?,
        isShowDialog: Boolean = false,
        isDelay: Boolean = true,
        delay: Long = 500,
        showMessage: String = "加载中",
    ) {
        // The dialog timer starts before the client check and the request build, so the delay is
        // measured from this call.
        initDialog(isShowDialog, isDelay, delay, showMessage)
        if (client == null) {
            init()
        }
        val requestBody = OkHttpBodyEntity()
        formBody?.addBody(requestBody)

        // The api from the body entity is appended to the configured base url after a slash, so
        // api "user/info" requests the base url + "/user/info".
        val uBuilder = Request.Builder().url(BaseConfig.getInstance.url + "/" + requestBody.getApi())
        // Headers and the POST body are attached only when the entity built a form body; otherwise
        // the request goes out as a plain GET with no headModel headers and no user agent change.
        requestBody.getFormBodyBu()?.let {
            addHead(uBuilder, requestBody.getApi())
            uBuilder.post(it)
        }
        // If init() could not run because no activity exists, handler is null and the request is
        // not sent, so the callback is never invoked.
        handler?.let {
            // This manager is passed as the finish listener, together with httpCode, to the result
            // callback.
            client?.build()?.newCall(uBuilder.build())
                ?.enqueue(OkHttpResoutCallBack(callback, it, this, httpCode))
        }
    }

    @SuppressLint("MainThreadPost")
    private fun initDialog(
        isShowDialog: Boolean,
        isDelay: Boolean,
        delay: Long,
        showMessage: String?
    ) {
        // With isDelay, a pending timer from an earlier request is stopped and restarted, so
        // back-to-back requests schedule one dialog after the latest delay; without isDelay the
        // dialog opens at once.
        if (isShowDialog) {
            if (isDelay) {
                if (timerUtil.isWorking) {
                    timerUtil.stopWork()
                }
                isDialoging = true
                timerUtil.startWork(delay, object : SDTimerUtil.SDTimerListener {
                    override fun onWorkMain() {
                        // Skips showing if finish() ran during the delay; with the default 500 ms,
                        // a request answered in 300 ms never shows a dialog.
                        if (isDialoging) {
                            dialogs.add(SDMyDialog.loading(showMessage))
                        }
                    }

                    override fun onWork() {}
                })
            } else dialogs.add(SDMyDialog.loading(showMessage))
        }
    }

    /**
     * Clears isDialoging first so that a still-pending timer will not open a dialog afterwards,
     * then cancels every tracked dialog and empties the list.
     */
    override fun finish() {
        isDialoging = false
        for (loadingDialog in dialogs) loadingDialog.cancel()
        dialogs.clear()
    }

    /**
     * 不做任何主线程工作的同步数据请求
     */
    fun requestInterfaceSynchronize(formBody: OkHttpFromBoy): String? {
        // Blocks the calling thread; on Android that rules out the main thread, where a network
        // call throws.
        if (client == null) {
            init()
        }
        val requestBody = OkHttpBodyEntity()
        formBody.addBody(requestBody)

        val uBuilder = Request.Builder().url(BaseConfig.getInstance.url + "/" + requestBody.getApi())
        requestBody.getFormBodyBu()?.let {
            addHead(uBuilder, requestBody.getApi())
            uBuilder.post(it)
        }

        try {
            // Gives three kinds of result: an empty string when no client could be built because
            // no activity existed, the response body text on success, and null when the call
            // throws an IOException.
            val response = client?.build()?.newCall(uBuilder.build())?.execute() ?: return ""
            // string() reads the whole body into memory and closes it, whatever the HTTP status
            // code.
            val string = response.body!!.string()
            if (BaseConfig.getInstance.isLog) {
                Log.i("myHttp", string)
            }
            return string
        } catch (e: IOException) {
            e.printStackTrace()
            if (BaseConfig.getInstance.isLog) {
                Log.i("myHttp", "null")
            }
            return null
        }

    }

    /**
     * 异步下载文件
     *
     * @param url
     * @param path
     */
    fun requestInterfaceDownload(
        url: String,
        path: String,
        callback: OkHttpCallback.ProgressCallback
    ) {
        // Downloads bypass headModel and the base url: the given url is requested as a GET with no
        // added headers.
        if (client == null) {
            init()
        }
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", url)
        }
        val uBuilder = Request.Builder().url(url)
        handler?.let {
            // The callback is built from the target path and the progress callback; this method
            // does not read the response itself.
            client?.build()?.newCall(uBuilder.build())
                ?.enqueue(OkHttpResoutCallBack(path, callback, it))
        }
    }

    /**
     * 不做任何主线程工作的同步数据下载
     */
    fun requestInterfaceDownloadSynchronize(
        url: String,
        path: String,
        callback: OkHttpCallback.ProgressCallback?
    ) {
        if (client == null) {
            init()
        }
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", url)
        }
        val uBuilder = Request.Builder().url(url)
        // Returns without calling any callback when no client exists because no activity has been
        // seen yet.
        val call = client?.build()?.newCall(uBuilder.build()) ?: return
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val response = call.execute()
            inputStream = response.body!!.byteStream()
            val total = response.body!!.contentLength()
            var current = 0
            if (inputStream != null) {
                val file = File(path)
                fileOutputStream = FileOutputStream(file)
                // Copies in 1 KB chunks and reports progress after each write as a whole percent
                // of contentLength: for a 2048-byte body, the first chunk reports 50 and the
                // second 100.
                val buffer = ByteArray(1024)
                var len = 0
                while (inputStream.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                    current += len
                    callback?.onResponseProgress(((current * 1.0f / total) * 100).toInt())
                }
                // onSuccess fires once the whole body is written, before the flush and close below
                // run.
                callback?.onSuccess(file)
            }
            fileOutputStream?.flush()
            fileOutputStream?.close()
        } catch (e: Exception) {
            // Any exception, including a missing body or a failed write, goes to onFailure, and
            // onSuccess is not called then.
            callback?.onFailure(e)
        } finally {
            // Both streams are closed again here so that they are released on the failure path as
            // well; close errors are ignored.
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {

            }
        }
        // onFinish runs after either outcome, followed by cancelling the call, but only when a
        // callback was supplied.
        if (callback != null) {
            callback.onFinish()
            call.cancel()
        }
    }

    /**
     * Returns the Call so that the caller can cancel the upload.
     */
    fun requestInterfaceUpload(url: String, file: File, callback: OkHttpCallback.Callback): Call {
        // init() matters here only for the handler, because the upload uses its own client below.
        if (client == null) {
            init()
        }
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", url)
        }
        // A fresh builder with the same timeouts but no response cache, separate from the shared
        // client.
        val newBuilder = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
        // The form has a fixed "type" field and a "file" part that carries the file's name and
        // contents.
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", "mall-profile-picture")
            .addFormDataPart("file", file.name, body).build()
        val uBuilder = Request.Builder()
        // Headers are chosen against an empty api string rather than the url, so URL_CONTAIN and
        // URL_NO_CONTAIN entries are tested against "".
        addHead(uBuilder, "")
        val request = uBuilder.url(url).post(multipartBody).build()
        val call = newBuilder.build().newCall(request)
        // Enqueued only when the handler exists; otherwise the returned Call was never started.
        // The callback is built without this manager or httpCode, so neither finish() nor the code
        // listener is passed along.
        handler?.let {
            call.enqueue(OkHttpResoutCallBack(callback, it))
        }
        return call
    }

    /**
     * 上传文件,该接口自己组装字段分别为username,mFile
     * **/
    fun requestInterfaceUploadSynchronize(url: String, type: String, file: File): String? {
        // Nothing below depends on init(): this blocking upload builds its own client and sends
        // even when no activity exists.
        if (client == null) {
            init()
        }
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", url)
        }
        var fileName = ""
        try {
            // The name is URL-encoded for the Content-Disposition filename, so "a b.jpg" becomes
            // "a+b.jpg"; if UTF-8 were unsupported, the name would be a random value from
            // RandomUtil.
            fileName = URLEncoder.encode(file.name, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            fileName += RandomUtil.getRandom()
        }

        val newBuilder = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
        // The multipart parts, in order, are the type field, a fixed username part, and the file
        // under the field name mFile with the encoded filename, sent as application/octet-stream.
        val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", type)
            .addPart(
                headersOf(
                    "Content-Disposition",
                    "form-data; name=\"username\""
                ), RequestBody.create(null, "demo")
            )
            .addPart(
                headersOf(
                    "Content-Disposition",
                    "form-data; name=\"mFile\"; filename=\"$fileName\""
                ), body
            )
            .build()
        // No headModel headers or user agent are added to this request.
        val request = Request.Builder().url(url).post(multipartBody).build()
        val call = newBuilder.build().newCall(request)
        // Same result contract as requestInterfaceSynchronize: the body text on success and null
        // on IOException.
        try {
            val response = call.execute()
            val string = response.body!!.string()
            if (BaseConfig.getInstance.isLog) {
                Log.i("myHttp", string)
            }
            return string
        } catch (e: IOException) {
            e.printStackTrace()
            if (BaseConfig.getInstance.isLog) {
                Log.i("myHttp", "null")
            }
            return null
        }

    }

    /**
     * Affects only requestInterface calls made after it; passing null stops a listener from being
     * handed on.
     */
    fun setHttpCodeListener(httpCode: OkHttpResoutCallBack.OnHttpCode?) {
        this.httpCode = httpCode
    }
}
