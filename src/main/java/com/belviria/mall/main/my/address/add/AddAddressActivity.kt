/*
 * Screen for adding or editing a delivery address. It hands the presenter its form widgets through
 * the contract, and it picks its title from the type read out of the launch bundle.
 */
package com.belviria.mall.main.my.address.add

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class AddAddressActivity : MVPBaseActivity<AddAddressContract.View, AddAddressPresenter>(), AddAddressContract.View {

    override fun bindLayout() = R.layout.act_add_address

    /**
     * Type 1 gives the add-address title, and any other value gives the edit title.
     */
    override fun getTitleTextView(tv: TextView) {
        tv.setText(if (type == 1) "新增收货地址" else "修改收货地址")
    }
    override fun getSelectLl() = findViewById<LinearLayout>(R.id.actAddressSelectLl)

    override fun getNameEt() = findViewById<EditText>(R.id.actAddressName)

    override fun getCityEt() = findViewById<EditText>(R.id.actAddressAddCityTv)

    override fun getPhoneEt() = findViewById<EditText>(R.id.actAddressPhoneEt)

    override fun getDetailEt() = findViewById<EditText>(R.id.actAddressDetailEt)

    override fun getAddSave() = findViewById<TextView>(R.id.actAddressAddSave)

    // 1 = add a new address, otherwise edit an existing one
    var type= 1

    /**
     * The type is stored before the bundle goes to the base class. Bundle.getInt returns 0 when
     * "type" is absent, so a launch without it lands in edit mode.
     */
    override fun initParms(parms: Bundle) {
        type = parms.getInt("type")
        super.initParms(parms)
    }

    override fun getSwitchTv() = findViewById<Switch>(R.id.switchState)
}
