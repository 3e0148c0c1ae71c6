/*
 * Handles notifications from the Alibaba push SDK. When a notification is tapped, its JSON extras
 * are parsed into a ReceiveModel, and messageType picks the action. Order types refresh orders and
 * open the order details screen. A level update posts a go-main event and refreshes the level.
 * Income opens the profit bill, and friend types open the friends list. Order and friend taps also
 * mark the message read through Api.readOneMsg. When a notification arrives, a message event is
 * raised, and only a level update does more. The remaining callbacks are empty.
 */
package com.belviria.mall.receive

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.event.EventManager
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.api.Api
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.profit.ProfitBillActivity
import com.belviria.threeparty.ali.push.PushType
import com.sunday.eventbus.SDEventManager

class PushReceiver :MessageReceiver(){


    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        extraMap?.let { Log.e("PushReceiver", it) }

        // The extras are a JSON string here, unlike the map that onNotification receives;
        // messageType, orderId and messageId all come from this parsed model.
        val receiveModel = extraMap?.let { GosnUtil.json2Object(it, ReceiveModel::class.java) }


        when (receiveModel?.messageType) {
            PushType.ORDER_CHANGE, PushType.ORDER_WAIT_DELIVER, PushType.ORDER_RECEIVE, PushType.ORDER_OVER -> {


                // Raises the order-update event, then opens the details screen with orderId under
                // the key id.
                EventManager.eventUpdateOrder()

                val bundle = Bundle()
                bundle.putString("id", receiveModel.orderId)
                IntentUtil.startActivity(OrderDetailsActivity::class.java, null, null, null, bundle)
                Api.readOneMsg(receiveModel.messageId)

            }
            PushType.LEVEL_UPDATE -> {

                // This is the same pair of calls onNotification makes for a level update, so a
                // level notification acts alike whether it arrives or is tapped.
                SDEventManager.post(2, EnumEventTag.GO_MAIN.ordinal)
                EventManager.eventUpdateLevel()

            }

            PushType.INCOME_ADD -> {

                IntentUtil.startActivity(ProfitBillActivity::class.java)

            }
            PushType.FRIEND_ADD, PushType.FRIEND_UPDATE -> {

                IntentUtil.startActivity(FriendsActivity::class.java)
                Api.readOneMsg(receiveModel.messageId)
            }


            else -> {
            }
        }


    }

    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        // Kotlin's toString on a null map yields the text null, so logging here does not throw.
        Log.e("PushReceiver", extraMap.toString())


        // Raised for every arriving notification, before its type is examined.
        EventManager.eventMsg()

        // The type is read straight from the map key messageType, with no JSON parsing. The !!
        // throws on a null map, but only after the log and message event above have run.
        when (extraMap!!["messageType"]){

            PushType.LEVEL_UPDATE -> {

                SDEventManager.post(2, EnumEventTag.GO_MAIN.ordinal)
                EventManager.eventUpdateLevel()

            }
        }

    }

    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {

    }

    override fun onMessage(context: Context?, cPushMessage: CPushMessage?) {

    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extraMap: String?) {
    }
}
