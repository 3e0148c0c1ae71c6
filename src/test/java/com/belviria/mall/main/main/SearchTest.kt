/*
 * Tests the keyword history, the search results screen with its sort, vehicle model and category
 * filters, the same filters inside SearchListFragment, and the result rows' links and cart
 * buttons. results() reduces a screen to the names of 13 known goods in display order, and
 * openSearch() builds the search screen from extras and waits for the first results. History is
 * checked by reopening SearchHistoryActivity, since the open screen's chips stay as they were
 * after a search.
 */
package com.belviria.mall.main.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import com.belviria.mall.main.main.search.list.SearchListFragment
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.manager.HistoryManager
import com.belviria.mall.start.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Goods names in the order the results list shows them. */
internal fun results(search: Activity) = results(search.findViewById<View>(R.id.fragSearchSelectView))

/**
 * Filters to the 13 known goods names, keeping screen order; a count of 13 therefore means nothing
 * is filtered out.
 */
internal fun results(list: View): List<String> {
    val names = setOf("全合成机油 5W-30", "半合成机油 10W-40", "自动变速箱油 ATF", "机油滤清器", "空气滤清器", "四季通用座垫", "全包围脚垫",
        "高清行车记录仪", "双USB车载充电器", "空调滤清器 活性炭", "冰丝座垫", "防滑丝圈脚垫", "车载空气净化器")
    return Host.texts(list).filter { it in names }
}

internal fun openSearch(vararg extras: Pair<String, Any>): CategorySearchActivity {
    val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CategorySearchActivity::class.java)
    // Int values go in as Int extras, anything else as its string.
    extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
    // idleUntil's result is not checked here, so a search matching nothing still returns, after
    // the wait.
    return Robolectric.buildActivity(CategorySearchActivity::class.java, intent).setup().get().also { s -> Host.idleUntil { results(s).isNotEmpty() } }
}

