/*
 * Screen that only supplies the act_setting layout to its MVP base class, acting as its own View
 * paired with a SettingPresenter.
 */
package com.belviria.mall.main.my.setting

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class SettingActivity : MVPBaseActivity<SettingContract.View, SettingPresenter>(), SettingContract.View{
    override fun bindLayout(): Int {
        return R.layout.act_setting
    }
}
