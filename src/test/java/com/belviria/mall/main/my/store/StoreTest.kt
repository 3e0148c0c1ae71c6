/*
 * Tests StoreActivity opened with no extras, against the server Host.useServer starts. Creating a
 * Shopper signs a member in first. The test finds rows with the order package's row, shown and
 * dialogWith helpers, checks the map link offered for the one installed map app, and then checks
 * the store handed back when a row is tapped.
 */
package com.belviria.mall.main.my.store

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.order.*
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /** Checkout's store list (no extras): 导航 offers the installed map app; a tap hands the store back. */
    @Test fun listsStoresNavigatesAndReturnsTheTappedOne() {
        // The Shopper itself is not kept; its construction is what signs a member in.
        Shopper()
        val a = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        assertTrue(shown(a, "西湖文三路店").containsAll(listOf("选择到店门店", "天河体育中心店", "深圳市南山区科技南路18号")))
        val rows = a.findViewById<ViewGroup>(R.id.actStoreListView)!!

        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        rows.row("南山科技园店").findViewById<View>(R.id.navigation)!!.performClick()
        val dialog = dialogWith("百度地图")!!
        assertFalse("高德地图" in Host.texts(dialog.window!!.decorView))
        Host.clickText(dialog.window!!.decorView, "百度地图")
        val map = shadowOf(a).nextStartedActivity.dataString!!
        assertTrue(map, map.startsWith("baidumap://map/direction?") && "|latlng:22.5405,113.953&" in map)

        rows.row("南山科技园店").performClick()
        assertEquals(10001, shadowOf(a).resultCode)
        // The tapped row comes back as a StoreModel.Result in the extra "model", together with
        // result code 10001.
        assertEquals("62", (shadowOf(a).resultIntent.getSerializableExtra("model") as StoreModel.Result).storeId)
    }
}
