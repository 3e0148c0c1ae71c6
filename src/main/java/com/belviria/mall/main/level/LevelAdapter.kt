/*
 * Turns a list of LevelModel rows into item_level row views. getLayoutId names the single row
 * layout, and bindData fills one row from its model. The model's text is rendered as HTML, and its
 * image code picks an icon from a fixed table. No state is kept between rows, and every bind sets
 * both the text and the image again.
 */
package com.belviria.mall.main.level

import android.app.Activity
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

/**
 * Hands the rows and the Activity straight to BaseAdapter and adds no fields of its own.
 */
class LevelAdapter(listModel: List<LevelModel>, activity: Activity) :
    BaseAdapter<LevelModel>(listModel, activity) {
    /**
     * All positions share one layout, so position, convertView and parent play no part in the
     * result.
     */
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_level
    }

    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: LevelModel
    ) {
        // Both child views are looked up through BaseSDAdapter.find inside convertView, the row
        // view being bound.
        val itemLevelImageIv = BaseSDAdapter.find<ImageView>(
            R.id.item_level_iamge,
            convertView
        )
        val itemLevelTextTv = BaseSDAdapter.find<TextView>(R.id.item_level_text, convertView)
        // The text is parsed as HTML with flags 0 (legacy mode), so tags in it become styled
        // spans; this two-argument Html.fromHtml overload needs API level 24 or higher.
        itemLevelTextTv.text = Html.fromHtml(model.text, 0)
        // The image code is compared as an exact string. Codes form four groups by leading digit,
        // with 4, 7, 8 and 9 entries. Any other value, for example "105" or "1010", falls to the
        // else branch and shows the same icon as "101". Every branch sets an image, so a reused
        // row view never keeps the icon of the row it showed before.
        when (model.image) {
            "101" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zigousheng)
            }
            "102" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituihaoyou)
            }
            "103" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuihaoyou)
            }
            "104" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_shouhouwuyou)
            }

            "201" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zigousheng2)
            }
            "202" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituihaoyou2)
            }
            "203" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuihaoyou2)
            }
            "204" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituiyaoqingjiang)
            }
            "205" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhuanshukefu)
            }
            "206" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_shouhouwuyou2)
            }
            "207" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jisusongda)
            }

            "301" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zigousheng3)
            }
            "302" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituihaoyou3)
            }
            "303" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuihaoyou3)
            }
            "304" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituiyaoqing)
            }
            "305" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuiyaoqing)
            }
            "306" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhuanshukefu3)
            }
            "307" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_shouhouwuyou3)
            }
            "308" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jisusongda3)
            }

            "401" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zigousheng4)
            }
            "402" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituihaoyou4)
            }
            "403" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuihaoyou4)
            }
            "404" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhituiyaoqing4)
            }
            "405" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jiantuiyaoqing4)
            }
            "406" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_zhuanshukefu4)
            }
            "407" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_shouhouwuyou4)
            }
            "408" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_jisusongda4)
            }
            "409" -> {
                itemLevelImageIv.setImageResource(R.drawable.icon_wuxianyijin)
            }
            else -> itemLevelImageIv.setImageResource(R.drawable.icon_zigousheng)
        }


    }
}
