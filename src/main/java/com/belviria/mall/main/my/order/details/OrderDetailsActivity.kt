/*
 * Shows an order's details by handing each widget of the order-details layout to
 * OrderDetailsPresenter through the OrderDetailsContract.View properties. The activity itself only
 * supplies views, sets the title and turns outside triggers into presenter calls. A matching
 * activity result or an ORDER bus event reloads the order through getDate, and the permission
 * callback opens the phone dialog. Each presenter call goes through mPresenter?., so nothing
 * happens while no presenter is attached.
 */
package com.belviria.mall.main.my.order.details

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.LinearLayoutToWidth
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.sunday.eventbus.SDBaseEvent

/**
 * @Description: 订单详情
 */
class OrderDetailsActivity :
        MVPBaseActivity<OrderDetailsContract.View, OrderDetailsPresenter>(),
        OrderDetailsContract.View {

    /**
     * Each of these getters runs findViewById on every read rather than caching the view, so every
     * access searches the hierarchy again and returns null-backed trouble if the layout lacks the
     * id.
     */
    override val phone: TextView
        get() = findViewById(R.id.actOrderPhone)

    /**
     * Looked up as LinearLayoutToWidth but exposed as LinearLayout, which compiles only because
     * LinearLayoutToWidth is a LinearLayout subtype.
     */
    override val daoHang: LinearLayout
        get() = findViewById<LinearLayoutToWidth>(R.id.actOrderDetailsDaoHang)

    override val yunFeiLl: LinearLayout
        get() = findViewById<LinearLayout>(R.id.actOrderdetailsYunFeiLl)

    override val chat: LinearLayout
        get() = findViewById(R.id.actOrderTailChat)

    override val remarks: TextView
        get() = findViewById(R.id.actOrderDetailsRemarks)

    override val notes: TextView
        get() = findViewById(R.id.actOrderdetailsNotes)

    override val notesTv: TextView
        get() = findViewById(R.id.actOrderdetailsNotesTv)

    override val tips: TextView
        get() = findViewById(R.id.actOrderdtailsTips)

    override val payTime: TextView
        get() = findViewById(R.id.actOrderorderPayTime)
    /**
     * The contract declares this as var; the setter stores nothing, so every read returns the view
     * found in the layout.
     */
    override var receiveTimeTV: TextView
        get() = findViewById(R.id.actOrderorderReceiveTime)
        set(obj) {}

    override val payCode: TextView
        get() = findViewById(R.id.actOrderorderPayCode)

    override val name: TextView
        get() = findViewById(R.id.actOrderName)
    override val address: TextView
        get() = findViewById(R.id.actOrderAddress)
    override val listView: ListViewLinearLayoutView
        get() = findViewById(R.id.actOrderDetailsListView)
    override val totalAmount: TextView
        get() = findViewById(R.id.actOrderTotalAmount)
    override val discountAmount: TextView
        get() = findViewById(R.id.actOrderDetailsDiscountAmount)
    override val otherExpensesAmount: TextView
        get() = findViewById(R.id.actOrderDetailsOtherExpensesAmount)
    override val copyCode: TextView
        get() = findViewById(R.id.actOrderdetailsCopyCode)
    override val copyDan: TextView
        get() = findViewById(R.id.actOrderdetailsCopyDan)
    override val orderDate: TextView
        get() = findViewById(R.id.actOrderorderDate)
    override val orderNumber: TextView
        get() = findViewById(R.id.actOrderNumber)
    override val statTv: TextView
        get() = findViewById(R.id.actOrderStatTv)
    override val updateDeliveryTv: TextView
        get() = findViewById(R.id.actOrderdetailsUpdateDeliveryTv)
    override val typeTv: TextView
        get() = findViewById(R.id.actOrderTypeTv)
    override val cleanTv: TextView
        get() = findViewById(R.id.actOrderCleanTv)
    override val payTv: TextView
        get() = findViewById(R.id.actOrderPayTv)
    override val discountAmountLl: LinearLayout
        get() = findViewById(R.id.actOrderDetailsDiscountAmountLl)
    override val otherExpensesAmountLl: LinearLayout
        get() = findViewById(R.id.actOrderDetailsOtherExpensesAmountLl)
    override val bottomLl: LinearLayout
        get() = findViewById(R.id.actOrderdetailsBottomLl)
    /**
     * Exposes the launching Intent so the presenter can read whatever extras opened this screen.
     */
    override val intents: Intent
        get() = intent

    override fun getTitleTextView(tv: TextView) {
        tv.text = "订单详情"
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(
                requestCode, resultCode,
                data
        )
        // Only request 1000 finishing with result 1001 reloads the order; any other code pair is
        // ignored after the base handling.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                mPresenter?.getDate()
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>, grantResults: IntArray
    ) {
        // For request 10002 the presenter shows the phone dialog; grantResults and permissions are
        // not inspected here, and other request codes do nothing.
        if (requestCode == 10002) {
            mPresenter?.showPhoneDialog()
        }
    }

    override fun onEventMainThread(event: SDBaseEvent) {
        // The event's integer tag is mapped back to EnumEventTag; only ORDER reloads the order,
        // every other tag falls into the empty branch.
        when (EnumEventTag.valueOf(event.tagInt)) {
            EnumEventTag.ORDER -> {
                mPresenter?.getDate()
            }
            else -> {
            }
        }
    }


    /**
     * This layout must contain every id the view getters above look up.
     */
    override fun bindLayout(): Int {
        return R.layout.act_orderdetails
    }
}
