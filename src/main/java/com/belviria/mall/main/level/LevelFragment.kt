/*
 * Implements the level screen's view by handing the presenter the widgets from the frag_level
 * layout through synthetic view properties. It forwards event-bus messages to presenter refreshes
 * and stops the banner when the fragment stops. The presenter reaches every widget only through
 * these getters.
 */
package com.belviria.mall.main.level

import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import com.sunday.eventbus.SDBaseEvent
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.frag_level.*

class LevelFragment :
    MVPBaseFragment<LevelContract.View, LevelPresenter>(),
    LevelContract.View {
    // Stops the banner's playback while the fragment is not visible, so it does not keep running
    // in the background.
    override fun onStop() {
        super.onStop()
        banner.stop()
    }

    // Each getter resolves a synthetic view reference, so it is only usable while the fragment's
    // view exists.
    override val banner: Banner<*, *>
        get() = fragLevelBanner
    override val gv: GridView
        get() = fragLevelGv
    override val bgIv: ImageView
        get() = fragLevelBgIv
    // Builds a new four-item list on every read; index i here and in tabIv refers to the same tab
    // position, ordered 1 to 4.
    override val tabTv: List<TextView>
        get() = listOf(fragLevelTabTv1, fragLevelTabTv2, fragLevelTabTv3, fragLevelTabTv4)
    override val tabIv: List<ImageView>
        get() = listOf(fragLevelTabIv1, fragLevelTabIv2, fragLevelTabIv3, fragLevelTabIv4)

    override val level2tv2: TextView
        get() = fragLevel2tv2
    override val upLl: LinearLayout
        get() = fragLevelUpLl
    override val levelLl: LinearLayout
        get() = fragLevelLl
    override val maxLl: LinearLayout
        get() = fragLevelMaxLl
    override val upTv: TextView
        get() = fragLevelUpTv
    override val levelTv: TextView
        get() = fragLevelTv
    override val goTv: TextView
        get() = fragLevelBottomGoTv
    override val titleLl: RelativeLayout
        get() = fragLevelTitleLl

    override val head: ImageView
        get() = fragLevelHead
    override val nicknameTv: TextView
        get() = fragLevelnicknameTv
    override val titleRigltTv: TextView
        get() = fragLevelTitleRigltTv

    override fun bindLayout() = R.layout.frag_level

    // Unknown tag values make valueOf return null, and those events are dropped; a null presenter
    // also makes each branch a no-op.
    override fun onEventMainThread(event: SDBaseEvent) {
        val tag = EnumEventTag.valueOf(event.tagInt)
        tag?.let {
            when (it) {
                EnumEventTag.UPDATE_HEAD_IMG -> {
                    mPresenter?.updateHeadImg()
                }
                EnumEventTag.UPDATE_NICKNAME -> {
                    mPresenter?.updateNickName()
                }
                // A level change reloads all screen data rather than updating single widgets.
                EnumEventTag.UPDATE_LEVEL -> {
                    mPresenter?.getData()
                }
                else -> {}
            }
        }
    }

}
