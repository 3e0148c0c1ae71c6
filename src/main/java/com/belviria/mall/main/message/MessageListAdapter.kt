/*
 * Binds message records to item_messagelist rows, showing an unread marker, either a goods image
 * or a type icon, and the title, time and text. Tapping a row first reports an unread record
 * through Api.readOneMsg. It then navigates by messageType to order details, the friends screen,
 * the main screen or the profit bill screen. For types 1 to 9, setContextData shows exactly one of
 * the two image views and hides the other.
 */
package com.belviria.mall.main.message

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.event.EventManager
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.profit.ProfitBillActivity
import java.util.ArrayList

class MessageListAdapter(listModel: ArrayList<MessageListModel.Result.Record>, mActivity: Activity) :
    BaseRecyclerAdapter<MessageListModel.Result.Record>(listModel, mActivity) {

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: MessageListModel.Result.Record, payloads: List<Any?>) {
        val image = holder.getView(R.id.item_messagelist_image) as ImageView
        val imageSmall = holder.getView(R.id.item_messagelist_image_small) as ImageView
        val title = holder.getView(R.id.item_messagelist_title) as TextView
        val time = holder.getView(R.id.item_messagelist_time) as TextView
        val desc = holder.getView(R.id.item_messagelist_desc) as TextView
        val redType = holder.getView(R.id.redType) as TextView
        // A state of "0" marks the record unread and shows the red marker; any other value hides
        // it.
        if (model.state == "0") {
            redType.visibility = View.VISIBLE
        } else {
            redType.visibility = View.GONE
        }
        // Types 1 to 4 show the goods image, and -1 is passed as the icon because the product
        // branch never reads it. Types 5 to 9 show a fixed drawable instead, and 8 and 9 share the
        // same one.
        if (model.messageType == 1 || model.messageType == 2 || model.messageType == 3 || model.messageType == 4) {
            setContextData(image, imageSmall, true, model.goodsImgUrl, -1)
        } else if (model.messageType == 5) {
            setContextData(image, imageSmall, false, model.goodsImgUrl, R.drawable.icon_haoyouzengjia)
        } else if (model.messageType == 6) {
            setContextData(image, imageSmall, false, model.goodsImgUrl, R.drawable.icon_shouruzengjia)
        } else if (model.messageType == 7) {
            setContextData(image, imageSmall, false, model.goodsImgUrl, R.drawable.icon_tixianchenggong)
        } else if (model.messageType == 8) {
            setContextData(image, imageSmall, false, model.goodsImgUrl, R.drawable.icon_shengjitixing)
        } else if (model.messageType == 9) {
            setContextData(image, imageSmall, false, model.goodsImgUrl, R.drawable.icon_shengjitixing)
        }
        title.text = model.messageTitle
        time.text = model.createTime
        desc.text = model.messageInfo

        // The listener captures this bind's model and position, so a click updates that record and
        // notifies the row index it had when it was bound.
        holder.setOnClickListener(View.OnClickListener {
            // Calls Api.readOneMsg for an unread record of any type, before any navigation.
            if (model.state == "0") {
                Api.readOneMsg(model.id)
            }

            if (model.messageType == 2 || model.messageType == 4 || model.messageType == 3 || model.messageType == 1) {//订单消息类型
                // Only order messages set the local state to "1" and refresh the row, so their red
                // marker disappears without reloading the list.
                if (model.state == "0") {
                    model.state = "1"
                    notifyItemChanged(position)
                }
                val bundle = Bundle()
                // The order details screen receives the record's orderId under the key "id".
                bundle.putString("id", model.orderId)
                startActivity(OrderDetailsActivity::class.java, bundle)
            } else if (model.messageType == 5 || model.messageType == 9) {//好友团队跳转
                IntentUtil.startActivity(FriendsActivity::class.java)
            } else if (model.messageType == 8) {
                EventManager.eventGotoMain(2)
            } else if (model.messageType == 6) {
                IntentUtil.startActivity(ProfitBillActivity::class.java)
            }
        })
    }

    /**
     * Shows either the large image, loaded from imgUrl with placeholder and error drawables, or
     * the small image set to the imgIcon resource, and hides the other view. imgUrl is ignored in
     * the icon case, and imgIcon is ignored in the product case.
     */
    private fun setContextData(image: ImageView, imageSmall: ImageView, isProduct: Boolean, imgUrl: String, imgIcon: Int) {
        if (isProduct) {
            image.visibility = View.VISIBLE
            imageSmall.visibility = View.GONE
            GlideUtil.setImageView(imgUrl, image, errorImageId = R.drawable.icon_err_shop_item2, placeholderImageId = R.drawable.icon_def_shop_item2)
        } else {
            image.visibility = View.GONE
            imageSmall.visibility = View.VISIBLE
            imageSmall.setImageResource(imgIcon)
        }
    }

    /**
     * The item_messagelist layout must contain every view id that onBindItemHolder looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_messagelist
    }


}
