/*
 * Lists what the presenter needs from the screen: the list, the image it links to that list, and
 * the Intent that carries the choice back.
 */
package com.belviria.mall.main.my.store

import android.content.Intent
import android.widget.ImageView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.BgRecyclerView

class StoreContract {
    interface View : BaseView {
        val listView: BgRecyclerView
        val topBgImg: ImageView
        val intents: Intent
    }

    interface Presenter : BasePresenter<View>
}
