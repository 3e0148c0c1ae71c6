/*
 * Wraps the body of any response whose request URL has a registered listener, so that reading it
 * reports a whole-number percent. Listeners are stored by URL string, and every access
 * synchronizes on the map. The lookup happens once, as the response arrives, so a listener must be
 * added before that point.
 */
package com.welvetra.glide.util

import com.welvetra.glide.listener.ProgressListener
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * OkHttp interceptor that reports the download progress (percent) of a URL to the listener
 * registered for it.
 */
object ProgressInterceptor : Interceptor {
    private val listeners = HashMap<String, ProgressListener>()

    fun addListener(url: String, listener: ProgressListener) {
        synchronized(listeners) { listeners[url] = listener }
    }

    fun removeListener(url: String) {
        synchronized(listeners) { listeners.remove(url) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The key must match OkHttp's string form of the URL exactly. With no listener or no body,
        // the response passes through unchanged.
        val listener = synchronized(listeners) { listeners[chain.request().url.toString()] } ?: return response
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body, listener)).build()
    }

    private class ProgressBody(private val body: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                var percent = -1
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    if (n > 0) read += n
                    val total = body.contentLength()
                    // End of stream, or an unknown or zero length, reports 100; otherwise 512 of
                    // 2048 bytes gives 25. Repeats of the last value are not sent.
                    val now = if (n == -1L || total <= 0) 100 else (read * 100 / total).toInt()
                    if (now != percent) {
                        percent = now
                        listener.onProgress(now)
                    }
                    return n
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
