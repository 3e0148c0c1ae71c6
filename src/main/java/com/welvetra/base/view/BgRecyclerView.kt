/*
 * Shifts an attached image view up as the list scrolls.
 */
package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class BgRecyclerView(context: Context, attrs: AttributeSet) : RecyclerListView(context, attrs) {
    var mImageView: ImageView? = null
    var offsetY = 0

    fun setImage(imageView: ImageView) {
        mImageView = imageView
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Scroll deltas add up, so after scrolls of 30 and 20 the image's top sits at -50 with its
        // height unchanged.
        offsetY += dy
        val offset = offsetY
        if (mImageView != null) mImageView!!.layout(
            0,
            -offset,
            mImageView!!.width,
            mImageView!!.height - offset
        )
    }
}
