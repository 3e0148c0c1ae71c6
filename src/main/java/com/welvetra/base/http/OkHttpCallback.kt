/*
 * Groups three abstract listener types for the HTTP manager: Callback for text responses,
 * ImgCallback for bitmaps and ProgressCallback for file downloads. Callback and ImgCallback
 * require only onSuccess, and their other hooks do nothing unless overridden. ProgressCallback
 * also requires failure and progress handling, and OkHttpManager's blocking download drives it as
 * progress calls, then onSuccess or onFailure, then onFinish.
 */
package com.welvetra.base.http

import android.graphics.Bitmap

import com.google.zxing.WriterException

import java.io.File
import java.text.ParseException

class OkHttpCallback {

    abstract class Callback {
        open fun onSuccessBase(result: String) {}

        /**
         * @param result 返回的字符串
         */
        @Throws(WriterException::class, ParseException::class)
        abstract fun onSuccess(result: String)

        /**
         * @param code 错误代码
         * @param msg  错误信息
         */
        open fun onFailure(code: Int, msg: String) {}

        open fun onStart() {
            // 开始时监听回调
        }

        open fun onFinish() {
            // 完成后监听回调
        }
    }

    abstract class ImgCallback {
        abstract fun onSuccess(bitmap: Bitmap)

        open fun onFailure(e: Exception) {}

        open fun onStart() {
            // 开始时监听回调
        }

        open fun onFinish() {
            // 完成后监听回调
        }
    }

    abstract class ProgressCallback {
        abstract fun onSuccess(file: File)
        abstract fun onFailure(e: Exception)

        /**
         * In the blocking download, size is a whole percent of the content length, not a byte
         * count.
         */
        abstract fun onResponseProgress(size: Int)

        open fun onStart() {
            // 开始时监听回调
        }

        open fun onFinish() {
            // 完成后监听回调
        }
    }
}
