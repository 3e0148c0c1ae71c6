/*
 * Pairs the friends screen's view and presenter types for the MVP base classes. View lists the
 * widgets and fragment manager the presenter needs to reach, and FriendsActivity implements it.
 * Presenter adds nothing beyond BasePresenter<View>.
 */
package com.belviria.mall.main.friends

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.SelectView

class FriendsContract {
    interface View:BaseView{
        fun getBack():ImageView
        fun getFriendTv():TextView
        fun getSetWx():TextView
        fun getMyInvitees():TextView
        fun getSelectView(): SelectView
        fun getWenHaoTv():ImageView
        fun getWenHaoFl():FrameLayout
        fun getGotoInvitationTV():TextView
        /**
         * Returns the screen's shared SDFragmentManager so the presenter can use it.
         */
        fun getFm():SDFragmentManager
        fun getFrameLayout():FrameLayout

        fun getSearchFriend(): LinearLayout
    }
    interface Presenter:BasePresenter<View>{

    }
}
