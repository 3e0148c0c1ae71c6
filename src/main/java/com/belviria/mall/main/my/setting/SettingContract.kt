/*
 * Pairs empty View and Presenter interfaces that only tie the settings screen to the base MVP
 * types.
 */
package com.belviria.mall.main.my.setting

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class SettingContract {
    interface View:BaseView{
    }

    interface Presenter:BasePresenter<View>{
    }
}
