/*
 * Holds push extras parsed from JSON; PushReceiver uses messageType, orderId and messageId.
 */
package com.belviria.mall.receive

data class ReceiveModel(
        val _ALIYUN_NOTIFICATION_ID_: String,
        val messageType: String,
        val orderId:String,
        val messageId:String
)
