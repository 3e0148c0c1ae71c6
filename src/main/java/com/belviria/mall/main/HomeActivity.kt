/*
 * Hosts the five-tab home screen as the view half of an MVP pair: the activity supplies layout
 * settings, tab widgets, badge views and the fragment container, and the presenter does the work.
 * Events reaching onEventMainThread become presenter calls, so tab switches, cart and message
 * counts and cart clearing are driven from elsewhere in the app. At setup it registers an HTTP
 * code listener on the shared manager. Activity and permission results go straight to the
 * presenter.
 */
package com.belviria.mall.main

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.OkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDBaseEvent

/**
 * 首页
 */
class HomeActivity : MVPBaseActivity<HomeContract.View, HomePresenter>() ,HomeContract.View{
    override fun bindLayout(): Int {
        return R.layout.activity_main
    }

    override fun setTitleVisibility(): Boolean {
        return false
    }

    override fun setFullScreen(): Boolean {
        return true
    }
    override fun initView() {
        // The listener is registered on the manager obtained through getInstance, not on this
        // screen, so it hears codes from requests made through that manager.
        OkHttpManager.getInstance().setHttpCodeListener(object : OkHttpResoutCallBack.OnHttpCode {
            override fun code(code: Int, msg: String, url: String) {
                // 401: session expired, log the user out
                if (code == 401) {
                    UserUtil.outLoin()
                }
            }
        })
    }
    override fun onEventMainThread(event: SDBaseEvent) {
        // Tags with no branch here fall into the empty else and are ignored.
        when(EnumEventTag.valueOf(event.tagInt)){
            EnumEventTag.LOGIN_OUT->{
                mPresenter?.goIndex(0)
            }
            EnumEventTag.GO_MAIN->{
                // Every other activity is closed first, so the home screen is left alone before a
                // tab is chosen.
                SDActivityManager.getInstance().finishAllActivityExcept(HomeActivity::class.java)
                // No data selects tab 0; otherwise the data's string form must parse as an int,
                // e.g. data 2 selects index 2, and a non-numeric value throws
                // NumberFormatException.
                if(event.data==null){
                    mPresenter?.goIndex(0)
                }else{
                    mPresenter?.goIndex(Integer.parseInt(event.data.toString()))
                }
            }
            // Both cart changes refresh the badge the same way, by asking the presenter for the
            // count again.
            EnumEventTag.CART_UPDATE->{
                mPresenter?.getCarCount()
            }
            EnumEventTag.DELETE_PRODUCT->{
                mPresenter?.getCarCount()
            }
            // Reading all messages passes 1 to readMsg, while reading a single message passes 0.
            EnumEventTag.READ_ALL_MSG->{
                mPresenter?.readMsg(1)
            }
            EnumEventTag.READ_MSG->{
                mPresenter?.readMsg(0)
            }
            EnumEventTag.UPDATE_MAG->{
                mPresenter?.getMSGCount()
            }
            EnumEventTag.CART_DELETE_ALL->{
                mPresenter?.deleteCar()
            }
            else->{

            }
        }
    }

    /**
     * 当获得了返回的数据结果后，就能获得数据处理的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Super runs first, then the presenter receives the same three values.
        mPresenter?.onActivityResult(requestCode,resultCode,data)
    }

    //获取权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Super is not called, so the presenter alone handles permission results.
        mPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    override fun getFm(): SDFragmentManager {
        return sdFragmentManager;
    }

    /**
     * Left empty because the getters look the badge views up in the layout, so nothing needs
     * storing.
     */
    override fun setCarCountTV(value: TextView) {
    }

    /**
     * The view is looked up on every call rather than cached.
     */
    override fun getCarCountTV(): TextView {
        return findViewById<TextView>(R.id.carCount)
    }

    override fun setMsgCountTV(value: TextView) {
    }

    override fun getMsgCountTV(): TextView {
        // Looked up inside the message tab: the message list's layout also has a msgCount.
        return findViewById<RelativeLayout>(R.id.actMainTab2).findViewById<TextView>(R.id.msgCount)
    }

    override fun getFragmentId(): FrameLayout {
        return findViewById<FrameLayout>(R.id.actMainFrameLayout)
    }

    /**
     * The tab, icon and label lists are built in the same order, tab 1 to tab 5, so position i in
     * each list belongs to the same tab.
     */
    override fun getTabs(): List<RelativeLayout> {
        return listOf(
                findViewById<RelativeLayout>(R.id.actMainTab1),
                findViewById<RelativeLayout>(R.id.actMainTab2),
                findViewById<RelativeLayout>(R.id.actMainTab3),
                findViewById<RelativeLayout>(R.id.actMainTab4),
                findViewById<RelativeLayout>(R.id.actMainTab5)
        )
    }

    override fun getTabIvs(): List<ImageView> {
        return listOf(
                findViewById<ImageView>(R.id.actMainTabIv1),
                findViewById<ImageView>(R.id.actMainTabIv2),
                findViewById<ImageView>(R.id.actMainTabIv3),
                findViewById<ImageView>(R.id.actMainTabIv4),
                findViewById<ImageView>(R.id.actMainTabIv5)
        )
    }

    override fun getTabTvs(): List<TextView> {
        return listOf(
                findViewById<TextView>(R.id.actMainTabTv1),
                findViewById<TextView>(R.id.actMainTabTv2),
                findViewById<TextView>(R.id.actMainTabTv3),
                findViewById<TextView>(R.id.actMainTabTv4),
                findViewById<TextView>(R.id.actMainTabTv5)
        )
    }
}
