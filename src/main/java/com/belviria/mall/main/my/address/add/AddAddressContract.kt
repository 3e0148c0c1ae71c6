/*
 * Declares what the add-address screen must expose to its presenter: the region row, four text
 * fields, the save button and the default-address switch. The presenter side adds nothing to
 * BasePresenter.
 */
package com.belviria.mall.main.my.address.add

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class AddAddressContract {
    interface View : BaseView {
        fun getSelectLl():LinearLayout
        fun getNameEt():EditText
        fun getCityEt():EditText
        fun getPhoneEt():EditText
        fun getDetailEt():EditText
        fun getAddSave():TextView
        fun getSwitchTv():Switch
    }
    interface Presenter :BasePresenter<View>
}
