/*
 * Sets up the message screen and sends a single request that marks the member's messages as read.
 * On init the presenter hands the view's fragment manager its container id and a new
 * MessageListFragment, then wires the read-all button. A tap posts the member id as form data, and
 * only a successful response raises the read-all event through EventManager, so a failed request
 * fires nothing.
 */
package com.belviria.mall.main.message

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.UpdateAppModel
import com.belviria.mall.util.UserUtil

class MessagePresenter : BasePresenterImpl<MessageContract.View>(), MessageContract.Presenter {

    override fun init() {
        // If no view is attached when init runs, nothing is set up.
        mView?.let {
            it.fm.toggle(it.flId, null, MessageListFragment())
            it.readAllMsgTV.setOnClickListener {
                readAllMsg()
            }
        }
    }

    private fun readAllMsg() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {

            override fun addBody(body: OkHttpBodyEntity) {
                body.setPost("mall-account/app/message/updateAllMessageStateReadByMemberId")
                body.add("memberId", UserUtil.getId())
                body.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<UpdateAppModel>() {

            override fun onSuccess(entity: UpdateAppModel) {
                EventManager.eventReadAllMsg()
            }

        })
    }
}
