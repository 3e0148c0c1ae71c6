/*
 * Defines both sides of the home screen's MVP pair. The view only hands out widgets and the
 * fragment manager. The presenter takes requests for tab changes, counts, message reads and cart
 * clearing, plus forwarded activity and permission results.
 */
package com.belviria.mall.main

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class HomeContract{
    interface Presenter:BasePresenter<View>{
        fun goIndex(position: Int)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        //获取权限回调
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

        fun getCarCount()
        fun getMSGCount()
        /**
         * The activity passes 1 when all messages are read and 0 for a single message.
         */
        fun readMsg(type:Int)
        fun deleteCar()
    }
    interface View:BaseView{
        //获取FragmentManager
        fun getFm(): SDFragmentManager
        fun getTabs():List<RelativeLayout>
        fun getTabIvs():List<ImageView>
        fun getTabTvs():List<TextView>
        fun getFragmentId():FrameLayout
        fun setCarCountTV(value: TextView)
        fun getCarCountTV():TextView
        fun setMsgCountTV(value: TextView)
        fun getMsgCountTV():TextView
    }

}
