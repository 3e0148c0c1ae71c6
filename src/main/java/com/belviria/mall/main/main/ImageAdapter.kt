/*
 * Feeds a banner with image URL strings: each page is a full-size ImageView created in
 * onCreateHolder and filled in onBindView through GlideUtil, which shows a placeholder while
 * loading and an error image on failure.
 */
package com.belviria.mall.main.main

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.welvetra.base.util.GlideUtil
import com.belviria.mall.R
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(mDatas: List<String>) :
    BannerAdapter<String, ImageAdapter.BannerViewHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Lets the view resize to keep the image's aspect ratio where its bounds allow.
        imageView.adjustViewBounds = true
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView

    }

    override fun onBindView(holder: BannerViewHolder?, data: String, position: Int, size: Int) {
        // A null holder is skipped, so nothing is bound for that position.
        holder?.apply {
            GlideUtil.setImageView(
                data,
                imageView,
                errorImageId = R.drawable.icon_err_order_detail,
                placeholderImageId = R.drawable.icon_def_order_detail
            )
        }
    }
}
