/*
 * On init with an attached view, adds ten models to the list field and sets an adapter over them
 * on the view's list, using the activity manager's last activity.
 */
package com.belviria.mall.main.recommend

import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class RecommendPresenter : BasePresenterImpl<RecommendContract.View>(), RecommendContract.Presenter {
    var list = ArrayList<RecommendModel>()

    override fun init() {
        mView?.let {
            for (i in 1..10) {
                list.add(RecommendModel())
            }
            val adapter = RecommendAdapter(list, SDActivityManager.getInstance().lastActivity)
            it.listView.adapter = adapter
        }
    }


}
