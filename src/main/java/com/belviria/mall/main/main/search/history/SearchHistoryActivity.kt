/*
 * Hosts the search-history screen. It names the layout, hides the title bar and implements the
 * contract's View so the presenter can reach each widget. The property getters call findViewById
 * on every read instead of caching, so the presenter always gets whatever view has that id at that
 * moment.
 */
package com.belviria.mall.main.main.search.history

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.AdaptiveHorizontalLayoutView
import com.belviria.mall.R

class SearchHistoryActivity :
    MVPBaseActivity<SearchHistoryContract.View, SearchHistoryPresenter>(),
    SearchHistoryContract.View {

    override fun bindLayout(): Int {
        return R.layout.act_search_history
    }

    override fun setTitleVisibility():Boolean {
        return false
    }

    override val ll: LinearLayout
        get() = findViewById(R.id.fragSeachHistoryLl)
    override val ahtv: AdaptiveHorizontalLayoutView
        get() = findViewById(R.id.fragSearchHisoryAhtv)
    override val deleteHistory: ImageView
        get() = findViewById(R.id.fragSearchHistoryDeleteHistory)
    override var searchEditTV: EditText
        get() = findViewById(R.id.searchEt)
        set(value) {}
    /**
     * Returns the Intent that started this activity. The presenter puts the "etText" extra on it
     * and then reads it again for setResult, so the extra travels back with the result.
     */
    override val intents: Intent
        get() = intent
    override var cancelTV: TextView get() = findViewById(R.id.actCategorysearchClean)
        set(value) {}
    override var deleteTv: ImageView
        get() = findViewById(R.id.actCategorySearchDeleteIv)
        set(value) {}
    override var backTV: ImageView
        get() = findViewById(R.id.actCategorySearchBack)
        set(value) {}
}
