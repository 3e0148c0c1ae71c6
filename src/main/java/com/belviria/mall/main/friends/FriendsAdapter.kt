/*
 * Binds friend records into item_friends rows. Each bind passes the nickname and the current
 * searchText to KeyWordUtil, picks a level icon from grade, and switches parts of the row on or
 * off by the record's fansType. It also sets row and button clicks that open dialogs for that
 * record. searchText is public state that a caller changes, and it only shows up in rows that are
 * bound after the change.
 */
package com.belviria.mall.main.friends

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.KeyWordUtil
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogActivateFriends
import com.belviria.mall.dialog.DialogPotentialFriends

class FriendsAdapter (listModel: ArrayList<FriendsModel.Result.Record>, mActivity: Activity):
BaseRecyclerAdapter<FriendsModel.Result.Record>(listModel,mActivity) {

     /**
      * Passed as the keyword to matcherSearchTitle on every bind, so a new value needs a rebind or
      * refresh before rows reflect it.
      */
     var searchText: String = ""
     var fansType = 1

    override fun getLayoutId(): Int =R.layout.item_friends

    override fun onBindItemHolder(
        position: Int,
        holder: SuperViewHolder,
        model: FriendsModel.Result.Record,
        payloads: List<Any?>?
    ) {
        val iv = holder.getView<ImageView>(R.id.item_friends_iamge)
        val levelIv = holder.getView<ImageView>(R.id.item_friends_levelIv)
        val tvName = holder.getView<TextView>(R.id.item_friends_name)
        val tvLevelName = holder.getView<TextView>(R.id.item_friends_levelName)
        val tvActivation = holder.getView<TextView>(R.id.item_friendsActivation)
        val tvSize = holder.getView<TextView>(R.id.item_friends_size)
        val tvInviter = holder.getView<TextView>(R.id.item_friends_inviter)
        val levelll = holder.getView<LinearLayout>(R.id.item_friends_levelll)
        val rightll = holder.getView<LinearLayout>(R.id.item_frinds_rightLl)
        tvLevelName.text = model.gradeName
        tvSize.text = "好友数 " + model.directFansCount
        tvInviter.text = "邀请人：" + model.inviterName
        // The nickname goes through matcherSearchTitle with the colour #FFA200 and the current
        // searchText.
        tvName.text = KeyWordUtil.matcherSearchTitle(Color.parseColor("#FFA200"), model.nickname, searchText)
        // Only grades "0" to "3" set an icon. Any other value leaves levelIv showing whatever a
        // recycled holder last had.
        when (model.grade) {
            "0" -> levelIv.setImageResource(R.drawable.icon_youxuan)
            "1" -> levelIv.setImageResource(R.drawable.icon_tuanzhang3)
            "2" -> levelIv.setImageResource(R.drawable.icon_he)
            "3" -> levelIv.setImageResource(R.drawable.icon_lian)
        }
        // Fans of type "1" only show the activation button; other types show level and right-side info
        when (model.fansType) {
            "1" -> {
                levelll.visibility = View.GONE
                rightll.visibility = View.GONE
                tvActivation.visibility = View.VISIBLE
            }
            "2" -> {
                // Types "2" and "3" set identical visibility. Any other fansType leaves all three
                // views in their previous state.
                levelll.visibility = View.VISIBLE
                rightll.visibility = View.VISIBLE
                tvActivation.visibility = View.GONE
            }
            "3" -> {
                levelll.visibility = View.VISIBLE
                rightll.visibility = View.VISIBLE
                tvActivation.visibility = View.GONE
            }
        }
        // icon_moren is the placeholder shown for the header image.
        GlideUtil.setImageView(model.headerImgUrl, iv, placeholderImageId = R.drawable.icon_moren)

        // The listener is reassigned on every bind, so a recycled row opens the dialog with its
        // current model's wechatCode.
        tvActivation.setOnClickListener {
            DialogActivateFriends(model.wechatCode).showBottom()
        }
        // toInt() throws NumberFormatException when fansType is not an integer string, and that
        // happens at click time, not at bind time.
        holder.setOnClickListener { DialogPotentialFriends(model,model.fansType.toInt()).show() }
    }
}
