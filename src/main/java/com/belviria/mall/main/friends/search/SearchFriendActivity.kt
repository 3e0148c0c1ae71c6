/*
 * Supplies the friend-search screen's layout and its views to the presenter through the contract's
 * View properties. The activity keeps no logic of its own; the presenter wires listeners and loads
 * results into the list view. Each view getter calls findViewById on every access rather than
 * caching the view.
 */
package com.belviria.mall.main.friends.search

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R

class SearchFriendActivity : MVPBaseActivity<SearchFriendContract.View, SearchFriendPresenter>() , SearchFriendContract.View {
    override fun bindLayout(): Int = R.layout.act_search_friend

    /**
     * Screen is shown neither full screen nor with the base title bar.
     */
    override fun setFullScreen(): Boolean = false
    override fun setTitleVisibility(): Boolean = false
    override val listView: RecyclerListView
        get() = findViewById(R.id.actFriendsListView)
    override val et: EditText
        get() = findViewById(R.id.actCategorySearchEt)
    override val emptyViewImg: ImageView
        get() = findViewById(R.id.emptyView)
    override val backImg: ImageView
        get() = findViewById(R.id.actCategorySearchBack)
    override val cancelTV: TextView
        get() = findViewById(R.id.cancel)

}
