/*
 * Defines the contract between the login screen and its presenter: the view exposes five widgets,
 * and the presenter interface adds nothing beyond BasePresenter.
 */
package com.belviria.mall.start.login

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class LoginContract {
    interface Presenter:BasePresenter<View>{

    }
    interface View:BaseView{
        val back:ImageView
        val phoneLl : LinearLayout
        val wxLogin : LinearLayout
        val selectIv : ImageView
        val tiaoKuan : TextView
    }
}
