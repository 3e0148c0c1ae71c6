/*
 * Screen for changing an order's delivery option, acting as the passive View of an MVP pair. Each
 * widget getter calls findViewById on every access, so the presenter always reads the live widget
 * and never a cached one. The presenter receives the launching Intent through getIntents. The
 * single title-bar button triggers the presenter's save. Each return to the foreground calls the
 * presenter's onResume.
 */
package com.belviria.mall.main.my.order.details.update

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class UpdateDistributionActivity :
    MVPBaseActivity<UpdateDistributionContract.View, UpdateDistributionPresenter>(),
    UpdateDistributionContract.View {


    override fun bindLayout(): Int {
        return R.layout.act_updatedistribution
    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "修改配送"
    }

    override fun setTitleRightTextView(): List<String> {
        return listOf("保存")
    }

    /**
     * The index is ignored, so any right-title click runs save.
     */
    override fun onTitleRightClickListener(index: Int, view: View) {
        mPresenter?.save()
    }

    /**
     * All four tab lists put tab 1 first and tab 2 second, so the presenter can pair containers,
     * underline views, labels and icons by index.
     */
    override val tabRl: List<RelativeLayout> get() {
        return listOf(
            findViewById(R.id.actOrderDeliveryTab1),
            findViewById(R.id.actOrderDeliveryTab2)
        )
    }

    override fun getTabView(): List<View> {
        return listOf(findViewById(R.id.actOrdedeliveryTab1View), findViewById(R.id.actOrdedeliveryTab2View))
    }

    override fun getTabTv(): List<TextView> {
        return listOf(findViewById(R.id.actOrderdeliverytv1), findViewById(R.id.actOrderdeliverytv2))
    }

    override fun getTabIv(): List<ImageView> {
        return listOf(findViewById(R.id.actOrdedeliveryTab1Iv), findViewById(R.id.actOrdedeliveryTab2Iv))
    }

    override val nameTv: TextView get() {
        return findViewById(R.id.actOrderNameTv)
    }

    override val phoneTv: TextView get() {
        return findViewById(R.id.actOrderPhoneTv)
    }

    override val detailTv: TextView get() {
        return findViewById(R.id.actOrderDetailTv)
    }

    override val listView: ListView get() {
        return findViewById(R.id.actUpdateListView)
    }

    override fun getIntents(): Intent {
        return intent
    }

    override fun getSelectTimeLl(): LinearLayout {
        return findViewById(R.id.actOrderSelectTimeLl)
    }

    override fun getSelectTime(): LinearLayout {
        return findViewById(R.id.actOrderSelectTime)
    }

    override fun getSelectTimeTv(): TextView {
        return findViewById(R.id.actOrderSelectTimeTv)
    }

    override val addressIconImg: ImageView get() {
        return findViewById(R.id.addressIcon)
    }

    override val detailAddressLL: LinearLayout get() {
        return findViewById(R.id.detailAddress)
    }

    override val add: LinearLayout get() {
        return findViewById(R.id.actAddressAddLl)
    }

    /**
     * super.onResume runs first so the base activity finishes its own resume before the presenter
     * refreshes; the call is skipped if mPresenter is null.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()

    }
}
