/*
 * Application subclass that sets up DBFlow, the base network config, push, WeChat registration and
 * QiYu when the process starts, and reloads the saved user if logged in. The companion's userInfo
 * is a process-wide cache of that user. The two update methods change it, save it back as JSON
 * through SpUtil and post an event, so they do nothing until onCreate has loaded it.
 */
package com.belviria.mall

import android.app.Application
import android.content.Context

import com.welvetra.base.config.BaseConfig
import com.welvetra.base.event.EventManager
import com.welvetra.base.util.GosnUtil
import com.belviria.mall.qiyu.QiYuUtil
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.mall.util.UserUtil
import com.belviria.threeparty.ali.push.PushMsgInitBind
import com.belviria.threeparty.ali.push.PushSet
import com.belviria.threeparty.tencent.WeChatUtils
import com.raizlabs.android.dbflow.config.FlowLog
import com.raizlabs.android.dbflow.config.FlowManager

class App : Application() {

    companion object {
        /**
         * Stays null when onCreate finds no login, which makes both update methods silently skip.
         */
        var userInfo: UserModel? = null

        fun updateHandImg(handImg: String) {
            userInfo?.let {
                it.headerImgUrl = handImg
                SpUtil().user = GosnUtil.object2Json(it)
                EventManager.eventUpdateHeadImg()
            }
        }

        fun updateNickName(nickName: String) {
            userInfo?.let {
                it.nickname = nickName
                SpUtil().user = GosnUtil.object2Json(it)
                // Posts the head-image event, so listeners on it also cover nickname changes.
                EventManager.eventUpdateHeadImg()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        FlowManager.init(context)
        FlowLog.setMinimumLoggingLevel(FlowLog.Level.D)
        // Both server URLs come from the one mall.server system property, falling back to the same
        // default when unset.
        BaseConfig.getInstance.init(
            context,
            true,
            true,
            System.getProperty("mall.server", "http://test.erp.mallcorp.example/api"),
            System.getProperty("mall.server", "http://test.erp.mallcorp.example/api"),
            "200",
            "code",
            "logMessage",
            httpCodeUrlNoContain = listOf("mall-account/app/member/logout")
        )
        if (UserUtil.isLogin()) {
           userInfo = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
        }
        PushSet.createNotificationChannel(context, "1")
        WeChatUtils.regToWx(context)
        PushMsgInitBind.initPushSDK(context)
        QiYuUtil().init(context)
    }


}
