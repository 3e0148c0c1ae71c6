/*
 * Shows the VIP gift pack purchase rules screen: the base activity inflates act_level_ruler, and
 * this class only sets a fixed title text and title bar color.
 */
package com.belviria.mall.main.level.buy.ruler

import android.graphics.Color
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class RevelRulerActivity : MVPBaseActivity<RevelRulerContract.View, RevelRulerPresenter>(),
    RevelRulerContract.View {


    override fun setTitleBgColor(): Int= Color.parseColor("#D8B782")

    override fun getTitleTextView(tv: TextView) {
        tv.text = "购买VIP礼包规则"
    }

    override fun bindLayout(): Int {
        return R.layout.act_level_ruler
    }
}
