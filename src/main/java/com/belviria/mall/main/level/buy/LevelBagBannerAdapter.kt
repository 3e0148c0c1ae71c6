/*
 * Turns each LevelBagBannerModel into one banner page with its title, a background chosen by grade
 * and a grid of its LevelModel details shown through LevelAdapter. Pages are inflated from
 * item_level_bag_banner using the last activity tracked by SDActivityManager, which also serves as
 * the grid adapter's activity. Every bind builds a new LevelAdapter.
 */
package com.belviria.mall.main.level.buy

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil
import com.welvetra.base.view.OpenGridView
import com.belviria.mall.R
import com.belviria.mall.main.level.LevelAdapter
import com.youth.banner.adapter.BannerAdapter

class LevelBagBannerAdapter(mData: List<LevelBagBannerModel>) : BannerAdapter<LevelBagBannerModel, LevelBagBannerAdapter.BannerViewHolder>(mData) {


    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view)

    override fun onBindView(holder: BannerViewHolder?, data: LevelBagBannerModel?, position: Int, size: Int) {
        holder?.view?.apply {
            val tvTitle = this.findViewById<TextView>(R.id.fragLeveltv)
            val bagBg = this.findViewById<ImageView>(R.id.bagBg)
            val gv = this.findViewById<OpenGridView>(R.id.product_gv)
            tvTitle.text = data?.title

            // background image per grade
            when (data?.grade) {
                1 -> bagBg.setImageResource(R.drawable.icon_tuanbj)

                2 -> bagBg.setImageResource(R.drawable.icon_hehuobj)

                3 -> bagBg.setImageResource(R.drawable.icon_lianbj)
            }

            // If data or details is null, the adapter is null and the grid is cleared.
            val adapter = data?.details?.let { LevelAdapter(it, SDActivityManager.getInstance().lastActivity) }
            gv.adapter = adapter
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view: View = SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity, R.layout.item_level_bag_banner)
        // Match-parent size makes each page fill the whole banner.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

}
