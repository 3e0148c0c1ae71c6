/*
 * Opens a customer-service chat screen, optionally with an order card shown above it. onCreate
 * colours the status bar, inflates the layout, reads an optional ChatOrderAttach from the "order"
 * extra, wires the buttons, fills or hides the card, and then starts the chat inside actChatFl.
 * The send button turns the same model into a ProductDetail, sends it as a product message and
 * hides the card.
 */
package com.belviria.mall.main.message.chat

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.welvetra.base.base.AutoLayoutActivity
import com.welvetra.base.util.GlideUtil
import com.belviria.mall.R
import com.belviria.mall.qiyu.QiYuUtil
import com.qiyukf.unicorn.api.ProductDetail
import com.qiyukf.unicorn.api.msg.MessageService
import kotlinx.android.synthetic.main.act_chat.*

class ChatActivity : AutoLayoutActivity() {

    private var model: ChatOrderAttach? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowStatusBarColor()
        setContentView(R.layout.act_chat)

        // model must be set before setOrderData runs below, because setOrderData decides from it
        // whether the card is shown.
        intent?.extras?.let {
            it.getSerializable("order")?.let {
                model = it as ChatOrderAttach?
            }
        }

        actChatBackLl.setOnClickListener { finish() }
        actChatHindOrderIv.setOnClickListener { actCHatOrderLl.visibility = View.GONE }
        actChatSendOrderTv.setOnClickListener { sendOrder() }
        setOrderData()

        QiYuUtil().startChat(R.id.actChatFl, supportFragmentManager)
    }

    private fun setOrderData() {
        if (model == null) {
            actCHatOrderLl.visibility = View.GONE
        } else {
            actCHatOrderLl.visibility = View.VISIBLE
            // The !! calls hold because this branch runs only when model is non-null.
            GlideUtil.setImageView(model!!.imgUrl, actChatImage)
            actChatNameTv.text = model!!.title
            actChatAtmTv.text = model!!.money
        }
    }

    private fun sendOrder() {
        MessageService.sendProductMessage(getProduct())//发送商品消息
        actCHatOrderLl.visibility = View.GONE
    }

    // Maps the attach fields onto the product message: money becomes the note, tag the tag string
    // and id the ext, which are the keys ChatOrderMsgParser reads back. Returns null when no order
    // was passed.
    private fun getProduct(): ProductDetail? {
        model?.let {
            return ProductDetail.Builder()
                    .setTitle(it.title)
                    .setPicture(it.imgUrl)
                    .setShow(1)
                    .setUrl(it.sharingUrl)
                    .setNote(it.money)
                    .setTagString(it.tag)
                    .setExt(it.id)
                    .build()
        }
        return null
    }

    /**
     * 设置状态栏颜色
     */
    private fun setWindowStatusBarColor() {
        // The colour is set only on API 21 and up; any exception is printed and the default colour
        // stays.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#FFFFA200")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
