/*
 * Hosts the nickname-editing screen; it only supplies its layout, and the generic base activity
 * pairs it with its presenter.
 */
package com.belviria.mall.main.my.Information.name

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class UpdateNickNameActivity : MVPBaseActivity<UpdateNickNameContract.View, UpdateNickNamePresenter>(), UpdateNickNameContract.View {

    override fun bindLayout(): Int {
        return R.layout.act_updatenickname
    }


}
