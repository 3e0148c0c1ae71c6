/*
 * Runs the profile screen's logic against the views exposed by the activity. init wires every
 * click handler and fills the fields and head images from the user model stored as JSON in SpUtil.
 * The remaining methods are called later by the activity: updatePhone after the phone-binding
 * result, bindWx and updateHeadImg on bus events. Each method first checks that mView is non-null
 * and otherwise does nothing.
 */
package com.belviria.mall.main.my.Information

import android.os.Bundle
import android.view.View
import com.welvetra.base.dialog.SDDialogConfirm
import com.welvetra.base.dialog.SDDialogCustom
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.belviria.mall.App
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.my.Information.uploadhead.UploadHeadActivity
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.mall.util.UserUtil
import com.belviria.threeparty.tencent.WeChatUtils

class PersonalInformationPresenter : BasePresenterImpl<PersonalInformationContract.View>(), PersonalInformationContract.Presenter {


    override fun updatePhone(phone: String?) {
        if (null != mView) {
            mView?.phoneTv?.text = phone
        }
    }

    override fun init() {
        if (null != mView) {
            // Request code 1000 must match the check in the activity's onActivityResult, which
            // also requires result code 1000 before updatePhone is called.
            startActivity(BindPhoneActivity::class.java, null, mView?.bindPhoneTv!!, 1000)//绑定手机号
            mView?.backImgImg?.setOnClickListener {
                finish()
            }
            mView?.outTv?.setOnClickListener {//退出登录
                SDDialogConfirm().setTextContent("确定退出登陆吗？")
                        .setmListener(object : SDDialogCustom.SDDialogCustomListener {
                            override fun onClickConfirm(v: View, dialog: SDDialogCustom) {
                                // On confirm, the login is cleared through UserUtil.outLoin and
                                // then this screen is closed.
                                UserUtil.outLoin()
                                finish()
                            }
                        }).show()
            }
            mView?.saveTv?.setOnClickListener {//修改个人信息
                // The nickname and WeChat code are read from the fields at the moment of the tap;
                // the first argument is passed as null.
                Api.setInformation(null, mView?.nickNameTv?.text.toString(), mView?.wxCodeEt?.text.toString(),
                        object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                            override fun onSuccess(baseEntity: BaseEntity) {
                                // After a successful save, the new nickname goes to App and is
                                // announced through EventManager before the toast is shown.
                                App.updateNickName(mView?.nickNameTv?.text.toString())
                                EventManager.eventUpdateNickName()
                                showToast("修改成功")
                            }

                        })
            }
            mView?.bindWxLl?.setOnClickListener {
                // The label is not changed here; it switches to bound only when a BIND_WX event
                // reaches the activity and calls bindWx.
                WeChatUtils.authorization("authorization")
            }
            val user = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
            mView?.nickNameTv?.setText(user.nickname)
            mView?.phoneTv?.setText(user.mobile)
            // A bindWechatFlag of 1 shows the bound label; any other value shows unbound.
            if (1 == user.bindWechatFlag) {
                mView?.bindWxTv?.text = "已绑定"
            } else {
                mView?.bindWxTv?.text = "未绑定"
            }
            mView?.wxCodeEt?.setText(user.wechatCode)
            // Moves the cursor to the end of an existing code, for example "abc" gives selection
            // 3; a null or empty code skips this.
            if (null != user.wechatCode && user.wechatCode?.length!! > 0) {
                mView?.wxCodeEt?.setSelection(user.wechatCode?.length!!)
            }
            // The same URL feeds both the round head view and the background view, with icon_moren
            // as the fallback drawable; only the boolean flag differs between the two calls.
            GlideUtil.setImageView(user.headerImgUrl, mView!!.headIv, false, 0, 0, R.drawable.icon_moren)
            GlideUtil.setImageView(user.headerImgUrl, mView!!.headBgIv, true, 0, 0, R.drawable.icon_moren)
            val bundle = Bundle()
            bundle.putString("head", user.headerImgUrl)
            // The current head URL travels under the "head" key to UploadHeadActivity, which is
            // started from selectPictureIv.
            startActivity(UploadHeadActivity::class.java, bundle, mView?.selectPictureIv!!)
        }
    }

    override fun bindWx() {
        if (null != mView)
            mView?.bindWxTv?.text = "已绑定"
    }

    /**
     * The user JSON is read again from SpUtil instead of a URL being passed in, so the images show
     * whatever head URL is stored when the event arrives.
     */
    override fun updateHeadImg() {
        if (null != mView) {
            val user = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
            GlideUtil.setImageView(user.headerImgUrl, mView!!.headIv, false, 0, 0, R.drawable.icon_moren, R.drawable.icon_moren, mActivity)
            GlideUtil.setImageView(user.headerImgUrl, mView!!.headBgIv, false, 0, 0, R.drawable.icon_moren,R.drawable.icon_moren, mActivity)
        }
    }

}
