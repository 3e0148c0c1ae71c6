/*
 * Loads images into an ImageView through Glide, from a URL or an in-memory Bitmap, with
 * RequestOptions that set the placeholder, the error drawable and full disk caching. Each request
 * is bound to an Activity, either the one passed in or SDActivityManager's last activity, so Glide
 * ties the request to that activity's lifecycle. The progress overload first registers a
 * ProgressListener with ProgressInterceptor under the URL. It then loads into a custom target,
 * which sets the drawable and unregisters that URL's listener once the image is ready.
 */
package com.welvetra.base.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvetra.base.R
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.glide.listener.ProgressListener
import com.welvetra.glide.util.BlurTransformation
import com.welvetra.glide.util.ProgressInterceptor

object GlideUtil {
    private val TAG = "GlideUtil"

    fun setImageView(
        url: String,
        imageView: ImageView,
        vagueness: Boolean = false,
        radius: Int = 5,
        sampling: Int = 5,
        errorImageId: Int = R.drawable.ease_default_image,
        placeholderImageId: Int = R.drawable.ease_default_image,
        activity: Activity? = null
    ) {
        // A null activity falls back to the last tracked activity, so callers outside an Activity
        // can still load; Glide.with then scopes the request to that activity.
        var activity = activity
        if (activity == null) {
            activity = SDActivityManager.getInstance().lastActivity
        }
        val options = RequestOptions()
        options.error(errorImageId)
        options.placeholder(placeholderImageId)
        // ALL keeps both the downloaded source data and the decoded, transformed result in the
        // disk cache.
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        // radius and sampling are read only here, by BlurTransformation.
        if (vagueness) {
            Glide.with(activity)
                .load(url)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(
                            radius,
                            sampling
                        )
                    )
                )
                .into(imageView)
        } else {
            Glide.with(activity).load(url).apply(options).into(imageView)
        }
    }

    fun setImageView(url: String, imageView: ImageView, listener: ProgressListener) {
        // The listener is keyed by url and added before the request is issued, so it is already in
        // place when the download begins.
        addProgressListener(url, listener)
        // A SimpleTarget built with no size loads the image at its original size, and
        // onResourceReady sets the drawable on imageView by hand.
        val simpleTarget: SimpleTarget<Drawable> = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                imageView.setImageDrawable(resource)
                Log.d(TAG, "onResourceReady: ")
                // Once the drawable is shown, this url's entry is dropped from
                // ProgressInterceptor.
                ProgressInterceptor.removeListener(url)
            }

            override fun onStart() {
                super.onStart()
                Log.d(TAG, "onStart: ")
            }
        }
        val options = RequestOptions()
        options.error(R.drawable.ease_default_image)
        options.placeholder(R.drawable.ease_default_image)
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(SDActivityManager.getInstance().lastActivity).load(url).apply(options)
            .into(simpleTarget)
    }

    fun setBitmap(
        bitMap: Bitmap, imageView: ImageView, vagueness: Boolean = false,
        radius: Int = 5,
        errorImageId: Int = R.drawable.ease_default_image,
        placeholderImageId: Int = R.drawable.ease_default_image,
        activity: Activity? = null
    ) {
        var activity = activity
        if (activity == null) {
            activity = SDActivityManager.getInstance().lastActivity
        }
        val options = RequestOptions()
        options.error(errorImageId)
        options.placeholder(placeholderImageId)
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        if (vagueness) {
            Glide.with(activity)
                .load(bitMap)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
                .into(imageView)
        } else {
            Glide.with(activity).load(bitMap).apply(options).into(imageView)
        }
    }

    private fun addProgressListener(url: String, listener: ProgressListener) {
        ProgressInterceptor.addListener(url, listener)
    }
}
