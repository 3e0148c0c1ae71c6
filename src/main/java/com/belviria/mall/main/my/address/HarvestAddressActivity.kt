/*
 * Hosts the address list screen in one of two modes read from the launch bundle, which picks the
 * title. It hands its list, add button, empty-state layout, header image and launch intent to the
 * presenter, and calls the presenter's onResume every time the screen resumes.
 */
package com.belviria.mall.main.my.address

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.BgRecyclerView
import com.belviria.mall.R

class HarvestAddressActivity : MVPBaseActivity<HarvestAddressContract.View, HarvestAddressPresenter>(),HarvestAddressContract.View {

    //值为1时为管理地址，值为2时为选择地址
    var type: Int = 1

    override fun initParms(parms: Bundle) {
        type = parms.getInt("type")
        super.initParms(parms)
    }

    override fun bindLayout(): Int = R.layout.act_harvest_address

    override fun getTitleTextView(tv: TextView) {
        // getInt returns 0 when the key is absent, so any type other than 1, including a missing
        // one, shows the selection title.
        tv.text=if(type==1){
            "我的收货地址"
        }
        else{
            "选择收货地址"
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override val listView: BgRecyclerView get() = findViewById(R.id.actAddressListView)

    override fun getAdd(): LinearLayout = findViewById(R.id.actAddressAdd)

    override fun getNoAddressLl(): LinearLayout = findViewById(R.id.actHarvestNoAddressLl)

    override fun getIntents(): Intent = intent

    override fun getTopBgImg(): ImageView = findViewById(R.id.topBg)
}
