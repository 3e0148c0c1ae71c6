/*
 * Defines the contract between the level screen and its presenter. The view exposes its raw
 * widgets, so the presenter writes into them directly. The presenter offers three refresh entry
 * points that the fragment calls when matching bus events arrive.
 */
package com.belviria.mall.main.level

import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.youth.banner.Banner

class LevelContract {
    interface View : BaseView {
        val banner: Banner<*,*>
        val gv: GridView
        val bgIv: ImageView
        val tabTv: List<TextView>
        val tabIv: List<ImageView>
        val level2tv2:TextView
        val upLl:LinearLayout
        val levelLl:LinearLayout
        val maxLl:LinearLayout
        val upTv:TextView
        val levelTv:TextView
        val goTv:TextView
        val titleLl:RelativeLayout
        val nicknameTv:TextView
        val head:ImageView
        val titleRigltTv:TextView
     }
    /**
     * Each method refreshes one part of the screen; getData reloads the whole level data.
     */
    interface Presenter : BasePresenter<View> {
        fun updateHeadImg()
        fun updateNickName()
        fun getData()
    }
}
