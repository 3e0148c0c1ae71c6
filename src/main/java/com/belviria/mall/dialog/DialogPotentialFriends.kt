/*
 * Shows a detail dialog for one friend record. The name and avatar come straight from the record.
 * The invite code, WeChat id, join time and four commission amounts are fetched from the server by
 * memberId and filled in when the reply arrives. The init block sets the immediate fields, starts
 * the request and then installs the content view. The dialog can therefore be on screen while the
 * fetched fields still hold their layout defaults, until onSuccess runs. fansType and grade only
 * toggle the visibility of a button row and a VIP badge.
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.MoneyUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.main.friends.FriendsModel
import com.belviria.mall.model.PotentialFriendsModel
import com.belviria.mall.util.TimeUtils
import java.text.ParseException

class DialogPotentialFriends(model: FriendsModel.Result.Record,fansType: Int = 1) : SDDialogBase(){
    init {
        val contentView = SDViewUtil.getRId(
            context,
            R.layout.dialog_potentialfriends
        )
        val dialog_potential_name = contentView.findViewById<TextView>(R.id.dialog_potential_name)
        val dialog_potential_time = contentView.findViewById<TextView>(R.id.dialog_potential_time)
        val dialog_potential_code = contentView.findViewById<TextView>(R.id.dialog_potential_code)
        val dialog_potential_wx = contentView.findViewById<TextView>(R.id.dialog_potential_wx)
        val dialog_potential_headIv = contentView.findViewById<ImageView>(R.id.dialog_potential_headIv)
        val btLl = contentView.findViewById<LinearLayout>(R.id.dialog_potentialfriends_btLl)
        val dialog_pofriendss_vip = contentView.findViewById<LinearLayout>(R.id.dialog_pofriendss_vip)
        val dialog_friends_lastMonthSelfBuyCommission =
            contentView.findViewById<TextView>(R.id.dialog_friends_lastMonthSelfBuyCommission)
        val dilaog_prfriends_selfBuyCommissionTotal =
            contentView.findViewById<TextView>(R.id.dilaog_prfriends_selfBuyCommissionTotal)
        val dialgo_profrends_lastMonthLevelCommission =
            contentView.findViewById<TextView>(R.id.dialgo_profrends_lastMonthLevelCommission)
        val dialgo_potentfriends_levelCommissionTotal =
            contentView.findViewById<TextView>(R.id.dialgo_potentfriends_levelCommissionTotal)
        val dialog_invitales_head =
            contentView.findViewById<TextView>(R.id.dialog_invitales_head)

        dialog_potential_name.text = model.nickname
        var headurl = model.headerImgUrl
        GlideUtil.setImageView(headurl,dialog_potential_headIv,false, 0, 0, R.drawable.icon_moren)
        // fansType defaults to 1, which hides the button row; any other value shows it.
        if (fansType == 1) {
            btLl.visibility = View.GONE
        } else {
            btLl.visibility = View.VISIBLE
        }

        // A grade of 0 hides the badge with INVISIBLE, which keeps its space so the surrounding
        // layout does not shift; any other value shows it.
        if (model.grade.toInt() == 0)  {
            dialog_pofriendss_vip.visibility = View.INVISIBLE
        } else {
            dialog_pofriendss_vip.visibility = View.VISIBLE
        }



        // The request is a form-data POST to the fans income detail endpoint carrying only
        // memberId, and its callback is typed to PotentialFriendsModel.
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/relation/getFansIncomeDetail")
                requestBody.add("memberId", model.memberId)
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<PotentialFriendsModel>() {
            @Throws(ParseException::class)
            override fun onSuccess(entity: PotentialFriendsModel) {
                dialog_potential_code.text = entity.result.inviteCode
                // An empty wechatCode shows a fixed placeholder text instead of a blank field.
                if (entity.result.wechatCode.length > 0) {
                    dialog_potential_wx.text = entity.result.wechatCode
                } else {
                    dialog_potential_wx.text = "未填写"
                }
                dialog_potential_time.text = TimeUtils.timeToPoint(entity.result.createTime)
                // Each of the four amounts is written into its own TextView with amountSymbol
                // through a fresh MoneyUtil. The order is last-month self-buy, self-buy total,
                // last-month level and level total.
                var util = MoneyUtil()
                var lastMonthSelfBuyCommission: Double = entity.result.lastMonthSelfBuyCommission
                util.amountSymbol(lastMonthSelfBuyCommission, dialog_friends_lastMonthSelfBuyCommission)


                util = MoneyUtil()
                var selfBuyCommissionTotal: Double = entity.result.selfBuyCommissionTotal
                util.amountSymbol(selfBuyCommissionTotal, dilaog_prfriends_selfBuyCommissionTotal)

                util = MoneyUtil()
                var lastMonthLevelCommission: Double = entity.result.lastMonthLevelCommission
                util.amountSymbol(lastMonthLevelCommission, dialgo_profrends_lastMonthLevelCommission)

                util = MoneyUtil()
                var levelCommissionTotal: Double = entity.result.levelCommissionTotal
                util.amountSymbol(levelCommissionTotal, dialgo_potentfriends_levelCommissionTotal)
            }
        })

        // These run right after the request is started, not after it completes, so the dialog is
        // set up before any fetched value is shown.
        setDialogView(contentView,false)
        setOnTouchOutside(true)
    }
}
