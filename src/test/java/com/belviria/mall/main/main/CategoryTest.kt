/*
 * Walks from the home screen's top categories to the category screen's tabs and cells, and on to
 * the search screen that a third-level cell opens. It then checks the category filter that search
 * starts with and how that filter clears. tap, started and results from HomeTest.kt and
 * SearchTest.kt do the clicking, pop started intents and read goods names.
 */
package com.belviria.mall.main.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryActivity
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The 2000dp screen height gives the lists room to lay out every row, so each cell's text can be
 * read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CategoryTest {
    companion object { @BeforeClass @JvmStatic fun server() { Host.useServer() } }

    @Test fun threeLevelsLeadToTheirResults() {
        val home = openHome()
        assertEquals(listOf("保养配件", "车饰用品"), Host.texts(home.findViewById(R.id.fragMainTabGV)))
        tap(home.findViewById(R.id.fragMainTabGV), "车饰用品")
        val category = Host.next(home, CategoryActivity::class.java).get()
        val tabs = category.findViewById<View>(R.id.actCategoryTabs)
        val cells = category.findViewById<View>(R.id.actCategoryListView)
        assertTrue(Host.idleUntil { Host.texts(tabs) == listOf("保养配件", "车饰用品") })
        // the tapped category is the highlighted one (dark text on white)
        assertEquals(listOf(Color.WHITE, 0xFF333333.toInt()), listOf("保养配件", "车饰用品").map { name ->
            (Host.find(tabs) { it is TextView && it.text.toString() == name } as TextView).currentTextColor })
        // Second-level headings and their third-level cells share one list, e.g. 内饰 followed by 座垫
        // and 脚垫.
        assertEquals(listOf("内饰", "座垫", "脚垫", "车载电器", "行车记录仪", "车载充电器", "车载净化器"), Host.texts(cells))
        tap(tabs, "保养配件")
        assertEquals(listOf("油品", "机油", "变速箱油", "滤清器", "机油滤", "空气滤"), Host.texts(cells))
        tap(tabs, "车饰用品")
        tap(cells, "车载净化器")
        val intent = started(category)
        // Each id extends its parent's, 2 then 22 then 223, and the cell's name goes with them.
        assertEquals(listOf("2", "22", "223", "车载净化器"), listOf("categoryId1", "categoryId2", "categoryId3", "categoryName").map { intent.getStringExtra(it) })
        // Built from that same intent, the search starts filtered to the tapped cell, and one
        // goods remains.
        val search = Robolectric.buildActivity(CategorySearchActivity::class.java, intent).setup().get()
        assertTrue(Host.idleUntil { results(search) == listOf("车载空气净化器") })
        val bar = search.findViewById<View>(R.id.fragSearchSelectView)
        assertTrue("车载净化器" in Host.texts(bar))
        // the category it came with is the ticked cell of the category filter; tapped again the filter clears
        tap(bar, "车载净化器")
        val grid = search.findViewById<View>(R.id.fragSearchCategoriesListView)
        assertTrue(Host.idleUntil { "车载净化器" in Host.texts(grid) })
        assertEquals(Color.parseColor("#FF9000"), (Host.find(grid) { it is TextView && it.text.toString() == "车载净化器" } as TextView).currentTextColor)
        tap(grid, "车载净化器")
        // More than one result, and the label 分类 back on the bar, show the filter is gone.
        assertTrue(Host.idleUntil { results(search).size > 1 && "分类" in Host.texts(bar) })
        category.findViewById<View>(R.id.actCategorySearchLl).performClick()
        started(category).let { assertEquals(SearchHistoryActivity::class.java.name, it.component!!.className); assertTrue(it.getBooleanExtra("history", false)) }
    }

    @Test fun openedWithoutATappedCategoryListsTheFirst() {
        // Only the history flag is passed, with no category, so the first top category is
        // selected.
        val category = Host.open(CategoryActivity::class.java, Bundle().apply { putBoolean("history", true) })
        assertTrue(Host.idleUntil { Host.texts(category.findViewById(R.id.actCategoryTabs)) == listOf("保养配件", "车饰用品") })
        assertEquals(listOf("油品", "机油", "变速箱油", "滤清器", "机油滤", "空气滤"), Host.texts(category.findViewById(R.id.actCategoryListView)))
    }
}
