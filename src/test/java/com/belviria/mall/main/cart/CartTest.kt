/*
 * Drives the cart screens against Host's MallServer. Shop signs in a new member, fills that
 * member's cart and address over HTTP, reads server state back, and taps views by id or text.
 * CartTest checks selection, totals, quantity rules, deletion and the login gate, both on the home
 * cart tab and on ShopCartActActivity. Shop keeps the latest member's token in a field used by
 * every later call, so member must run first in a test. close() after each test shuts the kept
 * screens and drops the login header.
 */
package com.belviria.mall.main.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.order.delivery.OrderModel
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.util.UserUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Cart and pay tests' part: a member of their own, data set up on the stand-in directly, taps on screen. */
object Shop {
    /**
     * Empty until member runs; until then call sends no Authorization header.
     */
    private var token = ""
    /**
     * Added to the timestamp so that two members made within the same microsecond still get
     * different phones.
     */
    private var n = 0

    /** Signs [phone] in (a fresh one, registered with the system invite code, unless given). */
    fun member(phone: String = "137" + ((System.nanoTime() / 1000 + n++) % 100000000).toString().padStart(8, '0')): String {
        // The default phone is 137 followed by microseconds plus n, modulo 10^8, padded to eight
        // digits: a value of 4521 gives 13700004521.
        val r = Host.register(phone, "XT999")
        // Kept for Shop.call, while UserUtil.login hands the same member to the app, so requests
        // made here and the screens work on one cart.
        token = r.accessToken.value
        UserUtil.login(r)
        return phone
    }

    /**
     * Returns the server's answer unchecked, so a failed add shows up only in later assertions.
     */
    fun cart(goodsId: String, skuId: String, count: Int = 1) =
        call("mall-trade/app/cart/addCart", """{"goodsId":"$goodsId","goodsSkuId":"$skuId","count":$count}""")

    /**
     * The body does not start with '{', so Host.http sends it form-encoded.
     */
    fun address() = call("mall-account/app/receiveAddress/addReceiveAddress",
        "name=李四&mobile=13712345678&provinceId=44&cityId=4403&countyId=440305&detailAddress=科技园1号&defaultFlag=1")

    /** The member's cart on the server: SKU id to count. */
    fun lines(): Map<String, Int> = call("mall-trade/app/cart/pageListCart", "pageNo=1&pageSize=30")
        .getAsJsonObject("result").getAsJsonArray("records").associate { it.asJsonObject["goodsSkuId"].asString to it.asJsonObject["count"].asInt }

    fun order(id: String): JsonObject = call("mall-trade/app/order/getOrderById", "id=$id").getAsJsonObject("result")

    /**
     * Every Shop request goes through here with the current token. The body's first character
     * picks JSON or form encoding in Host.http.
     */
    fun call(path: String, body: String): JsonObject =
        Gson().fromJson(Host.http(path, body, token.ifEmpty { null }).second, JsonObject::class.java)

    /** The home screen with its cart tab open. */
    fun cartTab(): HomeActivity {
        // Host.keep registers the activity, so close() pauses, stops and destroys it after the
        // test.
        val home = Host.keep(Robolectric.buildActivity(HomeActivity::class.java).setup())
        Host.idleUntil(1)
        // actMainTab4 is the tab that StartTest pairs with ShopCartFragment.
        tap(home.window.decorView, R.id.actMainTab4)
        Host.idleUntil(2)
        return home
    }

    fun tap(root: View, id: Int) = click(root.findViewById(id)!!)

