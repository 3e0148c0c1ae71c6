package com.belviria.mall.main.my.address

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.address.add.AddAddressActivity
import com.belviria.mall.main.my.address.select.AddressSelectModel
import com.belviria.mall.main.my.order.Shopper
import com.belviria.mall.main.my.order.dialogWith
import com.belviria.mall.main.my.order.row
import com.belviria.mall.main.my.order.shown
import com.belviria.mall.main.my.order.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private fun HarvestAddressActivity.rows() = findViewById<View>(R.id.actAddressListView) as android.view.ViewGroup
    private fun Shopper.addresses() = (call("mall-account/app/receiveAddress/listAddressByMemberId", "")["result"] as List<*>).map { it as Map<*, *> }

    /** Picks province, city and district in the area dialog, each once its list has come. */
    private fun pickArea(vararg names: String) = names.forEach { name ->
        val list = { dialogWith("选择地区")?.findViewById<ListView>(R.id.dataList) }
        val at = { list()?.adapter?.let { l -> (0 until l.count).firstOrNull { (l.getItem(it) as AddressSelectModel.Result).name == name } } }
        check(Host.idleUntil { at() != null }) { "no $name" }
        list()!!.performItemClick(null, at()!!, 0)
    }

    /** My tab → 收货地址: the default is marked; set another default, delete, edit with a new area. */
    @Test fun myTabManagesAddresses() {
        val s = Shopper()
        val first = s.address("王五", "南山大道1号")
        s.address("赵六", "深南大道2号")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.actMainTab5)!!.performClick()
        Host.idleUntil(1)
        home.findViewById<View>(R.id.fragMyAddressLl)!!.performClick()
        val a = Host.next(home, HarvestAddressActivity::class.java).get()
        assertTrue(shown(a, "赵六").contains("我的收货地址"))
        assertEquals(listOf("王五", s.phone, "默认"), Host.texts(a.rows().row("王五")).take(3))
        assertFalse("默认" in Host.texts(a.rows().row("赵六")))

        a.rows().row("赵六").findViewById<View>(R.id.item_address_setefault)!!.performClick()
        Host.idleUntil { "默认" in Host.texts(a.rows().row("赵六")) }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertFalse("默认" in Host.texts(a.rows().row("王五")))

        a.rows().row("王五").findViewById<View>(R.id.item_address_delete)!!.performClick()
        Host.idleUntil { "王五" !in Host.texts(a.rows()) }
        assertEquals(listOf("赵六"), s.addresses().map { it["name"] })
        assertFalse(first in s.addresses().map { it["id"] })

        a.rows().row("赵六").findViewById<View>(R.id.item_address_et)!!.performClick()
        val e = Host.next(a, AddAddressActivity::class.java).get()
        assertTrue(shown(e, "修改收货地址").containsAll(listOf("赵六", s.phone, "广东省深圳市南山区", "深南大道2号")))
        e.findViewById<View>(R.id.actAddressAddCityTv)!!.performClick()
        pickArea("浙江省", "杭州市", "西湖区")
        assertEquals("浙江省 杭州市 西湖区", e.findViewById<EditText>(R.id.actAddressAddCityTv)!!.text.toString())
        Host.clickText(e.window.decorView, "保存")
        Host.idleUntil { e.isFinishing }
        assertEquals("浙江省杭州市西湖区", s.addresses().single()["areaName"])
        assertEquals(listOf("33", "3301", "330106"), s.addresses().single().let { listOf(it["provinceId"], it["cityId"], it["countyId"]) })
    }

    /** 新增收货地址: save stays off until every field is filled; a wrong phone is refused; the last chosen area is saved. */
    @Test fun addNeedsEveryFieldAndSavesTheChosenArea() {
        val s = Shopper()
        val a = Robolectric.buildActivity(HarvestAddressActivity::class.java).setup().get()
        assertTrue(shown(a, "暂无收货地址").contains("我的收货地址"))
        tap(a.window.decorView, "新增收货地址")
        val e = Host.next(a, AddAddressActivity::class.java).get()
        val save = e.findViewById<TextView>(R.id.actAddressAddSave)!!
        assertTrue(shown(e, "新增收货地址").isNotEmpty())
        e.findViewById<EditText>(R.id.actAddressName)!!.setText("孙七")
        e.findViewById<EditText>(R.id.actAddressPhoneEt)!!.setText("1380000")
        e.findViewById<EditText>(R.id.actAddressDetailEt)!!.setText("滨江路3号")
        assertFalse(save.isEnabled)

        e.findViewById<View>(R.id.actAddressSelectLl)!!.performClick()
        pickArea("广东省", "深圳市", "南山区")
        assertTrue(save.isEnabled)
        e.findViewById<View>(R.id.actAddressAddCityTv)!!.performClick()
        dialogWith("选择地区")!!.findViewById<View>(R.id.provinceLL)!!.performClick()
        pickArea("浙江省", "杭州市", "滨江区")
        assertEquals("浙江省 杭州市 滨江区", e.findViewById<EditText>(R.id.actAddressAddCityTv)!!.text.toString())
        e.findViewById<EditText>(R.id.actAddressName)!!.setText(" ")
        assertFalse(save.isEnabled)
        e.findViewById<EditText>(R.id.actAddressName)!!.setText("孙七")

        save.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的手机号" }
        assertFalse(e.isFinishing)
        e.findViewById<EditText>(R.id.actAddressPhoneEt)!!.setText(s.phone)
        save.performClick()
        Host.idleUntil { e.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        val saved = s.addresses().single()
        assertEquals(listOf("33", "3301", "330108", "浙江省杭州市滨江区", 1.0),
            listOf(saved["provinceId"], saved["cityId"], saved["countyId"], saved["areaName"], saved["defaultFlag"]))
    }

    /** Checkout opens the list with type 2: a tap hands the address back. */
    @Test fun pickModeReturnsTheTappedAddress() {
        val s = Shopper()
        val id = s.address("周八", "后海大道8号")
        val a = Robolectric.buildActivity(HarvestAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HarvestAddressActivity::class.java).putExtra("type", 2)).setup().get()
        assertTrue(shown(a, "周八").contains("选择收货地址"))
        a.rows().row("周八").findViewById<View>(R.id.item_address_ll)!!.performClick()
        assertTrue(a.isFinishing)
        assertEquals(10001, shadowOf(a).resultCode)
        assertEquals(id, (shadowOf(a).resultIntent.getSerializableExtra("model") as HarvestAddressModel.Result).id)
    }
}
