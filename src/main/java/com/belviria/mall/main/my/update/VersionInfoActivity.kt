/*
 * Shows the version-info screen. It inflates act_version_info and sets the title. It also exposes
 * four views from that layout to VersionInfoPresenter through the contract's View properties, so
 * the presenter can fill and wire them.
 */
package com.belviria.mall.main.my.update

import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class VersionInfoActivity : MVPBaseActivity<VersionInfoContract.View, VersionInfoPresenter>(), VersionInfoContract.View {
    override fun bindLayout(): Int {
        return R.layout.act_version_info
    }
    override fun getTitleTextView(tv: TextView) {
        tv.text = "版本信息"
    }

    /**
     * Each of these getters calls findViewById again on every read. Each setter discards the
     * assigned value, so a read always returns the view from the layout.
     */
    override var updateInfoLL: LinearLayout
        get() = findViewById(R.id.updateInfo)
        set(value) {}
    override var privateIndexTV: TextView
        get() = findViewById(R.id.privateIndex)
        set(value) {}
    override var versionNameTV: TextView
        get() = findViewById(R.id.versionName)
        set(value) {}
    override var aboutUsLL: LinearLayout
        get() = findViewById(R.id.aboutUs)
        set(value) {}
}
