/*
 * Screen for buying VIP gift packs. It hands its banner and product list views to the presenter
 * and sets the title bar colour and text. It adds a single "规则" right button whose click asks the
 * presenter to go to the rules.
 */
package com.belviria.mall.main.level.buy

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import com.youth.banner.Banner

class LevelBagProductActivity : MVPBaseActivity<LevelBagProductContract.View, LevelBagProductPresenter>(), LevelBagProductContract.View {

    /**
     * The views are looked up by id each time these getters are called.
     */
    override fun getBanner(): Banner<*, *> = findViewById(R.id.fragLevelBanner)

    override fun getProductListRV(): RecyclerListView = findViewById(R.id.productList)

    override fun setProductListRV(value: RecyclerListView) {

    }


    override fun setTitleBgColor(): Int {

        return Color.parseColor("#D8B782")
    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "购买VIP礼包"
    }

    override fun bindLayout(): Int = R.layout.act_level_bag_product

    override fun setTitleRightTextView(): List<String>? {
        return listOf("规则")
    }

    /**
     * There is only one right button, so the index is not checked.
     */
    override fun onTitleRightClickListener(index: Int, view: View) {
        mPresenter?.goToRuler()
    }
}
