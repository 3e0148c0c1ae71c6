package com.welvetra.base.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLinearLayout
import com.zhy.autolayout.AutoRelativeLayout

/**
 * AppCompatActivity whose layouts inflate FrameLayout, LinearLayout and RelativeLayout as their
 * AutoLayout versions, so px sizes scale to the design width.
 */
open class AutoLayoutActivity : AppCompatActivity() {
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return when (name) {
            "FrameLayout" -> AutoFrameLayout(context, attrs)
            "LinearLayout" -> AutoLinearLayout(context, attrs)
            "RelativeLayout" -> AutoRelativeLayout(context, attrs)
            else -> super.onCreateView(name, context, attrs)
        }
    }
}
