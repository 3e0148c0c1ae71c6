/*
 * Adapts an OkHttp Callback, whose methods run on OkHttp's worker thread, to one of three listener
 * kinds chosen by constructor: text, image or file download, stored as mType 1, 2 or 3. Each
 * constructor posts the listener's onStart to the given Handler. Every later listener call is
 * posted there too, so listeners run on the Handler's thread in post order. onResponse reads the
 * body on the worker thread and hands the result to the text, image or download method; network
 * errors and non-2xx statuses take the failure path. After each response, the optional OnHttpCode
 * listener gets the status unless the URL contains an entry of BaseConfig.httpCodeUrlNoContain,
 * and the failure and success paths end by calling OnHttpFinish.
 */
package com.welvetra.base.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.widget.Toast

import com.welvetra.base.config.BaseConfig
import com.welvetra.base.manager.SDActivityManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class OkHttpResoutCallBack : Callback {
    /**
     * Listener for mType 1; each constructor sets only its own listener, so the other two stay
     * null.
     */
    private var mCallBack: OkHttpCallback.Callback? = null
    private var mHandle: Handler? = null
    /**
     * Destination file path, set only by the download constructor.
     */
    private var mPath: String = ""
    /**
     * Selects the result path in onFailure and onResponse: 1 is text, 2 is image, 3 is download.
     */
    private var mType: Int = 1
    private var mImgCallBack: OkHttpCallback.ImgCallback? = null
    private var mDownLoadCallBack: OkHttpCallback.ProgressCallback? = null
    private var httpFinish: OnHttpFinish? = null
    private var httpCode: OnHttpCode? = null

    /**
     * Text request. The onStart post is queued during construction, so on the same Handler it runs
     * before any result posted later from the worker thread.
     */
    constructor(callback: OkHttpCallback.Callback?, handler: Handler, httpFinish: OnHttpFinish?  = null, httpCode: OnHttpCode? = null) {
        mType = 1
        this.mCallBack = callback
        this.mHandle = handler
        this.httpFinish = httpFinish
        this.httpCode = httpCode
        mHandle?.post {
            if (mCallBack != null) {
                mCallBack!!.onStart()
            }
        }
    }

    constructor(callback: OkHttpCallback.ImgCallback, handler: Handler,httpFinish: OnHttpFinish?  = null, httpCode: OnHttpCode? = null) {
        mType = 2
        mImgCallBack = callback
        this.mHandle = handler
        this.httpFinish = httpFinish
        this.httpCode = httpCode
        mHandle?.post {
            if (mImgCallBack != null) {
                mImgCallBack!!.onStart()
            }
        }
    }

    /**
     * Download request. path names the file the body is written to; FileOutputStream replaces an
     * existing file's contents.
     */
    constructor(path: String, callback: OkHttpCallback.ProgressCallback, handler: Handler,httpFinish: OnHttpFinish?  = null, httpCode: OnHttpCode? = null) {
        mType = 3
        mPath = path
        mDownLoadCallBack = callback
        this.mHandle = handler
        this.httpFinish = httpFinish
        this.httpCode = httpCode
        mHandle?.post {
            if (mDownLoadCallBack != null) {
                mDownLoadCallBack!!.onStart()
            }
        }
    }

    /**
     * Network-level failure with no HTTP response. The listener matching mType gets onFailure. The
     * text listener gets code 0 and the exception message, which becomes the text "null" when the
     * message is null, because toString is called on the nullable value.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", e.toString())
        }
        mHandle?.post {
            when (mType) {
                1 -> if (mCallBack != null) {
                    mCallBack!!.onFailure(0, e.message.toString())
                }
                2 -> if (mImgCallBack != null) {
                    mImgCallBack!!.onFailure(e)
                }
                3 -> if (mDownLoadCallBack != null) {
                    mDownLoadCallBack!!.onFailure(e)
                }
            }
            // onFinish goes only to mCallBack, which only the text constructor sets.
            if (mCallBack != null) {
                mCallBack!!.onFinish()
            }
            if (httpFinish  != null) {
                httpFinish!!.finish()
            }
        }
        // Runs on the worker thread right after posting, so it does not wait for the posted
        // listener calls.
        call.cancel()
    }

    /**
     * Runs on OkHttp's worker thread, so the body is read here, which blocks, and only the result
     * is posted to the Handler. A 2xx response with a null body takes no listener path but still
     * reaches the httpCode post below.
     */
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                when (mType) {
                    1 -> {
                        // string() reads the whole body into memory and closes it.
                        val str = body.string()
                        onSuccessStringMethod(str, call)
                    }
                    2 -> {
                        val bytes = body.bytes()
                        // decodeByteArray returns null for bytes that are not an image; that null
                        // is passed on and reported as a failure in onSuccessImgMethod.
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        onSuccessImgMethod(bitmap, call)
                    }
                    // The download streams the body itself, so it gets the whole Response instead
                    // of a read result.
                    3 -> onSuccessDownLoadMethod(call, response)
                }
            }
        } else {
            if (BaseConfig.getInstance.isLog) {
                Log.i("myHttp", response.toString())
            }
            // The unread body is closed so the connection is released.
            response.close()
            // A non-2xx status shows a toast, and the listener gets onFailure (the text listener
            // with code 0) and onFinish.
            mHandle?.post {
                Toast.makeText(
                    SDActivityManager.instance.lastActivity,
                    "请求失败！请重试",
                    Toast.LENGTH_LONG
                ).show()
                if (mCallBack != null) {
                    mCallBack!!.onFailure(0, response.message.toString())
                }
                mImgCallBack?.onFailure(IOException(response.toString()))
                mDownLoadCallBack?.onFailure(IOException(response.toString()))
                if (mCallBack != null) {
                    mCallBack!!.onFinish()
                }
                mImgCallBack?.onFinish()
                mDownLoadCallBack?.onFinish()
                if (httpFinish  != null) {
                    httpFinish!!.finish()
                }
            }
        }
        // Posted for every response, success or not, so OnHttpCode sees each status, for example
        // 200 as well as 404.
        mHandle?.post {
            if (httpCode != null) {
                //排除一些url 不接收 http code 的回调
                var isNoHandleFlag = false
                // return@forEach only ends the current lambda run, not the loop, so the remaining
                // entries are still checked; once the flag is true, it stays true.
                BaseConfig.getInstance.httpCodeUrlNoContain.forEach{
                    if (response.request.url.toString().contains(it)) {
                        isNoHandleFlag = true
                        return@forEach
                    }
                }
                if (!isNoHandleFlag) {
                    httpCode!!.code(
                        response.code,
                        response.toString(),
                        response.request.url.toString()
                    )
                }

            }
        }
    }

    /**
     * Text result, checked on the Handler thread. The body must be a JSON object whose
     * successCodeName field, as a string, equals BaseConfig.successCode or "10006". In that case
     * onSuccessBase and then onSuccess get the raw text. Any other code goes to onFailure with
     * that code and the successMsgName field.
     */
    private fun onSuccessStringMethod(str: String, call: Call) {
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", str)
        }
        mHandle?.post {
            if (mCallBack != null) {
                try {
                    val jsonObject = JSONObject(str)
                    val code = jsonObject.get(BaseConfig.getInstance.successCodeName).toString()
                    if (code == BaseConfig.getInstance.successCode || code == "10006") {
                        mCallBack!!.onSuccessBase(str)
                        mCallBack!!.onSuccess(str)
                    } else {
                        val msg = jsonObject.get(BaseConfig.getInstance.successMsgName).toString()
                        // code.toInt() throws for a non-numeric code such as "ERR". The catch
                        // below then reports it as onFailure(0, ...), as it does for a body that
                        // is not JSON or lacks the field.
                        mCallBack!!.onFailure(code.toInt(), msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (BaseConfig.getInstance.isLog) {
                        Log.i("myHttp", e.toString())
                    }
                    // Exceptions thrown by the listener's own onSuccessBase, onSuccess or
                    // onFailure also land here and become another onFailure call.
                    mCallBack!!.onFailure(0, e.toString())
                }
                if (mCallBack != null) {
                    mCallBack!!.onFinish()
                }
                if (httpFinish  != null) {
                    httpFinish!!.finish()
                }
                call.cancel()
            }
        }
    }

    /**
     * Image result: the bitmap is handed to the listener on the Handler thread, followed by
     * onFinish and OnHttpFinish.
     */
    private fun onSuccessImgMethod(bitmap: Bitmap?, call: Call) {
        mHandle?.post {
            if (mImgCallBack != null) {
                try {
                    // Bytes that are no image decode to null, which is reported as a failure.
                    mImgCallBack!!.onSuccess(bitmap ?: throw IOException("image could not be decoded"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    mImgCallBack!!.onFailure(e)
                }
                if (mImgCallBack != null) {
                    mImgCallBack!!.onFinish()
                }
                if (httpFinish  != null) {
                    httpFinish!!.finish()
                }
            }
        }
    }

    /**
     * Runs on the worker thread. It copies the body to mPath in 1024-byte chunks and posts a
     * progress percentage after each chunk, then posts onSuccess with the file. Both streams are
     * closed in finally, and onFinish and OnHttpFinish are posted last, after either success or
     * failure.
     */
    private fun onSuccessDownLoadMethod(call: Call, response: Response) {

        var outputStream: FileOutputStream? = null
        var iStream: InputStream? = null
        try {
            iStream = response.body!!.byteStream()
            val contentLength = response.body!!.contentLength()
            if (iStream  != null) {
                val file = File(mPath)
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(1024)
                var process = 0
                var len: Int
                // read returns -1 at end of stream; also() stores the count in len before the
                // comparison.
                while ((iStream!!.read(buffer)).also { len = it } != -1) {
                    outputStream!!.write(buffer, 0, len)
                    process += len
                    // A Kotlin lambda captures a var by reference, so this val copy makes each
                    // post report the count at the time of posting. For example, chunks of 1024
                    // and 1024 post 1024 and then 2048.
                    val finalProcess = process
                    mHandle?.post {
                        if (mDownLoadCallBack != null) {
                            mDownLoadCallBack!!.onResponseProgress(((finalProcess * 1f / contentLength) * 100).toInt())
                        }
                    }
                }
                // Queued after all progress posts, so the listener sees the last progress value
                // before onSuccess.
                mHandle?.post {
                    if (mDownLoadCallBack != null) {
                        mDownLoadCallBack!!.onSuccess(file)
                    }
                }
            }
            if (outputStream != null) {
                outputStream!!.flush()
            }
        } catch (e: Exception) {
            // Covers open, read and write errors, for example a missing parent directory for
            // mPath. onFailure is posted here, and onFinish still follows below.
            mHandle?.post {
                if (mDownLoadCallBack != null) {
                    mDownLoadCallBack!!.onFailure(e)
                }
            }
        } finally {
            // Close errors are swallowed so that the second stream is still closed and the final
            // post is reached.
            if (iStream != null) {
                try {
                    iStream!!.close()
                } catch (ex: IOException) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream!!.close()
                } catch (ex: IOException) {

                }
            }
        }
        mHandle?.post {
            if (mDownLoadCallBack != null) {
                mDownLoadCallBack!!.onFinish()
            }
            if (httpFinish  != null) {
                httpFinish!!.finish()
            }
            call.cancel()
        }
    }

    /**
     * Called on the Handler thread after a request's listener calls are done.
     */
    interface OnHttpFinish {
        fun finish()
    }

    /**
     * Receives the HTTP status, the response's toString and the request URL from onResponse,
     * unless the URL is excluded by httpCodeUrlNoContain.
     */
    interface OnHttpCode {
       fun code(code: Int, msg: String, url: String)
    }
}
