/*
 * Hosts the category screen by inflating act_category and exposing its back button, list view, tab
 * strip and search row through the CategoryContract.View getters, for the CategoryPresenter that
 * the base class is typed on.
 */
package com.belviria.mall.main.main.category

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R

class CategoryActivity : MVPBaseActivity<CategoryContract.View, CategoryPresenter>(), CategoryContract.View {
    /**
     * Each getter looks its view up by id on every call, so it must only be called after the
     * layout from bindLayout has been set.
     */
    override fun getBack(): ImageView = findViewById(R.id.actCategoryBack)

    override fun getListView(): ListView = findViewById(R.id.actCategoryListView)

    override fun getTabs(): ListViewLinearLayoutView = findViewById(R.id.actCategoryTabs)

    override fun getSearchLl(): LinearLayout = findViewById(R.id.actCategorySearchLl)

    override fun setTitleVisibility(): Boolean = false

    override fun bindLayout(): Int = R.layout.act_category
}
