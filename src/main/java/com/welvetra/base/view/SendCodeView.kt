/*
 * Turns a text view into a verification-code button with a countdown. startTime disables the view
 * and runs a one-second timer that decrements time and calls update. update shows the remaining
 * seconds on the disabled background, or the original text on the enabled one. When the count
 * passes zero, the timer stops and isSend resets.
 */
package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welvetra.base.R
import com.welvetra.base.util.SDTimerUtil

/**
 *View：SendCodeView
 *描述：[SendCodeView] 获取验证码倒计时
 */
class SendCodeView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private var time: Int = 0
    private var totalTime = 60
    private var defaultStr: String? = "获取验证码"
    var isSend: Boolean = false

    private val sdTimerUtil = SDTimerUtil()

    private var mTrueBg: Int = 0
    private var mFalseBg: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendCodeView)
        // The time attribute (default 60) sets the length of every countdown, and defaultStr keeps
        // the text set in layout XML so it can be restored later.
        time = typedArray.getInteger(R.styleable.SendCodeView_time, 60)
        totalTime = time
        defaultStr = text.toString()

        // mTrueBg is still 0 here, and setBackgroundResource(0) removes the background until
        // startTime supplies ids.
        update()
    }

    /**
     * 按发送状态更新文字、可用状态和背景
     */
    private fun update() {
        if (isSend) {
            text = "${time}s"
            isEnabled = false
            setBackgroundResource(mFalseBg)
        } else {
            text = defaultStr
            isEnabled = true
            setBackgroundResource(mTrueBg)
        }
    }

    fun startTime(trueBg: Int = R.drawable.layer_orange2_corner_item_single_ropright,
                  falseBg: Int = R.drawable.layer_orange3_corner_item_single_ropright) {
        mTrueBg = trueBg
        mFalseBg = falseBg
        // Taps while a countdown is running are ignored.
        if (!isSend) {
            isSend = true
            time = totalTime
            sdTimerUtil.startWork(0, 1000, object : SDTimerUtil.SDTimerListener {
                override fun onWorkMain() {
                    // The count drops before it is shown. With totalTime 60 the label shows 59s
                    // down to 0s, and the tick that reaches -1 restores defaultStr.
                    time -= 1
                    if (time < 0) {
                        sdTimerUtil.stopWork()
                        isSend = false
                    }
                    update()
                }

                override fun onWork() {
                }
            })
        }
    }
}
