/*
 * Inflates frag_message and hands its presenter the container id, the read-all TextView and the
 * base class's sdFragmentManager.
 */
package com.belviria.mall.main.message

import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_message.*

class MessageFragment : MVPBaseFragment<MessageContract.View, MessagePresenter>(), MessageContract.View {

    override fun bindLayout() = R.layout.frag_message
    // These getters read the inflated layout on each access, so call them only after the view has
    // been created.
    override val flId: Int
        get() = fragMessageFl.id
    override val fm: SDFragmentManager
        get() = sdFragmentManager
    override val readAllMsgTV: TextView
        get() = readAllMsg

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
