/*
 * Supplies the login screen's widgets from the act_login layout to its presenter through the
 * LoginContract.View properties, and asks the base activity for full-screen display; all click
 * handling is attached by the presenter.
 */
package com.belviria.mall.start.login

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class LoginActivity : MVPBaseActivity<LoginContract.View, LoginPresenter>(), LoginContract.View {
    /**
     * Each property is a getter, so every read repeats the findViewById lookup instead of keeping
     * a reference to the view.
     */
    override val back: ImageView get() = findViewById<ImageView>(R.id.actLoginBack)
    override val phoneLl: LinearLayout get() = findViewById<LinearLayout>(R.id.actLoginPhoneLl)
    override val wxLogin: LinearLayout get() = findViewById<LinearLayout>(R.id.actLoginWxLogin)
    override val selectIv: ImageView get() = findViewById<ImageView>(R.id.actLoginSelectIv)
    override val tiaoKuan: TextView get() = findViewById<TextView>(R.id.actLoginTiaoKuan)
    override fun bindLayout(): Int {
        return R.layout.act_login
    }

    override fun setFullScreen(): Boolean {
        return true
    }
}
