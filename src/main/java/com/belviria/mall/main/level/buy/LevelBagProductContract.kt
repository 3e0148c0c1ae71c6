/*
 * MVP contract for the VIP gift pack screen: the view exposes the banner and product list widgets,
 * and the presenter offers goToRuler, which the activity calls from its "规则" button.
 */
package com.belviria.mall.main.level.buy

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView
import com.youth.banner.Banner

class LevelBagProductContract {
    interface View : BaseView {
        fun getBanner(): Banner<*, *>

        fun getProductListRV(): RecyclerListView

        fun setProductListRV(value: RecyclerListView)
    }

    interface Presenter : BasePresenter<View> {
        fun goToRuler()
    }
}
