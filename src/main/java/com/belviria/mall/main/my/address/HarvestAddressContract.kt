/*
 * Defines the address screen's MVP contract. The presenter adds only a resume hook, and the view
 * hands it the widgets and launch intent it needs rather than the presenter looking them up.
 */
package com.belviria.mall.main.my.address

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.BgRecyclerView

class HarvestAddressContract {
    interface Presenter: BasePresenter<View>{
        fun onResume()
    }
    interface View :BaseView{
        val listView: BgRecyclerView
        fun getAdd(): LinearLayout
        fun getNoAddressLl(): LinearLayout
        fun getIntents(): Intent
        fun getTopBgImg(): ImageView
    }
}
