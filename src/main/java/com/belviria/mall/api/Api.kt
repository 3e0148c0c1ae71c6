/*
 * Sends the mall's shop requests for cart, orders, profile, freight notes and messages through
 * OkHttpManager. Each method builds its body in an anonymous OkHttpFromBoy whose addBody sets the
 * POST path and fields, then passes a callback. Delete, cancel and confirm-receipt requests go out
 * only after the user confirms a DialogTips, and adding to the cart first passes through
 * UserUtil.isLogin. Success handlers update local cart state, show toasts, fire EventManager
 * events or open a web page.
 */
package com.belviria.mall.api

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.OkHttpCallback
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.UpdateAppModel
import com.belviria.mall.main.my.order.delivery.YunFeiModel
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.manager.CartManager
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.util.CartUtil
import com.belviria.mall.util.UserUtil

object Api {

    /**
     * Reusable callback that only reports the server's message; callers wanting more behaviour
     * pass their own callback.
     */
    class BaseSuccess : SDOkHttpResoutCallBack<BaseEntity>(true) {
        override fun onSuccess(entity: BaseEntity) {
            // Shows the response's logMessage as a toast on the activity SDActivityManager reports
            // as last.
            Toast.makeText(SDActivityManager.instance.lastActivity, entity.logMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets a cart line's quantity on the server, then mirrors it locally.
     */
    fun updateCartCount(count: Int, id: String) {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-trade/app/cart/updateCart")
                requestBody.add("count", count)
                requestBody.add("id", id)
            }

        }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
            override fun onSuccess(entity: BaseEntity) {
                // The local count changes only in onSuccess, so a failed request leaves CartUtil's
                // stored number unchanged.
                CartUtil().setNumber(id, count)
            }
        })
    }

    /**
     * The result goes straight to the caller's callback, so any UI refresh after deletion is up to
     * the caller.
     */
    fun deleteCart(idList: MutableList<String>, callback: OkHttpCallback.Callback) {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-trade/app/cart/deleteCart")
                // The ids are added with addArr and no field name, unlike the keyed add calls
                // elsewhere.
                requestBody.addArr(idList)
            }

        }, callback)
    }

    /**
     * The request body is built inside onExecute, so it is only sent when the isLogin listener
     * invokes it.
     */
    fun addCart(count: Int = 1, goodsId: String, goodsSkuId: String?) {
        UserUtil.isLogin(object : UserUtil.OnExecuteListener {
            override fun onExecute() {
                // A null SKU ends the call silently, with no request and no toast.
                if (goodsSkuId == null) return
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-trade/app/cart/addCart")
                        requestBody.add("count", count)
                        requestBody.add("goodsId", goodsId)
                        requestBody.add("goodsSkuId", goodsSkuId)
                    }

                }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                    override fun onSuccess(entity: BaseEntity) {
                        // On success the goods id is recorded in CartManager, the user sees a
                        // toast, and the cart-count event is fired so listeners can refresh.
                        CartManager().add(goodsId)
                        Toast.makeText(SDActivityManager.instance.lastActivity, "添加成功", Toast.LENGTH_SHORT).show()

                        EventManager.eventAddShopCarNum()
                    }

                }, true)
            }
        })
    }

    /**
     * 退出登录
     */
    fun outLogin() {
        // Passes a null callback, so this method does nothing with the logout response.
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/member/logout")
            }
        }, null)
    }

    /**
     * 删除订单
     */
    fun deleteOrder(id: String, callback: OkHttpCallback.Callback) {
        // Only the confirm button sends the request; closing the dialog another way sends nothing
        // and never calls the callback.
        DialogTips("是否删除此订单？", "")
                .setOnListener(object : DialogTips.DialogTipsListener {
                    override fun onClickConfirm(v: View, dialog: DialogTips) {
                        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                            override fun addBody(requestBody: OkHttpBodyEntity) {
                                requestBody.setPost("mall-trade/app/order/deleteOrderById")
                                requestBody.add("id", id)
                                // The id is sent as form data; the same setTypeFormData call
                                // appears in the other order requests.
                                requestBody.setTypeFormData()
                            }
                        }, callback)
                    }
                }).show()
    }

    /**
     * 取消订单
     */
    fun cleanOrder(id: String, callback: OkHttpCallback.Callback, title: String? = "是否取消此订单？", content: String = "", isRed: Boolean = false) {
        // With isRed true the content text is Color.RED, otherwise the grey parsed from the hex
        // string; the title defaults to the cancel prompt but callers may replace it or pass null.
        val dialog = DialogTips(title, content, contentColor = if (isRed) Color.RED else Color.parseColor("#FF333333"))
        dialog.setOnListener(object : DialogTips.DialogTipsListener {
            override fun onClickConfirm(v: View, dialog: DialogTips) {
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-trade/app/order/cancelOrderById")
                        requestBody.add("id", id)
                        requestBody.setTypeFormData()
                    }
                }, callback)
            }
        }).show()
    }

    /**
     * 确认收货
     */
    fun receipt(id: String, callback: OkHttpCallback.Callback) {
        // The dialog text warns that confirming completes the order, and the request is sent only
        // from onClickConfirm.
        DialogTips("是否确认收货？", "说明: 点击确认后，此订单完成", contentColor = Color.RED)
                .setOnListener(object : DialogTips.DialogTipsListener {
                    override fun onClickConfirm(v: View, dialog: DialogTips) {
                        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                            override fun addBody(requestBody: OkHttpBodyEntity) {
                                requestBody.setPost("mall-trade/app/order/confirmReceipt")
                                requestBody.add("id", id)
                                requestBody.setTypeFormData()
                            }
                        }, callback)
                    }
                }).show()
    }

    /**
     * 修改个人信息
     */
    fun setInformation(head: String? = null, nickName: String? = null, wx: String? = null, callback: OkHttpCallback.Callback? = null) {
        // Each field is added only when non-null, so one call can update just the avatar, nickname
        // or WeChat code; with all three null the request carries no fields.
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {

            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/member/updateMemberInfo")
                if (head != null) requestBody.add("headerImgUrl", head)
                if (nickName != null) requestBody.add("nickname", nickName)
                if (wx != null) requestBody.add("wechatCode", wx)
            }

        }, callback)
    }

    /**
     * 运费说明
     */
    fun yunFei() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                // Fetches the freight notes, whose result string is used as the page address
                // below.
                requestBody.setPost("mall-account/app/freight/getFreightNotes")
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<YunFeiModel>(true) {
            override fun onSuccess(entity: YunFeiModel) {
                val bundle = Bundle()
                // entity.result goes in as the "url" extra and the fixed title as "title", the two
                // keys this call supplies to WebViewActivity.
                bundle.putString("url", entity.result)
                bundle.putString("title", "运费说明")
                IntentUtil.startActivity(WebViewActivity::class.java, bundle = bundle)
            }
        }, true)
    }

    /**
     * Marks one message as read on the server by its id.
     */
    fun readOneMsg(msgId : String) {
        OkHttpManager.getInstance().requestInterface(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/message/updateMessageStateRead")
                        requestBody.add("messageId",msgId)
                        requestBody.setTypeFormData()
                    }
                }, object : SDOkHttpResoutCallBack<UpdateAppModel>() {
            override fun onSuccess(entity: UpdateAppModel) {
                // Fires two events after the read succeeds, so listeners of either can refresh
                // their message state.
                EventManager.eventReadMag()
                EventManager.eventMsg()
            }
        })
    }
}
