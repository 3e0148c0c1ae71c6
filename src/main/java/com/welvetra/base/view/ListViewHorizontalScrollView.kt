/*
 * Wraps a ListViewLinearLayoutView, set to horizontal, inside a horizontal scroll view so that a
 * row of adapter items can scroll sideways. Adapters and view lists go straight to that inner
 * view.
 */
package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Adapter
import android.widget.HorizontalScrollView

class ListViewHorizontalScrollView(context: Context, attrs: AttributeSet) :
    HorizontalScrollView(context, attrs) {
    /**
     * The inner view gets the same attribute set as this one.
     */
    private val listView: ListViewLinearLayoutView = ListViewLinearLayoutView(context, attrs)

    init {
        listView.setOrientation(ListViewLinearLayoutView.OrientationType.HORIZONTAL)
        this.addView(listView)
    }

    /** Also settable as a property (x.adapter = ...). */
    @get:JvmName("adapterValue") @set:JvmName("adapterValue")
    var adapter: Adapter? = null
        set(value) { field = value; value?.let { setAdapter(it) } }

    fun setAdapter(adapter: Adapter) {
        listView.setAdapter(adapter)
    }

    fun addView(list: List<View>) {
        listView.addView(list)
    }
}
