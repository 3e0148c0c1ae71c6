/*
 * Adapts Glide to the UnicornImageLoader interface so that SDK's image requests load
 * asynchronously as bitmaps. loadImage adjusts the requested size, starts a Glide bitmap request
 * bound to the stored context, and hands the decoded bitmap to the listener. Start, failure and
 * clear callbacks do nothing. The synchronous variant returns null without loading anything.
 */
package com.belviria.mall.qiyu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class GlideImageLoader(var context: Context):UnicornImageLoader {


    override fun loadImage(uri: String, width: Int, height: Int, listener: ImageLoaderListener) {
        var targetWidth = width
        var targetHeight = height
        // A width or height of zero or less is replaced with Target.SIZE_ORIGINAL, so Glide
        // decodes at the image's own size on that axis. For example, (0, 200) becomes
        // (SIZE_ORIGINAL, 200).
        if (targetWidth <= 0) {
            targetWidth = Target.SIZE_ORIGINAL
        }
        if (targetHeight <= 0) {
            targetHeight = Target.SIZE_ORIGINAL
        }
        Glide.with(context).asBitmap().load(uri)
                .into(object : SimpleTarget<Bitmap>(targetWidth, targetHeight){
                    override fun onLoadStarted(placeholder: Drawable?) {
                    }
                    // The listener hears nothing on failure; only onResourceReady calls it.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (listener != null) {
                            listener.onLoadComplete(resource)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
    }


    override fun loadImageSync(uri: String, width: Int, height: Int): Bitmap? {
        return null
    }
}
