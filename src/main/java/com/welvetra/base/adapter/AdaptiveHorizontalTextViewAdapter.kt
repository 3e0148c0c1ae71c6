/*
 * Adapter that shows each string of its list as one styled TextView. Styling comes from an
 * optional TypedArray that is read once in init. getLayoutId and bindData are the two hooks it
 * fills in for BaseAdapter. bindData reapplies every style value on each bind, so a reused view
 * keeps none of its earlier styling.
 */
package com.welvetra.base.adapter

import android.app.Activity
import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.welvetra.base.R
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter

class AdaptiveHorizontalTextViewAdapter(
    listModel: ArrayList<String>,
    activity: Activity,
    attributes: TypedArray?
) : BaseAdapter<String>(listModel, activity) {
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    private var textSize = 0f
    private var textColor = 0
    private var bgColor = 0

    /**
     * A fallback is used for each attribute that is absent. The padding fallbacks of 14 and 7 and
     * the size fallback of 10 are raw pixels, not dp. With a null array every field stays 0, which
     * gives zero padding, zero text size, and transparent text and background.
     */
    init {
        if(attributes != null){
            paddingLeft   = attributes.getDimensionPixelSize(R.styleable.AdaptiveHorizontalTextView_paddingLeft, 14)
            paddingRight  = attributes.getDimensionPixelSize(R.styleable.AdaptiveHorizontalTextView_paddingRight, 14)
            paddingTop    = attributes.getDimensionPixelSize(R.styleable.AdaptiveHorizontalTextView_paddingTop, 7)
            paddingBottom = attributes.getDimensionPixelSize(R.styleable.AdaptiveHorizontalTextView_paddingBottom, 7)
            textSize      = attributes.getDimension(R.styleable.AdaptiveHorizontalTextView_textSize, 10f)
            textColor     = attributes.getColor(R.styleable.AdaptiveHorizontalTextView_textColor,  Color.parseColor("#FF333333"))
            bgColor       = attributes.getColor(R.styleable.AdaptiveHorizontalTextView_bgColor, Color.parseColor("#EEEEEE"))
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.view_adaptivehorizontaltextview
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: String) {
        // Looks up the TextView by its id inside convertView.
        val view = BaseSDAdapter.find<TextView>(R.id.view_adaptivehorizontaltextview_tv, convertView)
        view.text = model
        // The unit is pixels because getDimension already converted textSize to pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        view.setTextColor(textColor)
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        view.setBackgroundColor(bgColor)
    }
}
