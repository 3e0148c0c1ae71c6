/*
 * Runs the home shell's five tabs and the badges on two of them. init gives each tab a click
 * handler that calls goIndex with its own index, shows tab 0, and then sends three requests: cart
 * count, unread message count and update check. goIndex swaps the visible fragment only when the
 * tab changes, and it recolours every tab label. The unread count is kept in msgCount so readMsg
 * can lower it without a request. The cart badge has no stored count. Activity and permission
 * results reach only the fragments that have been added.
 */
package com.belviria.mall.main

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.welvetra.base.Constant
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.InstallApkUtil
import com.welvetra.base.util.SysUtils
import com.belviria.mall.dialog.DialogDownload
import com.belviria.mall.main.cart.ShopCartFragment
import com.belviria.mall.main.cart.ShopCartModel
import com.belviria.mall.main.level.LevelFragment
import com.belviria.mall.main.main.MainFragment
import com.belviria.mall.main.message.MessageFragment
import com.belviria.mall.main.my.MyFragment
import com.belviria.mall.util.UserUtil

/**
 * The five tabs of the home shell: 0 home, 1 messages, 2 levels, 3 cart, 4 my page. Only one
 * fragment is shown at a time in the view's frame; the badges show the cart lines and unread
 * messages of the logged-in member.
 */
class HomePresenter : BasePresenterImpl<HomeContract.View>(), HomeContract.Presenter {

    /**
     * Built once with the presenter. A tab's index is its position in this list, so getTabs() and
     * getTabTvs() must follow the same order and have no more entries than this list.
     */
    private val fragments: List<Fragment> = listOf(MainFragment(), MessageFragment(), LevelFragment(), ShopCartFragment(), MyFragment())
    /**
     * Null until the first goIndex, so the first toggle has no old fragment to hide.
     */
    private var current: Fragment? = null
    /**
     * Last unread count from the server, then lowered locally by readMsg.
     */
    private var msgCount = 0

    override fun init() {
        mView?.apply {
            // Each handler keeps its own i, so tab i always opens fragments[i].
            getTabs().forEachIndexed { i, tab -> tab.setOnClickListener { goIndex(i) } }
        }
        goIndex(0)
        // These three requests do not depend on each other, so their replies may arrive in any
        // order.
        getCarCount()
        getMSGCount()
        checkUpdate()
    }

    /** Asks once per start for a newer app (answered as UpdateAppModel) and offers it in DialogDownload. */
    private fun checkUpdate() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost(Constant.versionInfo)
                requestBody.add("appType", "1")
                // The server compares this version code with the latest one to decide whether to
                // offer an update.
                requestBody.add("currentVersion", SysUtils.getVersionCode())
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<UpdateAppModel>() {
            override fun onSuccess(entity: UpdateAppModel) {
                // A reply without a result shows no dialog.
                val result = entity.result ?: return
                // Any updateFlag other than 0 opens the dialog, and only forceUpdateFlage 1 makes
                // the update forced. For example, updateFlag 1 with forceUpdateFlage 0 offers an
                // optional update.
                if (result.updateFlag != 0) DialogDownload("发现新版本 V${result.versionName}", result.description, result.apkUrl, result.forceUpdateFlage == 1).show()
            }
        })
    }

    override fun goIndex(position: Int) {
        // With no view attached nothing changes, and current keeps the old fragment.
        val view = mView ?: return
        val show = fragments[position]
        // Compares by identity. Tapping the tab that is already shown skips the fragment swap but
        // still recolours the labels.
        if (show !== current) {
            view.getFm().toggle(view.getFragmentId().id, current, show)
            current = show
        }
        // Indexed with the same i as getTabs(), so it needs at least as many entries.
        val tvs = view.getTabTvs()
        view.getTabs().forEachIndexed { i, tab ->
            tab.isSelected = i == position
            tvs[i].setTextColor(Color.parseColor(if (i == position) "#FFFFA200" else "#FF666666"))
        }
    }

    /** Results come back to the activity (e.g. the scan, request 1000), so they go on to the tab fragments. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A fragment that was never shown is not added, so it gets no result.
        fragments.filter { it.isAdded }.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The install helper gets each permission result before the tab fragments do.
        InstallApkUtil.getInstance.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragments.filter { it.isAdded }.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun getCarCount() {
        // A logged-out member gets a cleared badge and no request is sent.
        if (!UserUtil.isLogin()) return deleteCar()
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-trade/app/cart/pageListCart")
                // Page size 1 is enough, because only result.total is read. For example, a total
                // of 150 shows as "99+".
                requestBody.add("pageNo", 1)
                requestBody.add("pageSize", 1)
            }
        }, object : SDOkHttpResoutCallBack<ShopCartModel>() {
            override fun onSuccess(entity: ShopCartModel) {
                mView?.getCarCountTV()?.let { setBadge(it, entity.result.total) }
            }
        })
    }

    override fun getMSGCount() {
        if (!UserUtil.isLogin()) {
            msgCount = 0
            mView?.getMsgCountTV()?.let { setBadge(it, 0) }
            return
        }
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost(Constant.allUnreadMagCount)
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<CarCountModel>() {
            override fun onSuccess(entity: CarCountModel) {
                msgCount = entity.result
                mView?.getMsgCountTV()?.let { setBadge(it, msgCount) }
            }
        })
    }

    /** 1: every message was read; 0: one message was read. */
    override fun readMsg(type: Int) {
        // Any type other than 1 counts as one message read, and the count never drops below 0. For
        // example, 3 becomes 2, while 0 stays 0.
        msgCount = if (type == 1) 0 else maxOf(msgCount - 1, 0)
        mView?.getMsgCountTV()?.let { setBadge(it, msgCount) }
    }

    override fun deleteCar() {
        // Only the badge is cleared. No cart count is stored here.
        mView?.getCarCountTV()?.let { setBadge(it, 0) }
    }

    private fun setBadge(tv: android.widget.TextView, count: Int) {
        // 0 is written as "0" but the badge is hidden, and 100 or more shows "99+".
        tv.text = if (count > 99) "99+" else count.toString()
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
