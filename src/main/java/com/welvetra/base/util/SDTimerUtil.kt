package com.welvetra.base.util

import android.os.Handler
import android.os.Looper

/**
 * Main-thread timer: startWork(delay, listener) fires once after delay; startWork(delay, period,
 * listener) fires after delay and then every period until stopWork(). Each tick calls onWork and
 * then onWorkMain.
 */
class SDTimerUtil {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null
    var isWorking = false
        private set

    interface SDTimerListener {
        fun onWork()
        fun onWorkMain()
    }

    fun startWork(delay: Long, listener: SDTimerListener) = startWork(delay, 0, listener)

    fun startWork(delay: Long, period: Long, listener: SDTimerListener) {
        stopWork()
        isWorking = true
        val runnable = object : Runnable {
            override fun run() {
                if (period > 0) handler.postDelayed(this, period) else isWorking = false
                listener.onWork()
                listener.onWorkMain()
            }
        }
        task = runnable
        handler.postDelayed(runnable, delay)
    }

    fun stopWork() {
        task?.let { handler.removeCallbacks(it) }
        task = null
        isWorking = false
    }
}
