/*
 * Binds each order record to a list row: it fills in the time, total, item count and a gift badge,
 * and picks the status icon, status text and which of the two action buttons appear from the
 * record's numeric state. It also nests an OrderItemAdapter for the order's goods. The action
 * buttons call Api endpoints; on success they change the record's state locally and then either
 * remove the row or rebind it, depending on currentTab. The presenter keeps currentTab equal to
 * the active state filter. Tapping the row opens the order detail screen.
 */
package com.belviria.mall.main.my.order

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.pay.OrderPayActivity

class OrderListAdapter(listModel: ArrayList<OrderListModel.Result.Record>, mActivity: Activity) : BaseRecyclerAdapter<OrderListModel.Result.Record>(listModel, mActivity) {
    /**
     * Mirrors the state filter of the visible tab. With -1, a row whose state changes is kept and
     * rebound; with any other value, the changed row no longer matches the filter and is removed.
     */
    var currentTab=0

    override fun getLayoutId(): Int {
        return R.layout.item_orderlist
    }

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: OrderListModel.Result.Record, payloads: List<Any>? ) {
        with(model){
            val listView = holder.getView(R.id.item_orderlist_listView) as ListViewLinearLayoutView

            val image = holder.getView<ImageView>(R.id.item_order_image)
            val timeTv= holder.getView<TextView>(R.id.item_order_timeTv)
            val upgradeGiftFlag= holder.getView<TextView>(R.id.item_order_upgradeGiftFlag)

            val statusTv= holder.getView<TextView>(R.id.item_order_statusTv)
            val count= holder.getView<TextView>(R.id.item_order_count)
            val totalAmount= holder.getView<TextView>(R.id.item_order_totalAmount)
            val cleanTv= holder.getView<TextView>(R.id.item_order_cleanTv)
            val payTv= holder.getView<TextView>(R.id.item_order_payTv)

            timeTv.text=createTime
            totalAmount.text=model.totalAmount.toString()
            // Wraps the goods count in fixed text, so goodsTotalCount 3 renders as (共3件):.
            count.text="(共"+model.goodsTotalCount+"件):"

            // Only a flag of exactly 1 shows the badge; any other value, 0 included, hides it.
            if (model.upgradeGiftFlag==1){
                upgradeGiftFlag.visibility=View.VISIBLE
            }else{
                upgradeGiftFlag.visibility=View.GONE
            }

            // Holders are reused, so each branch explicitly sets the visibility of both buttons.
            // Without that, a row recycled from an order in another state would keep that order's
            // buttons.
            when(model.state){
                0->{//待支付
                    image.setImageResource(R.drawable.icon_daizhifu)
                    statusTv.text="待支付"

                    payTv.text="去付款"
                    payTv.visibility= View.VISIBLE
                    cleanTv.text="取消订单"
                    cleanTv.visibility= View.VISIBLE
                }
                1->{//待发货
                    image.setImageResource(R.drawable.icon_daifahuo)
                    statusTv.text="待发货"
                    cleanTv.visibility= View.GONE
                    payTv.visibility= View.GONE
                }
                2->{//待收货
                    image.setImageResource(R.drawable.icon_daishouhuo)
                    statusTv.text="待收货"
                    cleanTv.visibility= View.GONE
                    payTv.text="确认收货"
                    payTv.visibility= View.VISIBLE
                }
                3->{//已收货
                    image.setImageResource(R.drawable.icon_daishouhuo)
                    statusTv.text="已收货"
                    cleanTv.visibility= View.GONE
                    payTv.visibility= View.GONE
                }
                4->{//已完成
                    image.setImageResource(R.drawable.icon_yiwancheng)
                    statusTv.text="已完成"
                    cleanTv.text="删除订单"
                    cleanTv.visibility= View.VISIBLE
                    payTv.visibility= View.GONE
                }
                7->{//已关闭
                    image.setImageResource(R.drawable.icon_yiguanbi)
                    statusTv.text="已关闭"
                    cleanTv.text="删除订单"
                    cleanTv.visibility= View.VISIBLE
                    payTv.visibility= View.GONE
                }
            }
            // A new nested adapter is built on every bind, so the goods list always belongs to
            // this record.
            listView.adapter= OrderItemAdapter(model.orderItemVOList, mActivity)

            cleanTv.setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View) {
                    // The same button acts by state: in state 0 it cancels the order, and in
                    // states 4 and 7 it deletes it. In the other states it is hidden and this
                    // handler has no branch.
                    when(model.state){
                        0->{
                            Api.cleanOrder(model.id,object:SDOkHttpResoutCallBack<BaseEntity>(true){
                                override fun onSuccess(entity: BaseEntity) {
                                    showToast(entity.logMessage)
                                    // A cancelled order becomes state 7. On the all-orders tab
                                    // (currentTab -1), the row rebinds with the closed icon and a
                                    // delete button.
                                    model.state=7
                                    if (currentTab!=-1){
                                        remove(position)
                                    }else{
                                        updateItem(position)
                                    }
                                }
                            })
                        }


                        4,7->{
                            Api.deleteOrder(model.id,object:SDOkHttpResoutCallBack<BaseEntity>(true){
                                override fun onSuccess(entity: BaseEntity) {
                                    showToast(entity.logMessage)
                                    // Deletion removes the row whatever currentTab is, since the
                                    // order no longer belongs in any list.
                                    remove(position)
                                }
                            })
                        }

                    }
                }
            })

            payTv.setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View) {
                    when(model.state){
                        0->{
                            // Hands the id, amount, expiry time and gift flag to the pay screen;
                            // this row's state is not changed here.
                            OrderPayActivity.gotoOrderPayActivity(model.id,model.totalAmount,model.closeExpirationTime,model.upgradeGiftFlag)
                        }
                        2->{
                            Api.receipt(model.id,object:SDOkHttpResoutCallBack<BaseEntity>(true){
                                override fun onSuccess(entity: BaseEntity) {
                                    showToast(entity.logMessage)
                                    // Confirming receipt moves the order to state 4, which binds
                                    // with a delete button and no pay button.
                                    model.state=4
                                    if (currentTab!=-1){
                                        remove(position)
                                    }else{
                                        updateItem(position)
                                    }
                                }
                            })
                        }

                    }
                }
            })

            holder.setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View) {
                    val bundle= Bundle()
                    bundle.putString("id",model.id)
                    // The row position travels with the order id. OrderPresenter.deletePosition
                    // removes a row by such a position.
                    bundle.putInt("position",position)
                    startActivity(OrderDetailsActivity::class.java,bundle,null,10000)
                }
            })
        }

    }


}