    private fun click(v: View) {
        v.performClick()
        // Idling after each click runs the work the click posted, so the next assertion sees the
        // updated screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    /** Taps the nearest view that listens for taps around the shown [text] (a list row, a button). */
    fun tapText(root: View, text: String) {
        // Starts from the matching TextView and climbs through its parents to the first view with
        // a click listener. If none has one, v ends null and the !! fails.
        var v: View? = Host.find(root) { it is TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\": ${Host.texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v!!)
    }

    /** The cart row showing [name]. */
    fun row(root: View, name: String): View = rowOrNull(root, name) ?: error("no row $name: ${Host.texts(root)}")

    /**
     * A row matches by the itemCateSlide id and by the name being among its visible texts, so a
     * hidden name does not match.
     */
    fun rowOrNull(root: View, name: String) = Host.find(root) { it.id == R.id.itemCateSlide && name in Host.texts(it) }

    /**
     * Host.dialog returns only a showing dialog; with none, the !! fails.
     */
    fun confirm(button: String = "确定") = tapText(Host.dialog()!!.window!!.decorView, button)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The screen [from] started last, checked to be a [type]. */
    fun started(from: Activity, type: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CartTest {
    /**
     * Without this, screens from earlier tests would keep hearing later events and the
     * Authorization header would carry over.
     */
    @After fun close() { Host.closeAll() }

    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private val oil = "半合成机油 10W-40"
    private val filter = "机油滤清器"

    @Test fun cartTabSelectsChangesQuantityAndTotals() {
        Shop.member()
        // From the totals below, SKU 20021 costs 129.0 and 20041 costs 35.0.
        Shop.cart("2002", "20021", 2)
        Shop.cart("2004", "20041")
        val root = Shop.cartTab().window.decorView
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(listOf(oil, "¥ 129.0 ", "/桶", "2", filter)))
        // With nothing ticked, submitting only shows a toast.
        Shop.tap(root, R.id.fragShopCartSubmit)
        assertEquals("请选择商品", Shop.toast())
        Shop.tap(Shop.row(root, oil), R.id.item_cate_selectIv)
        assertEquals("258.0", Shop.text(root, R.id.fragShopCartTotalAmount))
        Shop.tap(Shop.row(root, oil), R.id.item_cate_jia)
        // The plus button updates the server. The test waits for the server's count of 3, then
        // expects 3 × 129.0 = 387.0.
        assertTrue(Host.idleUntil { Shop.lines()["20021"] == 3 })
        assertEquals("387.0", Shop.text(root, R.id.fragShopCartTotalAmount))
        Shop.tap(root, R.id.fragShopCartSelectAll)
        assertEquals("全不选", Shop.text(root, R.id.fragShopCartSelectAllTv))
        // Select all adds the filter line: 387.0 + 35.0 = 422.0. The next tap clears every tick.
        assertEquals("422.0", Shop.text(root, R.id.fragShopCartTotalAmount))
        Shop.tap(root, R.id.fragShopCartSelectAll)
        assertEquals("0.0", Shop.text(root, R.id.fragShopCartTotalAmount))
    }

    @Test fun selectAllTurnsEveryLineOffAfterTheCartHasReloaded() {
        Shop.member()
        Shop.cart("2004", "20041")
        val root = Shop.cartTab().window.decorView
        Shop.tap(Shop.row(root, filter), R.id.item_cate_selectIv)
        val grid = root.findViewById<android.widget.GridView>(R.id.recommend_listview)!!
        assertTrue(Host.idleUntil { (grid.adapter?.count ?: 0) > 0 })
        // Picks the first recommendation other than goods 2004, so the add makes a second line
        // rather than raising the filter's count.
        val offered = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as RecomedModel.Result }
        val other = offered.indexOfFirst { it.goodsId != "2004" }
        Shop.tap(grid.adapter.getView(other, null, grid), R.id.item_lik_addcart)
        // the cart reloads its lines, the added one ticked (the earlier tick was on the previous load's line)
        assertTrue(Host.idleUntil { Shop.text(root, R.id.fragShopCartTotalAmount) == offered[other].retailPrice.toString() })
        Shop.tap(root, R.id.fragShopCartSelectAll)
        assertEquals("全不选", Shop.text(root, R.id.fragShopCartSelectAllTv))
        Shop.tap(root, R.id.fragShopCartSelectAll)
        Host.later(100) // the list lays out its changed lines
        // Select all, having ticked both reloaded lines, must clear them again. Ticking the filter
        // alone then gives its 35.0.
        assertEquals("全选", Shop.text(root, R.id.fragShopCartSelectAllTv))
        assertEquals("0.0", Shop.text(root, R.id.fragShopCartTotalAmount))
        Shop.tap(Shop.row(root, filter), R.id.item_cate_selectIv)
        assertEquals("35.0", Shop.text(root, R.id.fragShopCartTotalAmount))
    }

    @Test fun selectAllLeavesSoldOutLinesOutOfTheTotalAndTheOrder() {
        Shop.member("13800000000") // the seeded cart: 2 × 半合成机油, 1 四季通用座垫 and the sold-out 冰丝座垫 (¥198)
        val home = Shop.cartTab()
        val root = home.window.decorView
        Shop.tap(root, R.id.fragShopCartSelectAll)
        // The sold-out 198 line stays out of the total: 2 × 129.0 = 258.0 for the oil, and the
        // other in-stock line makes up the remaining 268.0.
        assertEquals("526.0", Shop.text(root, R.id.fragShopCartTotalAmount))
        Shop.tap(root, R.id.fragShopCartSubmit)
        val order = Shop.started(home, OrderDeliveryActivity::class.java).getSerializableExtra("order") as OrderModel
        // The order handed to OrderDeliveryActivity holds only the in-stock SKUs, in this order.
        assertEquals(listOf("20021", "20062"), order.orderGoodsVOList.map { it.goodsSkuId })
    }

    @Test fun quantityStaysAtLeastOneAndTheServersLimitIsShown() {
        Shop.member()
        Shop.cart("2004", "20041")
        val root = Shop.cartTab().window.decorView
        // Minus at a count of 1 must leave it at 1.
        Shop.tap(Shop.row(root, filter), R.id.item_cate_jian)
        val count = Shop.row(root, filter).findViewById<TextView>(R.id.item_cate_lenght)!!
        assertEquals("1", count.text.toString())
        count.text = "99999999999" // too long for a count: the count stays as it was
        count.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals("1", count.text.toString())
        count.text = "99999999999"
        Shop.tap(Shop.row(root, filter), R.id.item_cate_jian)
        // 100 fits in a count but is over the server's limit, so the server's message appears as a
        // toast and the stored count stays 1.
        count.text = "100"
        count.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertTrue(Host.idleUntil { Shop.toast() == "单个商品最多购买99件" })
        assertEquals(1, Shop.lines()["20041"])
    }

    @Test fun totalIsInCentsAndAnAnswerAfterLeavingIsDropped() {
        Shop.member()
        // Reflection into the server's store sets SKU 20091's price to 0.1, which a double cannot
        // hold exactly.
        val sku = Host.store("goods", "2009")!!.let { it.javaClass.getDeclaredMethod("sku", String::class.java).apply { isAccessible = true }.invoke(it, "20091")!! }
        sku.javaClass.getDeclaredField("price").apply { isAccessible = true }.setDouble(sku, 0.1)
        Shop.cart("2009", "20091", 3)
        val root = Shop.cartTab().window.decorView
        Shop.tap(root, R.id.fragShopCartSelectAll)
        // 3 × 0.1 in doubles is 0.30000000000000004, so "0.3" shows that the total is summed in
        // cents.
        assertEquals("0.3", Shop.text(root, R.id.fragShopCartTotalAmount))
        // The screen is torn down right after setup, so its cart answer arrives after destroy. The
        // test passes if handling that late answer does not throw.
        Robolectric.buildActivity(ShopCartActActivity::class.java).setup().pause().stop().destroy()
        Host.idleUntil(2) // the cart's answer comes after its screen is gone
    }

    @Test fun standAloneCartFromGoodsPageDeletesBySlideAndInEditMode() {
        Shop.member()
        Shop.cart("2003", "20031")
        Shop.cart("2004", "20041")
        Shop.cart("2005", "20051")
        // The goods page for 2004 opens the standalone cart through its cart button, and Host.next
        // builds the started ShopCartActActivity.
        val goods = Host.keep(Robolectric.buildActivity(ShopActivity::class.java, Intent().putExtra("goodsId", "2004")).setup())
        Host.idleUntil(1)
        Shop.tap(goods.window.decorView, R.id.shopCar)
        val cart = Host.next(goods, ShopCartActActivity::class.java).get()
        Host.idleUntil(2)
        val root = cart.window.decorView
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fragShopCartBlackIv)!!.visibility)
        // The slide delete asks for confirmation, and the row goes once the server answers,
        // leaving 20041 and 20051.
        Shop.tap(Shop.row(root, "自动变速箱油 ATF"), R.id.item_shopcate_delete)
        Shop.confirm()
        assertTrue(Host.idleUntil { Shop.rowOrNull(root, "自动变速箱油 ATF") == null })
        assertEquals(setOf("20041", "20051"), Shop.lines().keys)

        // In edit mode, submit deletes instead. It still needs a tick and a confirmation, as the
        // toast and then the removal show.
        Shop.tap(root, R.id.fragShopCateEditTv)
        assertEquals("完成", Shop.text(root, R.id.fragShopCateEditTv))
        Shop.tap(root, R.id.fragShopCartSubmit)
        Shop.confirm()
        assertEquals("请选择商品", Shop.toast())
        Shop.tap(Shop.row(root, filter), R.id.item_cate_selectIv)
        Shop.tap(root, R.id.fragShopCartSubmit)
        Shop.confirm()
        // The edit button's text changing back is the sign that the server has answered the
        // delete.
        assertTrue(Host.idleUntil { Shop.text(root, R.id.fragShopCateEditTv) == "编辑" })
        assertEquals(setOf("20051"), Shop.lines().keys)
        assertEquals(null, Shop.rowOrNull(root, filter))
        // The back arrow finishes the standalone cart.
        Shop.tap(root, R.id.fragShopCartBlackIv)
        assertTrue(cart.isFinishing)
    }

