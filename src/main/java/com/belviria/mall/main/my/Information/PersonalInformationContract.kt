/*
 * Pairs the screen's view, which exposes the widgets the presenter wires, with the presenter's
 * three callbacks that the activity calls from its result and event handlers.
 */
package com.belviria.mall.main.my.Information

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class PersonalInformationContract {
    interface View : BaseView {
        val headIv: ImageView

        val headBgIv: ImageView

        val outTv: TextView

        val nickNameTv: EditText

        val phoneTv: TextView

        val bindWxTv: TextView

        val saveTv: TextView

        val bindPhoneTv: TextView

        val wxCodeEt: EditText

        val selectPictureIv: ImageView

        val backImgImg: ImageView

        val bindWxLl: LinearLayout
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The phone may be null because it is read from an Intent extra that might be absent.
         */
        fun updatePhone(phone: String?)

        fun bindWx()

        fun updateHeadImg()
    }
}
