/*
 * Shows and edits the signed-in user's profile: nickname, phone, WeChat binding and code, and head
 * image. Each view property calls findViewById on every read, so nothing is cached and the layout
 * from bindLayout must already be set when the presenter reads them. The activity only exposes
 * widgets; all click handling and data loading sit in PersonalInformationPresenter. Results coming
 * back from the phone-binding screen, and the BIND_WX and UPDATE_HEAD_IMG bus events, are passed
 * on to the presenter's matching methods.
 */
package com.belviria.mall.main.my.Information

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.makeramen.roundedimageview.RoundedImageView
import com.sunday.eventbus.SDBaseEvent

class PersonalInformationActivity : MVPBaseActivity<PersonalInformationContract.View, PersonalInformationPresenter>(), PersonalInformationContract.View {

    override fun bindLayout(): Int {
        return R.layout.act_personal_information
    }

    /**
     * Each getter does a fresh lookup by id in the current layout, so it returns whatever view
     * that id holds at the time of the read.
     */
    override val headBgIv: ImageView
        get() = findViewById(R.id.actInformationHeadBgIv)

    /**
     * The lookup is typed as RoundedImageView but exposed through the contract as a plain
     * ImageView.
     */
    override val headIv: ImageView
        get() = findViewById<RoundedImageView>(R.id.actInformationHeadIv)

    override val outTv: TextView
        get() = findViewById(R.id.actInformationOut)

    override val nickNameTv: EditText
        get() = findViewById(R.id.actInformationNickNameTc)

    override val phoneTv: TextView
        get() = findViewById(R.id.actInformationPhoneTv)

    override val bindWxTv: TextView
        get() = findViewById(R.id.actInformationBindWxTv)

    override val saveTv: TextView
        get() = findViewById(R.id.actInformationSaveTv)

    override val bindPhoneTv: TextView
        get() = findViewById(R.id.actInformationBindPhoneTv)

    override val wxCodeEt: EditText
        get() = findViewById(R.id.actInformationWxCodeEt)

    override val selectPictureIv: ImageView
        get() = findViewById<ImageView>(R.id.fragInformationSelectPictureIv)

    override val backImgImg: ImageView
        get() = findViewById(R.id.backImg)

    override val bindWxLl: LinearLayout
        get() = findViewById(R.id.actInformationBindWxLl)

    override fun setFullScreen(): Boolean {
        return true
    }

    /**
     * The 1000 codes here match the request code the presenter passes when it wires bindPhoneTv to
     * BindPhoneActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request and result code 1000 with a returned Intent is handled; the new number
        // arrives in its "phone" extra and goes to updatePhone.
        if (requestCode == 1000 && resultCode == 1000 && null != data) {
            val phone = data.getStringExtra("phone")
            mPresenter?.updatePhone(phone)
        }
    }

    override fun onEventMainThread(event: SDBaseEvent) {
        // The integer tag on the event is mapped back to an EnumEventTag; a null result means no
        // known tag and the event is ignored.
        val tag = EnumEventTag.valueOf(event.tagInt)
        if (null != tag) {
            // Only BIND_WX and UPDATE_HEAD_IMG have handlers; every other tag falls into the empty
            // else branch.
            when (tag) {
                EnumEventTag.BIND_WX -> mPresenter?.bindWx()
                EnumEventTag.UPDATE_HEAD_IMG -> mPresenter?.updateHeadImg()
                else -> {
                }
            }
        }
    }
}
