/*
 * Screen for the region picker: it gives the presenter its layout, title, list view and launching
 * intent, and routes back presses to the presenter, which steps up one level before closing.
 */
package com.belviria.mall.main.my.address.select

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class AddressSelectActivity : MVPBaseActivity<AddressSelectContract.View, AddressSelectPresenter>(), AddressSelectContract.View {
    override fun getListView(): ListView {
        return findViewById(R.id.actAddressSelectListView)
    }

    override fun getIntents(): Intent {
        return getIntent()
    }

    override fun bindLayout(): Int {
        return R.layout.act_addressselect
    }

    override fun getTitleTextView(tv: TextView) {
        tv.setText("选择地区")
    }

    override fun onBackListener() {
        getMPresenter()?.back()
    }
}
