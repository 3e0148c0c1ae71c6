package com.belviria.mall.main.my.info

import android.app.Activity
import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.UserUtil
import kotlin.random.Random

/** Issue 9's tests: a fresh member of the stand-in, direct calls to it, the home screen on a tab. */
object Me {
    fun phone() = "135" + (10000000 + Random.nextInt(89999999))

    /** Registers a fresh phone and signs it in through the app's own UserUtil.login. */
    fun signUp(): UserModel {
        val result = Host.register(phone(), "XT999")
        UserUtil.login(result)
        return result.memberInfo
    }

    /** The answer's body, or "401" when refused. */
    fun api(path: String, body: String = "", token: String? = Host.token()): String {
        val (code, text) = Host.http(path, body, token)
        return if (code == 401) "401" else text
    }

    fun result(path: String, body: String = ""): Map<*, *> = Host.json(api(path, body))["result"] as Map<*, *>


    /** An unpaid order of one 机油滤清器 (¥35/只) delivered home; its id. */
    fun order(mobile: String) = result("mall-trade/app/order/addOrder", """{"distributionMode":2,"receiveName":"李四","receiveMobile":"$mobile",""" +
        """"receiveAddress":"广东省深圳市南山区科技园1号","orderGoodsVOList":[{"count":1,"goodsId":"2004","goodsSkuId":"20041"}]}""")["id"] as String



    /** The home screen on tab [index] (0 home, 1 messages, 2 levels, 3 cart, 4 my page). */
    fun home(index: Int) = Host.open(HomeActivity::class.java).also { Host.idleUntil(1); tab(it, index) }

    fun tab(home: HomeActivity, index: Int) {
        home.getTabs()[index].performClick()
        Host.idleUntil(2)
    }

    fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById<T>(id)!!

    fun click(activity: Activity, id: Int) = view<View>(activity, id).performClick()
}
