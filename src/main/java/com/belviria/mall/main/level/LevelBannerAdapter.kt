/*
 * Supplies the pages of a youth Banner, one card per LevelBannerModel.Result entry. onCreateHolder
 * builds each page from R.layout.item_level_banner, and onBindView fills it from one entry. The
 * corner marker depends only on the page position, while the grade number picks the head image,
 * the background and the text colours for grades 0 to 3. Child views are looked up by id on every
 * bind rather than kept in the holder. Both the page view and every colour come through the
 * activity that SDActivityManager reports as lastActivity.
 */
package com.belviria.mall.main.level

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.youth.banner.adapter.BannerAdapter

/**
 * mData goes straight to BannerAdapter, and this class keeps no fields of its own.
 */
class LevelBannerAdapter(mData: List<LevelBannerModel.Result>) :
    BannerAdapter<LevelBannerModel.Result, LevelBannerAdapter.BannerViewHolder>(mData) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The page view comes from SDViewUtil.getRId with item_level_banner, using
        // SDActivityManager's lastActivity rather than parent's context.
        val view =
            SDViewUtil.getRId(SDActivityManager.getInstance().lastActivity, R.layout.item_level_banner);
        // Width and height are forced to MATCH_PARENT so each page fills the whole banner.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: LevelBannerModel.Result?,
        position: Int,
        size: Int
    ) {
        // A null holder makes the call do nothing. A null data finds the child views but changes
        // none of them, so the page keeps whatever it last showed.
        if (holder != null) {
            val itemLevelZuoshang1Iv = holder.view.findViewById<ImageView>(R.id.item_level_zuoshang1Iv)
            val itemLevelZuoshang2Iv = holder.view.findViewById<ImageView>(R.id.item_level_zuoshang2Iv)
            val itemLevelBannerHeadIv =
                holder.view.findViewById<ImageView>(R.id.item_level_banner_headIv)
            val itemLevelBannerGradeTv =
                holder.view.findViewById<TextView>(R.id.item_level_banner_gradeTv)
            val itemLevelBannerNameTv =
                holder.view.findViewById<TextView>(R.id.item_level_banner_nameTv)
            val itemLevelBannerMsgTv =
                holder.view.findViewById<TextView>(R.id.item_level_banner_msgTv)
            val itemLevelBannerBgIv =
                holder.view.findViewById<ImageView>(R.id.item_level_banner_bgIv)
            if (data != null) {
                // Position 0 shows item_level_zuoshang1Iv and hides item_level_zuoshang2Iv, and
                // every later position does the reverse; for example, position 2 shows only the
                // second one.
                when (position) {
                    0 -> {
                        itemLevelZuoshang1Iv.visibility = View.VISIBLE
                        itemLevelZuoshang2Iv.visibility = View.GONE
                    }
                    else -> {
                        itemLevelZuoshang1Iv.visibility = View.GONE
                        itemLevelZuoshang2Iv.visibility = View.VISIBLE
                    }
                }
                // Grades below 1 hide the grade label, so for grade 0 the gradeKey text is still
                // set and coloured but not seen; grades 1 and above show it.
                if (data.grade < 1) itemLevelBannerGradeTv.visibility = View.GONE else itemLevelBannerGradeTv.visibility =
                    View.VISIBLE

                // These three texts are set for every grade, including grades that match no branch
                // below.
                itemLevelBannerGradeTv.text = data.gradeKey
                itemLevelBannerNameTv.text = data.gradeName
                itemLevelBannerMsgTv.text = data.gradeDescription
                // Grades 0 to 3 each set a head image, a background and three text colours. Any
                // other grade, for example 4 or -1, matches no branch and sets none of them.
                when (data.grade) {
                    0 -> {
                        itemLevelBannerHeadIv.setImageResource(R.drawable.icon_youxuan)
                        itemLevelBannerBgIv.setImageResource(R.drawable.icon_youxuanbj)
                        // Each colour is read through a fresh lookup of lastActivity;
                        // Context.getColor needs API level 23 or higher.
                        itemLevelBannerGradeTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_33)
                        )
                        itemLevelBannerNameTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_33)
                        )
                        // Only grade 0 gives the description its own colour (color_66), distinct
                        // from the grade and name colour (color_33).
                        itemLevelBannerMsgTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_66)
                        )
                    }
                    1 -> {
                        itemLevelBannerHeadIv.setImageResource(R.drawable.icon_tuanzhang3)
                        itemLevelBannerBgIv.setImageResource(R.drawable.icon_dengjibj)
                        itemLevelBannerGradeTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_tuan)
                        )
                        itemLevelBannerNameTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_tuan)
                        )
                        itemLevelBannerMsgTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_tuan)
                        )
                    }
                    2 -> {
                        itemLevelBannerHeadIv.setImageResource(R.drawable.icon_hehuoren3)
                        itemLevelBannerBgIv.setImageResource(R.drawable.icon_hehuorenbj)
                        itemLevelBannerGradeTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_hehuo)
                        )
                        itemLevelBannerNameTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_hehuo)
                        )
                        // Grade 2 uses color_hehuo for the grade and name but color_hehuo_small
                        // for the description.
                        itemLevelBannerMsgTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.color_hehuo_small)
                        )
                    }
                    3 -> {
                        itemLevelBannerHeadIv.setImageResource(R.drawable.icon_chuangshiren4)
                        itemLevelBannerBgIv.setImageResource(R.drawable.icon_chuangshirenbj)
                        // Grade 3 colours all three texts with coclor_lianhe, just as grade 1 uses
                        // color_tuan for all three.
                        itemLevelBannerGradeTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.coclor_lianhe)
                        )
                        itemLevelBannerNameTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.coclor_lianhe)
                        )
                        itemLevelBannerMsgTv.setTextColor(
                            SDActivityManager.getInstance().lastActivity.getColor(R.color.coclor_lianhe)
                        )
                    }
                }
            }
        }
    }


    /**
     * Holds only the page's root view, from which onBindView finds the children on each bind.
     * Being an inner class, it also keeps a reference to the adapter.
     */
    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view)

}
