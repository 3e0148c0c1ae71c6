/*
 * Inflates frag_messagelist and exposes its views to MessageListPresenter through the contract
 * getters. It forwards bus events to the presenter: UPDATE_MAG calls getMsg, and READ_ALL_MSG
 * calls readAllMsg.
 */
package com.belviria.mall.main.message

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import com.sunday.eventbus.SDBaseEvent
import kotlinx.android.synthetic.main.frag_messagelist.*

class MessageListFragment : MVPBaseFragment<MessageListContract.View, MessageListPresenter>(), MessageListContract.View {
    override val listView: RecyclerListView
        get() = fragMessageListListView
    override val chatLl: LinearLayout
        get() = fragMessageListChatll
    // Returns the parent fragment's manager, unlike MessageFragment, whose fm is the base class's
    // sdFragmentManager.
    override val fm: FragmentManager
        get() = parentFragmentManager
    override val lastMessage: TextView
        get() = fragMessageLastMessage
    override val messageTime: TextView
        get() = fragMessageTime
    override val noMsgLL: LinearLayout
        get() = noMsg
    override val msgCountTV: TextView
        get() = msgCount

    override fun bindLayout() = R.layout.frag_messagelist

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Tags are mapped from their int value, and tags other than the two handled here are ignored.
    // The safe call skips the presenter when mPresenter is null.
    override fun onEventMainThread(event: SDBaseEvent) {
        when (EnumEventTag.valueOf(event.tagInt)) {
            EnumEventTag.UPDATE_MAG -> mPresenter?.getMsg()
            EnumEventTag.READ_ALL_MSG -> mPresenter?.readAllMsg()
            else -> {
            }
        }
    }

}
