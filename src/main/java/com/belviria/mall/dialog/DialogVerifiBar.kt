/*
 * Shows a slide-to-verify dialog in which a touch listener drags the knob image right and
 * stretches the track view behind it. When the knob nears the right screen edge, the dialog shows
 * success, calls ScrollEnd and dismisses itself after 100 ms. Releasing the knob earlier snaps
 * both views back to their positions recorded on press.
 */
package com.belviria.mall.dialog

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color

import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDHandlerUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

/**
 * 带滑动验证的Dialog
 */
class DialogVerifiBar(mListener: ScrollEnd? = null) : SDDialogBase() {

    private lateinit var imgBar: ImageView
    private lateinit var textDetailTV: TextView
    private lateinit var huaKuaiXY: IntArray
    private lateinit var choiceImg: ImageView
    private lateinit var huaKuaiView: View
    private var lastX = 0
    private var right: Int = 0
    private var startLeft: Int = 0
    private var viewRight: Int = 0
    private var huakuaiWidth:Int = 0
    /**
     * Set on the first success and never cleared, so the callback and dismiss run once and later
     * releases leave the views in place.
     */
    private var isSuccess = false
    var mListener: ScrollEnd? = null

    fun setListener(scrollEnd: ScrollEnd): DialogVerifiBar {
        this.mListener = scrollEnd
        return this
    }

    init {
        this.mListener = mListener
        huaKuaiXY = IntArray(2)
        val view = SDViewUtil.getRId(context, R.layout.dialog_verif_bar)
        imgBar = view.findViewById(R.id.actPhoneLoginHuaKuai)
        huaKuaiView = view.findViewById(R.id.actPhoneLoginHuaKuaiView)
        textDetailTV = view.findViewById(R.id.textDetail)
        choiceImg = view.findViewById(R.id.choiceImg)

        imgBarTouch()
        setDialogView(view, false)
    }

    interface ScrollEnd {
        fun onScrollEnd() {}
    }

    private fun imgBarTouch() {
        imgBar.setOnTouchListener { v: View, ev: MotionEvent ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = ev.x.toInt()
                    right = imgBar.right
                    startLeft = imgBar.left
                    viewRight = huaKuaiView.right
                    huakuaiWidth = imgBar.width
                    huaKuaiXY = SDViewUtil.getLocationOnScreen(imgBar)!!
                }
                MotionEvent.ACTION_MOVE -> {
                    // ev.x is relative to imgBar, which is laid out again on each move, so this
                    // gives finger travel since the last step without updating lastX; a press at
                    // 20 and a 5 px move give 25 - 20 = 5, and after the knob shifts, 3 more px
                    // read 23.
                    var difference = ev.x.toInt() - lastX
                    // Rejects any step that would take the knob left of where it started.
                    if (imgBar.left + difference >= startLeft) {
                        val location = SDViewUtil.getLocationOnScreen(imgBar)!!
                        // Movement continues while the space right of the knob is larger than its
                        // starting distance from the left screen edge; with a 1080 px screen, a
                        // start x of 40 and a width of 100, it stops once x reaches 940.
                        val canMove = (SDViewUtil.getScreenWidth() - location[0] - huakuaiWidth) > huaKuaiXY[0]
                        if(canMove){
                            imgBar.layout(imgBar.left + difference, imgBar.top, imgBar.right + difference, imgBar.bottom)
                            huaKuaiView.layout(huaKuaiView.left, huaKuaiView.top, huaKuaiView.right + difference, huaKuaiView.bottom)
                        }else{
                            if(!isSuccess){
                                textDetailTV.text = "验证成功"
                                textDetailTV.setTextColor(Color.parseColor("#FF7E00"))
                                choiceImg.visibility = View.VISIBLE
                                mListener?.onScrollEnd()
                                SDHandlerUtil.runOnUiThreadDelayed({ dismiss() }, 100)
                            }
                            isSuccess = true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if(!isSuccess){
                        imgBar.layout(0, imgBar.top , right, imgBar.bottom )
                        huaKuaiView.layout(huaKuaiView.left, huaKuaiView.top, viewRight, huaKuaiView.bottom)
                    }
                }
                else -> {}
            }
            // Consuming every event keeps MOVE and UP coming to this listener.
            true
        }
    }

}
