/*
 * Posts app-wide update events on SDEventManager, each identified by the ordinal of an
 * EnumEventTag rather than the tag itself.
 */
package com.welvetra.base.event

import com.sunday.eventbus.SDEventManager

object EventManager {
    fun eventAddShopCarNum() {
        SDEventManager.post(EnumEventTag.CART_UPDATE.ordinal)
    }

    fun eventUpdateHeadImg() {
        SDEventManager.post(EnumEventTag.UPDATE_HEAD_IMG.ordinal)
    }

    fun eventMsg() {
        SDEventManager.post(EnumEventTag.UPDATE_MAG.ordinal)
    }

    fun eventReadMag() {
        SDEventManager.post(EnumEventTag.READ_MSG.ordinal)
    }

    fun eventReadAllMsg() {
        SDEventManager.post(EnumEventTag.READ_ALL_MSG.ordinal)
    }

    fun eventUpdateNickName() {
        SDEventManager.post(EnumEventTag.UPDATE_NICKNAME.ordinal)
    }

    fun eventUpdateLevel() {
        SDEventManager.post(EnumEventTag.UPDATE_LEVEL.ordinal)
    }

    fun eventUpdateOrder() {
        SDEventManager.post(EnumEventTag.UPDATE_ORDER.ordinal)
    }

    fun eventGotoMain(index: Int) {
        // Sends the tab index together with the GO_MAIN ordinal.
        SDEventManager.post(index, EnumEventTag.GO_MAIN.ordinal)
    }

    fun eventReLogin() {
        // Fires six update events one after another, in this order; LOGIN_OUT is not among them.
        eventUpdateNickName()
        eventMsg()
        eventUpdateHeadImg()
        eventAddShopCarNum()
        eventUpdateLevel()
        eventUpdateOrder()
    }
}
