/*
 * Manages the member session. login stores the member JSON in SpUtil, binds push, sets the
 * customer-service user and adds a Bearer Authorization header; outLoin undoes these steps and
 * opens LoginActivity. Being logged in means only that the stored user string is non-empty, and
 * the id, WeChat flag and user getters parse that JSON again on each call. getConfig fetches the
 * configuration from the server and caches it in SpUtil after the first success.
 */
package com.belviria.mall.util

import com.welvetra.base.config.BaseConfig
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.type.HeadConditionType
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.App
import com.belviria.mall.api.Api
import com.belviria.mall.model.ConfigModel
import com.belviria.mall.qiyu.QiYuUtil
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.threeparty.ali.push.PushMsgInitBind
import com.sunday.eventbus.SDEventManager

object UserUtil {
    fun isLogin(): Boolean = SpUtil().user != ""

    fun isLogin(listener: OnExecuteListener) {
        // When logged out, the listener is not called; only the login screen is opened.
        if (isLogin()) listener.onExecute() else IntentUtil.startActivity(LoginActivity::class.java)
    }

    fun outLoin() {
        // Parsed before the stored user is cleared, so the push account can still be unbound with
        // its id.
        val userModel = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
        if (userModel != null) {
            PushMsgInitBind.unbindAccount(userModel.id)
        }
        SpUtil().user = ""
        Api.outLogin()
        QiYuUtil().outUser()

        // Drops the token header that login added, so later requests are sent without it.
        BaseConfig.getInstance.removeHead("Authorization");
        SDEventManager.post(EnumEventTag.LOGIN_OUT.ordinal)
        IntentUtil.startActivity(LoginActivity::class.java)
    }

    fun login(result: PhoneLoginModel.Result) {

        PushMsgInitBind.bindAccount(result.memberInfo.id)

        SpUtil().user = GosnUtil.object2Json(result.memberInfo)
        App.userInfo = result.memberInfo
        QiYuUtil().setUser(result.accessToken.refreshToken, result.memberInfo)

        // Attaches the access token as a Bearer header, with a URL_NO_CONTAIN condition on
        // "/nnt/".
        BaseConfig.getInstance.addHead("Authorization", "Bearer "+result.accessToken.value, HeadConditionType.URL_NO_CONTAIN, "/nnt/")
        EventManager.eventReLogin()
        SDActivityManager.getInstance().finishLastActivity()
        SDActivityManager.getInstance().finishActivity(LoginActivity::class.java)
    }

    /**
     * Returns "" when logged out or when the stored text does not parse to a UserModel.
     */
    fun getId(): String {
        if (isLogin()) {
            val userModel = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
            if (userModel != null) {
                return userModel.id
            }
        }
        return ""
    }

    fun getBindWx(): Boolean {
        return if (isLogin()) {
            val userModel = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
            // Only a bindWechatFlag of exactly 1 counts as bound.
            userModel != null && userModel.bindWechatFlag == 1
        } else {
            false
        }
    }

    /**
     * Null when logged out; otherwise parsed anew on each read, so edits to the returned object
     * are not saved.
     */
    val user: UserModel?
        get() = if (isLogin()) {
            GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
        } else null


    fun getConfig(listener: OnConfigListener) {
        // The request is made only when the cached config reads back as null; otherwise the
        // listener is called at once with the cached copy.
        val configModel: ConfigModel? = SpUtil().config
        if (configModel == null) {
            OkHttpManager.getInstance().requestInterface(
                    object : OkHttpFromBoy {
                        override fun addBody(requestBody: OkHttpBodyEntity) {
                            requestBody.setPost("mall-trade/app/order/listCustomConfiguration")
                            requestBody.setTypeFormData()
                        }
                    },
                    object : SDOkHttpResoutCallBack<ConfigModel>() {
                        // Only success is overridden here, so the listener hears nothing unless
                        // the request succeeds.
                        override fun onSuccess(entity: ConfigModel) {
                            SpUtil().config = entity
                            listener.onModel(entity)
                        }
                    })
        } else {
            listener.onModel(configModel)
        }
    }

    interface OnExecuteListener {
        fun onExecute()
    }

    interface OnConfigListener {
        fun onModel(model: ConfigModel)
    }
}
