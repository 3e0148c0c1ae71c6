package com.belviria.mall.main.my.address

import android.widget.ListView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.address.select.AddressSelectActivity
import com.belviria.mall.main.my.address.select.AddressSelectModel
import com.belviria.mall.main.my.address.select.ProvinceModel
import com.belviria.mall.main.my.order.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The area screen (nothing in the app starts it; it is opened directly). */
@RunWith(RobolectricTestRunner::class)
class AddressSelectTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private fun AddressSelectActivity.names() = findViewById<ListView>(R.id.actAddressSelectListView)!!.adapter
        ?.let { l -> (0 until l.count).map { (l.getItem(it) as AddressSelectModel.Result).name } } ?: emptyList()

    private fun AddressSelectActivity.pick(name: String) {
        check(Host.idleUntil { name in names() }) { "no $name in ${names()}" }
        findViewById<ListView>(R.id.actAddressSelectListView)!!.performItemClick(null, names().indexOf(name), 0)
    }

    /** Down a level per tap, back goes up one level, the district ends it with the three picks. */
    @Test fun walksDownAndBackAndReturnsThePicks() {
        Shopper()
        val a = Robolectric.buildActivity(AddressSelectActivity::class.java).setup().get()
        a.pick("广东省")
        a.pick("广州市")
        assertTrue(Host.idleUntil { "天河区" in a.names() })
        a.onBackListener()
        Host.idleUntil { "深圳市" in a.names() }
        a.onBackListener()
        a.pick("浙江省")
        a.pick("宁波市")
        a.pick("鄞州区")
        assertTrue(a.isFinishing)
        assertEquals(10001, shadowOf(a).resultCode)
        assertEquals(ProvinceModel(ProvinceModel.Result("33", "浙江省"), ProvinceModel.Result("3302", "宁波市"), ProvinceModel.Result("330212", "鄞州区")),
            shadowOf(a).resultIntent.getSerializableExtra("result"))
    }
}
