/*
 * Covers the address list (HarvestAddressActivity), the add and edit screen and the area picker
 * against the server chosen by Host.useServer. Each test starts from a new Shopper, whose
 * addresses are read back from the server to check what was saved. Area choices go through choose,
 * which waits until a name is in a ListView's adapter and then clicks that position. pickArea
 * applies it to the 选择地区 dialog once per level, province, city, then district. Saved records are
 * compared by their province, city and county ids, tying each picked name to its code.
 */
package com.belviria.mall.main.my.address

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.address.add.AddAddressActivity
import com.belviria.mall.main.my.address.select.AddressSelectActivity
import com.belviria.mall.main.my.address.select.AddressSelectModel
import com.belviria.mall.main.my.address.select.ProvinceModel
import com.belviria.mall.main.my.order.*
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Addresses (J5, J6) and the area screen (J7). */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private fun HarvestAddressActivity.row(name: String) = findViewById<ViewGroup>(R.id.actAddressListView)!!.row(name)
    /**
     * Names come from the adapter's items, not the drawn rows, so entries scrolled out of view
     * still count; with no adapter yet the result is an empty list.
     */
    private fun ListView.names() = adapter?.let { l -> (0 until l.count).map { (l.getItem(it) as AddressSelectModel.Result).name } } ?: emptyList()

    /** Taps [name] in [list] once it is there. */
    private fun choose(list: () -> ListView?, name: String) {
        // check throws IllegalStateException with "no <name>" when the wait fails; the lambda
        // looks the list up again on every call, so the current dialog's list is used.
        check(Host.idleUntil { list()?.names()?.contains(name) == true }) { "no $name" }
        // The click goes by the name's adapter position, with a null view and id 0.
        list()!!.performItemClick(null, list()!!.names().indexOf(name), 0)
    }

    private fun pickArea(vararg names: String) = names.forEach { choose({ dialogWith("选择地区")?.findViewById(R.id.dataList) }, it) }

    private fun AddAddressActivity.field(id: Int) = findViewById<EditText>(id)!!

    /** My tab → 收货地址: the default is marked; set another default, delete, open one for editing. */
    @Test fun myTabManagesAddresses() {
        val s = Shopper()
        s.address("王五", "南山大道1号")
        s.address("赵六", "深南大道2号")
        val a = OrderListTest.fromMyTab(R.id.fragMyAddressLl, HarvestAddressActivity::class.java)
        assertTrue(shown(a, "赵六").contains("我的收货地址"))
        // The first address added is the default: its row starts with name, phone and the 默认 mark.
        assertEquals(listOf("王五", s.phone, "默认"), Host.texts(a.row("王五")).take(3))
        assertFalse("默认" in Host.texts(a.row("赵六")))

        a.row("赵六").findViewById<View>(R.id.item_address_setefault)!!.performClick()
        Host.idleUntil { "默认" in Host.texts(a.row("赵六")) }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // Moving the mark to 赵六 takes it off 王五, so only one row is marked.
        assertFalse("默认" in Host.texts(a.row("王五")))
        a.row("王五").findViewById<View>(R.id.item_address_delete)!!.performClick()
        Host.idleUntil { "王五" !in Host.texts(a.findViewById(R.id.actAddressListView)!!) }
        // The delete reaches the server: only 赵六 is left there.
        assertEquals(listOf("赵六"), s.addresses().map { it["name"] })

        a.row("赵六").findViewById<View>(R.id.item_address_et)!!.performClick()
        val e = Host.next(a, AddAddressActivity::class.java).get()
        assertTrue(shown(e, "修改收货地址").containsAll(listOf("赵六", s.phone, "广东省深圳市南山区", "深南大道2号")))
        e.field(R.id.actAddressAddCityTv).performClick()
        pickArea("浙江省", "杭州市", "西湖区")
        Host.clickText(e.window.decorView, "保存")
        Host.idleUntil { e.isFinishing }
        // The server keeps each level's code, 33, 3301 and 330106, and the area name joined
        // without spaces, while the add screen's field shows the names separated by spaces.
        assertEquals(listOf("33", "3301", "330106", "浙江省杭州市西湖区"), s.addresses().single().let { listOf(it["provinceId"], it["cityId"], it["countyId"], it["areaName"]) })
    }

    /** 新增收货地址: save stays off until every field is filled; a wrong phone is refused; the area picked last is saved. */
    @Test fun addNeedsEveryFieldAndSavesTheChosenArea() {
        val s = Shopper()
        val a = Robolectric.buildActivity(HarvestAddressActivity::class.java).setup().get()
        shown(a, "暂无收货地址")
        tap(a.window.decorView, "新增收货地址")
        val e = Host.next(a, AddAddressActivity::class.java).get()
        shown(e, "新增收货地址")
        val save = e.findViewById<View>(R.id.actAddressAddSave)!!
        e.field(R.id.actAddressName).setText("孙七")
        // A seven-digit phone passes the filled-in check but is refused on save.
        e.field(R.id.actAddressPhoneEt).setText("1380000")
        e.field(R.id.actAddressDetailEt).setText("滨江路3号")
        // Name, phone and detail are filled but no area yet, so save stays off.
        assertFalse(save.isEnabled)
        e.findViewById<View>(R.id.actAddressSelectLl)!!.performClick()
        pickArea("广东省", "深圳市", "南山区")
        assertTrue(save.isEnabled)
        e.field(R.id.actAddressAddCityTv).performClick()
        val d = dialogWith("选择地区")!!
        val areas = d.findViewById<ListView>(R.id.dataList)!!
        d.findViewById<View>(R.id.provinceLL)!!.performClick()
        // Picking a new province on the province tab leaves the city list of 浙江省 showing.
        pickArea("浙江省") // another province: the county tab stays shut until one of its cities is picked
        assertTrue(Host.idleUntil { "杭州市" in areas.names() })
        // No city has been picked, so tapping the county tab keeps the city list in place.
        d.findViewById<View>(R.id.countyLL)!!.performClick()
        assertTrue(areas.names().toString(), "杭州市" in areas.names())
        dialogWith("选择地区")!!.findViewById<View>(R.id.provinceLL)!!.performClick()
        pickArea("浙江省", "杭州市", "滨江区")
        assertEquals("浙江省 杭州市 滨江区", e.field(R.id.actAddressAddCityTv).text.toString())
        // The dialog reopens with the lists already loaded.
        e.field(R.id.actAddressAddCityTv).performClick() // again, from the lists fetched before
        dialogWith("选择地区")!!.findViewById<View>(R.id.provinceLL)!!.performClick()
        pickArea("广东省", "深圳市", "南山区")
        // A name of only a space counts as empty and turns save off again.
        e.field(R.id.actAddressName).setText(" ")
        assertFalse(save.isEnabled)
        e.field(R.id.actAddressName).setText("孙七")

        save.performClick()
        // The short phone is refused by toast and the screen stays open.
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的手机号" }
        assertFalse(e.isFinishing)
        e.field(R.id.actAddressPhoneEt).setText(s.phone)
        save.performClick()
        Host.idleUntil { e.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // The area picked last is saved (广东省 深圳市 南山区 → 44, 4403, 440305), and as the only address
        // it is the default, defaultFlag 1.0.
        assertEquals(listOf("孙七", "44", "4403", "440305", 1.0),
            s.addresses().single().let { listOf(it["name"], it["provinceId"], it["cityId"], it["countyId"], it["defaultFlag"]) })
        // opened for adding with its type given and no address
        shown(Robolectric.buildActivity(AddAddressActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            AddAddressActivity::class.java).putExtra("type", 1)).setup().get(), "新增收货地址")
    }

    /** Checkout opens the list with type 2: a tap hands the address back. */
    @Test fun pickModeReturnsTheTappedAddress() {
        val s = Shopper()
        val id = s.address("周八", "后海大道8号")
        val a = Robolectric.buildActivity(HarvestAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HarvestAddressActivity::class.java).putExtra("type", 2)).setup().get()
        assertTrue(shown(a, "周八").contains("选择收货地址"))
        a.row("周八").findViewById<View>(R.id.item_address_ll)!!.performClick()
        // Result code 10001 with the tapped address as the model extra; its id matches the one
        // returned by s.address.
        assertEquals(10001, shadowOf(a).resultCode)
        assertEquals(id, (shadowOf(a).resultIntent.getSerializableExtra("model") as HarvestAddressModel.Result).id)
    }

    /** The area screen (nothing starts it): a level per tap, back goes up, the district ends it with the picks. */
    @Test fun areaScreenWalksDownAndBack() {
        Shopper()
        val a = Robolectric.buildActivity(AddressSelectActivity::class.java).setup().get()
        val list = { a.findViewById<ListView>(R.id.actAddressSelectListView) }
        choose(list, "广东省")
        choose(list, "广州市")
        check(Host.idleUntil { "天河区" in list()!!.names() })
        // onBackListener steps up one level: from the districts of 广州市 back to the cities of 广东省,
        // then on the next call to the provinces.
        a.onBackListener()
        check(Host.idleUntil { "深圳市" in list()!!.names() })
        a.onBackListener()
        for (name in listOf("浙江省", "宁波市", "鄞州区")) choose(list, name)
        // Picking the district ends the screen with 10001 and a ProvinceModel holding the id and
        // name of each of the three levels.
        assertEquals(10001, shadowOf(a).resultCode)
        assertEquals(ProvinceModel(ProvinceModel.Result("33", "浙江省"), ProvinceModel.Result("3302", "宁波市"), ProvinceModel.Result("330212", "鄞州区")),
            shadowOf(a).resultIntent.getSerializableExtra("result"))
    }
}
