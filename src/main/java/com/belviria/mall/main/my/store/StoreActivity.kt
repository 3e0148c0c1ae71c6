/*
 * Shows the store picker screen, while StorePresenter holds the logic. The activity only supplies
 * views, a fixed title and its launching Intent through the contract properties, and each view is
 * looked up again with findViewById on every access.
 */
package com.belviria.mall.main.my.store

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.BgRecyclerView
import com.belviria.mall.R

class StoreActivity : MVPBaseActivity<StoreContract.View, StorePresenter>(), StoreContract.View {

    override val listView: BgRecyclerView get() = findViewById<BgRecyclerView>(R.id.actStoreListView)

    /**
     * The presenter writes the picked store into this same Intent and returns it as the activity
     * result.
     */
    override val intents: Intent get() = intent

    override val topBgImg: ImageView get() = findViewById(R.id.topBg)

    override fun getTitleTextView(tv: TextView) {
        tv.text = "选择到店门店"
    }

    override fun bindLayout(): Int = R.layout.act_store
}