/**
 * The 4000dp screen height keeps every result row laid out for reading.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class SearchTest {
    companion object { @BeforeClass @JvmStatic fun server() { Host.useServer() } }

    /**
     * Types the text, sends the IME search action and runs the looper so the search's effects are
     * done on return.
     */
    private fun search(history: SearchHistoryActivity, text: String) {
        val et = history.findViewById<EditText>(R.id.searchEt)
        et.setText(text)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
    }

    private fun chips(history: Activity) = Host.texts(history.findViewById(R.id.fragSearchHisoryAhtv))

    /**
     * Opens history with the history flag set, as the home screen's search row does.
     */
    private fun openHistory() = Robolectric.buildActivity(SearchHistoryActivity::class.java,
        Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchHistoryActivity::class.java).putExtra("history", true)).setup().get()

    /** A keyword is kept when searched and listed, newest first, the next time the history opens. */
    @Test fun historyStoresKeywordsNewestFirstAndClears() {
        var history = openHistory()
        // The history section stays hidden while nothing is stored.
        assertFalse(history.findViewById<View>(R.id.fragSeachHistoryLl).isShown)
        search(history, "机油")
        val results = Host.next(history, CategorySearchActivity::class.java).get()
        assertTrue(Host.idleUntil { results(results) == listOf("全合成机油 5W-30", "半合成机油 10W-40", "机油滤清器") })
        search(history, "座垫")
        // Discards the second search's intent so the next started() call sees a newer one.
        shadowOf(history).nextStartedActivity
        assertEquals(emptyList<String>(), chips(history))
        history = openHistory()
        // Reopened, it lists the two keywords newest first.
        assertEquals(listOf("座垫", "机油"), chips(history))
        search(history, "机油")
        assertEquals("机油", started(history).getStringExtra("etText"))
        history = openHistory()
        // Searching 机油 again moves it to the front instead of adding it twice, so there are still
        // two chips.
        assertEquals(listOf("机油", "座垫"), chips(history))
        tap(history.findViewById(R.id.fragSearchHisoryAhtv), "座垫")
        assertEquals("座垫", started(history).getStringExtra("etText"))
        history.findViewById<View>(R.id.fragSearchHistoryDeleteHistory).performClick()
        val dialog = Host.dialog()!!.window!!.decorView
        assertEquals(listOf("删除历史记录", "确定要删除所以历史记录吗？", "删除"), Host.texts(dialog))
        tap(dialog, "删除")
        // selectAll(0) coming back empty shows the stored keywords themselves were deleted.
        assertTrue(HistoryManager().selectAll(0).isEmpty())
        assertFalse(history.findViewById<View>(R.id.fragSeachHistoryLl).isShown)
        // an empty keyword still searches (everything) but is not kept
        search(history, "")
        assertEquals("", started(history).getStringExtra("etText"))
        assertTrue(HistoryManager().selectAll(0).isEmpty())
    }

    @Test fun keywordFromHistoryComesBackToTheResults() {
        val search = openSearch("etText" to "滤清器")
        assertEquals(listOf("机油滤清器", "空气滤清器", "空调滤清器 活性炭"), results(search))
        search.findViewById<View>(R.id.actCategorySearchEt).performClick()
        // Tapping the field starts history for a result, with request code 256.
        val asked = shadowOf(search).nextStartedActivityForResult
        assertEquals(256, asked.requestCode)
        val history = Robolectric.buildActivity(SearchHistoryActivity::class.java, asked.intent).setup().get()
        search(history, "脚垫")
        // Opened for a result, history finishes itself after the search.
        assertTrue(history.isFinishing)
        // Hands history's result back; the search screen then searches with the returned keyword.
        shadowOf(search).receiveResult(asked.intent, shadowOf(history).resultCode, shadowOf(history).resultIntent)
        assertTrue(Host.idleUntil { results(search) == listOf("全包围脚垫", "防滑丝圈脚垫") })
        assertTrue("脚垫" in shown(search))
        // the clear icon drops the keyword and lists everything again
        search.findViewById<View>(R.id.actCategorySearchDeleteIv).performClick()
        assertTrue(Host.idleUntil { results(search).size == 13 })
    }

    @Test fun sortModelAndCategoryFilters() {
        val search = openSearch()
        val bar = search.findViewById<View>(R.id.fragSearchSelectView)
        assertEquals(13, results(search).size)
        tap(bar, "综合排序")
        tap(bar, "价格降序")
        // Price descending puts 全包围脚垫 and 车载空气净化器 first.
        assertTrue(Host.idleUntil { results(search).take(2) == listOf("全包围脚垫", "车载空气净化器") })
        assertTrue("价格降序" in Host.texts(bar))
        // vehicle model: brand, then model; tapping the model again removes the filter
        tap(bar, "适配车型")
        assertTrue(Host.idleUntil { "本田" in Host.texts(bar) })
        tap(bar, "本田")
        tap(search.findViewById(R.id.fragSearchAdaptedModelsNextListView), "思域")
        // Brand 本田 then model 思域 leaves four goods.
        assertTrue(Host.idleUntil { results(search) == listOf("全包围脚垫", "全合成机油 5W-30", "空调滤清器 活性炭", "机油滤清器") })
        // The tab now shows the picked model; reopening it and tapping the ticked 思域 clears the
        // filter.
        tap(bar, "思域")
        tap(search.findViewById(R.id.fragSearchAdaptedModelsNextListView), "思域")
        assertTrue(Host.idleUntil { results(search).size == 13 && "适配车型" in Host.texts(bar) })
        // category: a third-level cell filters, tapped again it clears
        tap(bar, "分类")
        assertTrue(Host.idleUntil { "保养配件" in Host.texts(bar) })
        tap(search.findViewById(R.id.fragSearchCategoriesListView), "空气滤")
        assertTrue(Host.idleUntil { results(search) == listOf("空调滤清器 活性炭", "空气滤清器") })
        // As with the model, the tab shows the picked cell, and a second tap on that cell clears
        // the filter.
        tap(bar, "空气滤")
        tap(search.findViewById(R.id.fragSearchCategoriesListView), "空气滤")
        assertTrue(Host.idleUntil { results(search).size == 13 && "分类" in Host.texts(bar) })
    }

    @Test fun searchListFragmentListsEverythingAgainWhenAFilterIsCleared() {
        // Built with five empty strings and added into a search screen's content view; only the
        // fragment's own bar and lists are used below.
        val frag = SearchListFragment("", "", "", "", "")
        openSearch().supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        val bar = frag.categorySelectView
        // Opens the filter tab shown as tab, then taps cell in the given list.
        fun pick(list: Int, tab: String, cell: String) { tap(bar, tab); tap(frag.requireView().findViewById(list), cell) }
        assertTrue(Host.idleUntil { results(bar).size == 13 })
        tap(bar, "适配车型")
        assertTrue(Host.idleUntil { "本田" in Host.texts(bar) })
        pick(R.id.fragSearchAdaptedModelsNextListView, "本田", "思域")
        assertTrue(Host.idleUntil { results(bar).size == 4 })
        // The model tab reads 思域 now, so it is opened by that name.
        pick(R.id.fragSearchAdaptedModelsNextListView, "思域", "思域")
        assertTrue(Host.idleUntil { results(bar).size == 13 })
        tap(bar, "分类")
        assertTrue(Host.idleUntil { "保养配件" in Host.texts(bar) })
        tap(frag.requireView().findViewById(R.id.fragSearchCategoriesListView), "空气滤")
        assertTrue(Host.idleUntil { results(bar).size == 2 })
        pick(R.id.fragSearchCategoriesListView, "空气滤", "空气滤")
        assertTrue(Host.idleUntil { results(bar).size == 13 })
    }

    @Test fun resultRowsOpenTheGoodsAndAddToCart() {
        val search = openSearch("etText" to "座垫", "sortOrder" to 1)
        val list = search.findViewById<View>(R.id.fragSearchSelectView)
        // sortOrder 1 labels the sort 最新时间 and lists 四季通用座垫 before 冰丝座垫.
        assertEquals(listOf("最新时间", "四季通用座垫", "冰丝座垫"), Host.texts(list).filter { it == "最新时间" || it in results(search) })
        tap(list, "四季通用座垫")
        assertEquals("2006", started(search).getStringExtra("goodsId"))
        // Looks for the cart icon inside the clickable row that holds the name.
        val cart = { name: String -> Host.find(clickable(list, name)) { it.id == R.id.item_categorysearch_cartIv }!!.performClick() }
        cart("四季通用座垫")
        assertEquals(LoginActivity::class.java.name, started(search).component!!.className)
        freshLogin()
        cart("四季通用座垫")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "添加成功" })
        cart("冰丝座垫")
        // A sold-out goods answers with a toast naming it.
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "冰丝座垫已售罄" })
    }
}
