package com.welvetra.base.util

import android.os.Handler
import android.os.Looper

object SDHandlerUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the runnable on the main thread after delayMillis. */
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