    @Test fun cartEntriesAskForLoginFirst() {
        // No Shop.member call here, so both the cart button and the cart entry in the more-menu
        // dialog must start LoginActivity.
        val goods = Host.keep(Robolectric.buildActivity(ShopActivity::class.java, Intent().putExtra("goodsId", "2004")).setup())
        Host.idleUntil(1)
        Shop.tap(goods.window.decorView, R.id.shopCar)
        Shop.started(goods, LoginActivity::class.java)
        Shop.tap(goods.window.decorView, R.id.actShopMoreIv)
        Shop.tap(Host.dialog()!!.window!!.decorView, R.id.shop_item_shopcart)
        Shop.started(goods, LoginActivity::class.java)
    }

    @Test fun recommendationAddsToCartAndTheCartReloadsWithItSelected() {
        Shop.member()
        val home = Shop.cartTab()
        val root = home.window.decorView
        // A newly registered member's cart is empty.
        assertTrue(Host.texts(root).contains("购物车是空的"))
        val grid = root.findViewById<android.widget.GridView>(R.id.recommend_listview)!!
        assertTrue(Host.idleUntil { (grid.adapter?.count ?: 0) > 0 })
        val first = grid.adapter.getItem(0) as RecomedModel.Result
        Shop.tap(grid.adapter.getView(0, null, grid), R.id.item_lik_addcart)
        // The first cart row appearing marks the reload after the add.
        assertTrue(Host.idleUntil { Host.find(root) { it.id == R.id.itemCateSlide } != null })
        assertEquals("添加成功", Shop.toast())
        // Reads the cart back with an empty body; single() also checks that exactly one line
        // exists.
        val line = Shop.call("mall-trade/app/cart/pageListCart", "").getAsJsonObject("result")["records"].asJsonArray.single().asJsonObject
        assertEquals(first.goodsId, line["goodsId"].asString)
        // The reloaded line is ticked, so the total equals its retail price.
        assertEquals(line["retailPrice"].asDouble.toString(), Shop.text(root, R.id.fragShopCartTotalAmount))
        assertEquals("1", Shop.text(root, R.id.carCount))
    }

    @Test fun rowPictureOpensGoodsAndFindSimilarOpensSearch() {
        Shop.member()
        Shop.cart("2004", "20041")
        val home = Shop.cartTab()
        Shop.tap(Shop.row(home.window.decorView, filter), R.id.item_cart_image)
        // Both the picture and the find-similar link pass the row's goodsId to the screen they
        // start.
        assertEquals("2004", Shop.started(home, ShopActivity::class.java).getStringExtra("goodsId"))
        Shop.tap(Shop.row(home.window.decorView, filter), R.id.findSimilar)
        assertEquals("2004", Shop.started(home, CategorySearchActivity::class.java).getStringExtra("goodsId"))
    }
}
