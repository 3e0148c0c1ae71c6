/*
 * Renders a ChatOrderAttach as a tappable card row in the chat message list. The list inflates
 * item_chat_order, inflateFindView caches its four views, and bindContentView fills the title and
 * image and picks the tap target from the tag for each bound message. bindContentView dereferences
 * the cached views with !!, so it depends on inflateFindView having run on this holder first.
 */
package com.belviria.mall.main.message.chat

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.R
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.unicorn.api.customization.msg_list.baseviewholder.UnicornMessageViewHolder

class ChatOrderViewHolder : UnicornMessageViewHolder() {

    private var nameTv: TextView? = null
    private var amtTv: TextView? = null
    private var iamge: ImageView? = null
    private var orderLl: LinearLayout? = null

    override fun bindContentView(imMessage: IMMessage, context: Context) {

        // A message with any other attachment type throws ClassCastException here.
        val attach = imMessage.attachment as ChatOrderAttach
        nameTv!!.text = attach.title

        iamge?.let {
            GlideUtil.setImageView(attach.imgUrl,it)
        }


        // Tag "1" opens order details by id. Tag "2" shows the price and opens the goods page by
        // id. A reused row is cleared first, so any other tag shows no amount and opens nothing.
        amtTv!!.text = ""
        orderLl!!.setOnClickListener(null)
        if (attach.tag == "1") {
            orderLl!!.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("id", attach.id)
                // Request code 10000 is passed only when opening order details, not when opening
                // the goods page.
                IntentUtil.startActivity(OrderDetailsActivity::class.java, bundle = bundle, requestCode = 10000)
            }
        } else if (attach.tag == "2") {
            amtTv!!.text = attach.money
            orderLl!!.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("goodsId", attach.id)
                IntentUtil.startActivity(ShopActivity::class.java, bundle = bundle)
            }
        }
    }

    /**
     * Runs on the inflated layout; each as-cast throws if its id is missing or the view has a
     * different type.
     */
    override fun inflateFindView() {
        iamge = findViewById(R.id.item_chat_iamge) as ImageView
        nameTv = findViewById(R.id.item_chat_nameTv) as TextView
        amtTv = findViewById(R.id.item_chat_amtTv) as TextView
        orderLl = findViewById(R.id.item_chat_orderLl) as LinearLayout

    }

    override fun getViewHolderResId(): Int {

        return R.layout.item_chat_order
    }
}
