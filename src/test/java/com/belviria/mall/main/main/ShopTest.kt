/*
 * Drives the goods page (ShopActivity) under Robolectric against the server that Host.useServer
 * selects once before all tests. Most tests open goods 2001 through openGoods, then read the
 * page's views, tap its buttons and check the Intent each tap starts. Before Host.login that
 * Intent is the login screen; after it, the buy and chat buttons start screens carrying an
 * OrderModel or ChatOrderAttach. The share tests read the poster dialog back, decode its QR bitmap
 * with ZXing and compare it with the expected link, and count WeChat SDK send requests in
 * ShadowLog.
 */
package com.belviria.mall.main.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.cart.ShopCartActActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.message.chat.ChatOrderAttach
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.main.main.shop.poster.ShopPosterFragment
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.order.delivery.OrderModel
import com.belviria.mall.start.login.LoginActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.welvetra.base.view.ListViewLinearLayoutView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    companion object { @BeforeClass @JvmStatic fun server() { Host.useServer() } }

    /**
     * Builds and fully starts the page for goods [id], then returns it after the idle wait for the
     * goods name text.
     */
    private fun openGoods(id: String = "2001") = Robolectric.buildActivity(ShopActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ShopActivity::class.java).putExtra("goodsId", id)).setup().get()
        .also { g -> Host.idleUntil { "全合成机油 5W-30" in shown(g) } }

    @Test fun goodsPageShowsTheGoods() {
        val goods = openGoods()
        assertTrue(shown(goods).containsAll(listOf("199.0", "/桶", "原价：¥ 259.0", "分享赚 ¥ 12.0 ", "粘度等级", "5W-30", "可选规格", "4L / 1L", "分享赚12.0", "自购省8.0")))
        assertEquals(3, goods.findViewById<Banner<*, *>>(R.id.actShopBanner).realCount)
        assertEquals(2, goods.findViewById<ListViewLinearLayoutView>(R.id.fragDetailsListView).childCount)
        Host.later(600)
        tap(goods.window.decorView, "商品详情")
        Host.later(1000)
        val scroll = goods.findViewById<NestedScrollView>(R.id.scroll)
        // A tab counts as selected when the first TextView with exactly that text reports
        // isSelected; the !! fails the test if no such view exists.
        fun tab(text: String) = Host.find(goods.window.decorView) { it is TextView && it.text == text }!!.isSelected
        assertTrue(tab("商品详情"))
        // scrollTo does nothing when the position is unchanged, so the view is moved to 1 first;
        // the move back to 0 is then a real scroll to the top, which must select 商品规格 again.
        scroll.scrollTo(0, 1)
        scroll.scrollTo(0, 0)
        assertTrue(tab("商品规格"))
        // This test never calls Host.login, so each of the buy, share and chat buttons is expected
        // to start LoginActivity instead of its own screen.
        for (login in listOf(R.id.actShopBuyTv, R.id.actShopShareTv, R.id.actShopChatIv)) {
            goods.findViewById<View>(login).performClick()
            assertEquals(LoginActivity::class.java.name, started(goods).component!!.className)
        }
    }

    @Test fun missingGoodsLeavesNothingToBuy() {
        Host.login()
        // Built directly instead of through openGoods, because no goods name is expected to appear
        // for goods 2999.
        val goods = Robolectric.buildActivity(ShopActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ShopActivity::class.java).putExtra("goodsId", "2999")).setup().get()
        Host.idleUntil(2)
        assertEquals("", goods.findViewById<TextView>(R.id.actShopName).text.toString())
        for (action in listOf(R.id.actShopBuyTv, R.id.actShopChatIv, R.id.actShopAddCart)) goods.findViewById<View>(action).performClick()
        // None of the buy, chat or add-to-cart taps starts anything, so nextStartedActivity stays
        // null.
        assertEquals(null, shadowOf(goods).nextStartedActivity)
    }

    @Test fun buyChatAndTheMoreMenu() {
        Host.login()
        val home = openHome()
        val goods = openGoods()
        goods.findViewById<View>(R.id.actShopBuyTv).performClick()
        val order = started(goods).getSerializableExtra("order") as OrderModel
        // single() also demands exactly one order line: count 1 of goods 2001, SKU 20011, at the
        // 199.0 shown on the page.
        assertEquals(listOf(1, "2001", "20011", 199.0), order.orderGoodsVOList.single().run { listOf(count, goodsId, goodsSkuId, retailPrice) })
        goods.findViewById<View>(R.id.actShopChatIv).performClick()
        val card = started(goods).getSerializableExtra("order") as ChatOrderAttach
        // The chat card joins the page's price and unit, 199.0 and /桶, into one money text
        // "199.0/桶".
        assertEquals(listOf("全合成机油 5W-30", "2001", "199.0/桶", "2"), listOf(card.title, card.id, card.money, card.tag))
        // The more menu is opened again before each item, and the item is tapped inside the
        // dialog's own view, not the page's.
        fun menu(item: String) {
            goods.findViewById<View>(R.id.actShopMoreIv).performClick()
            tap(Host.dialog()!!.window!!.decorView, item)
        }
        menu("购物车")
        assertEquals(ShopCartActActivity::class.java.name, started(goods).component!!.className)
        menu("客服")
        assertEquals(ChatActivity::class.java.name, started(goods).component!!.className)
        menu("分享")
        // 分享 shows a poster dialog instead of starting a screen; it is dismissed before the menu
        // is opened again.
        assertTrue(Host.idleUntil { Host.dialog()?.let { "分享海报" in Host.texts(it.window!!.decorView) } == true })
        Host.dialog()!!.dismiss()
        menu("首页")
        // 首页 finishes the goods page while the home screen opened before it stays alive.
        assertTrue(goods.isFinishing && !home.isFinishing)
    }

    @Test fun shareThePosterOrTheLink() {
        Host.login()
        val goods = openGoods()
        goods.findViewById<View>(R.id.actShopShareTv).performClick()
        assertTrue(Host.idleUntil { Host.dialog()?.let { "测试会员" in Host.texts(it.window!!.decorView) } == true })
        val poster = Host.dialog()!!.window!!.decorView
        assertTrue(Host.texts(poster).containsAll(listOf("100001", "全合成机油 5W-30", "商品品牌:驰耐", "商品型号:SN 5W-30", "199.0", "12.0")))
        val qr = (poster.findViewById<ImageView>(R.id.qrCode).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row; fully transparent pixels (0) become -1, opaque
        // white in ARGB, so the reader sees a light background around the dark modules.
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }.map { if (it == 0) -1 else it }.toIntArray()
        assertEquals("http://test.mall.example/g/2001", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text)
        // each choice ends in one request to the WeChat SDK, which refuses it here (no WeChat app is installed)
        fun sent() = ShadowLog.getLogs().count { it.tag == "MicroMsg.SDK.WXApiImplV10" && it.msg.startsWith("sendReq") }
        tap(poster, "分享海报")
        tap(Host.dialog()!!.window!!.decorView, "朋友圈")
        assertEquals(1, sent())
        tap(poster, "分享链接")
        tap(Host.dialog()!!.window!!.decorView, "微信好友")
        assertEquals(2, sent())
    }

    @Test fun posterFragmentDrawsTheQrCodeRowByRow() {
        Host.login()
        val goods = openGoods()
        // The fragment is built and added by hand with commitNow, which attaches it before the
        // wait for its QR image starts.
        val poster = ShopPosterFragment(goods.sdFragmentManager, "2001")
        goods.supportFragmentManager.beginTransaction().add(android.R.id.content, poster).commitNow()
        assertTrue(Host.idleUntil { poster.getQrCodeImg().drawable != null })
        val qr = (poster.getQrCodeImg().drawable as BitmapDrawable).bitmap
        val m = MultiFormatWriter().encode("http://test.mall.example/g/2001", BarcodeFormat.QR_CODE, 300, 300)
        // Each of the 90000 pixels must be black exactly where ZXing's own 300×300 matrix is set;
        // index it maps to x = it % 300, y = it / 300, so it = 301 checks pixel (1, 1).
        assertTrue((0 until 300 * 300).all { (qr.getPixel(it % 300, it / 300) == Color.BLACK) == m[it % 300, it / 300] })
    }
}
