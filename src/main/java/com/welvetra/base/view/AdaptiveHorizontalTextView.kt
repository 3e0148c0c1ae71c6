/*
 * Builds a horizontal run of text items from a comma-separated styled attribute and hands them to
 * an adapter, which also receives the retained styled attributes. Calling setData later replaces
 * the adapter in the same way.
 */
package com.welvetra.base.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import com.welvetra.base.R
import com.welvetra.base.adapter.AdaptiveHorizontalTextViewAdapter
import com.welvetra.base.manager.SDActivityManager

class AdaptiveHorizontalTextView : AdaptiveHorizontalLayoutView {

    private lateinit var attributes: TypedArray

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.AdaptiveHorizontalTextView
        )

        // A missing attribute gives null, which toString turns into the text "null".
        texts = attributes.getString(
            R.styleable.AdaptiveHorizontalTextView_texts
        ).toString()
        setGravity(Gravity.CENTER_VERTICAL)

        // For example, "a,b" gives two items, and an empty string gives one empty item.
        var strings = texts.split(",")
        val list = ArrayList<String>()
        for (text in strings) {
            list.add(text)
        }
        setData(list)
    }

    private var texts: String = ""

    fun setData(list: ArrayList<String>) {
        this.setAdapter(
            AdaptiveHorizontalTextViewAdapter(
                list,
                SDActivityManager.instance.lastActivity,
                attributes
            )
        )
            .start()
    }
}
