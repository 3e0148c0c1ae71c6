/*
 * Lists the views MessageListFragment exposes to its presenter: the list, chat row, last-message
 * and time labels, empty-state layout and count label. It also declares getMsg and readAllMsg,
 * which the fragment calls in response to events.
 */
package com.belviria.mall.main.message

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class MessageListContract {
    interface View : BaseView {
        val listView: RecyclerListView
        val chatLl: LinearLayout
        val fm: FragmentManager
        val lastMessage: TextView
        val messageTime: TextView
        val noMsgLL: LinearLayout
        val msgCountTV: TextView
    }

    interface Presenter : BasePresenter<View> {
        fun getMsg()
        fun readAllMsg()
    }
}
