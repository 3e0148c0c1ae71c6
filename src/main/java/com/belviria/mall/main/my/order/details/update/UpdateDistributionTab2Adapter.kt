/*
 * Binds pickup store rows into item_store, showing each store's name and address, with a
 * navigation button that opens DialogNavigation for that store. Tapping a row saves its position
 * in choicePosition and its model in choiceData, passes the position to the base select manager
 * and reports the store through ShopClickListener. It then redraws the list so that only the
 * chosen row gets the highlighted background.
 */
package com.belviria.mall.main.my.order.details.update

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.manager.SDSelectManager
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogNavigation
import com.belviria.mall.main.my.store.StoreModel
import com.zhy.autolayout.AutoLinearLayout

/**
 * 自取门店列表适配器
 */
class UpdateDistributionTab2Adapter(listModel: MutableList<StoreModel.Result>, mActivity: Activity, shopListener: ShopClickListener)
    : BaseAdapter<StoreModel.Result>(listModel, mActivity) {

    var shopListener = shopListener
    /**
     * -1 means no store has been chosen yet, so no row is highlighted.
     */
    var choicePosition : Int = -1//选中的下标
    var choiceData: StoreModel.Result? = null//选中的数据

    init {
        getMSelectManager().mMode = SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: StoreModel.Result) {
        val storeName = find(R.id.item_store_name, convertView) as TextView
        val storeAddress = find(R.id.item_store_address, convertView) as TextView
        val storeLl = find(R.id.item_store_ll, convertView) as LinearLayout
        val navigation = find(R.id.navigation, convertView) as AutoLinearLayout

        storeName.text = model.storeName
        storeAddress.text = model.address
        // Latitude and longitude are parsed from the model's strings only when the button is
        // tapped, not while the row is bound.
        navigation.setOnClickListener {
            //打开地图导航
            DialogNavigation(java.lang.Double.parseDouble(model.latitude),
                    java.lang.Double.parseDouble(model.longitude), model.storeName).showBottom(true)
        }

        // Only the row equal to choicePosition is highlighted; every other branch sets the plain
        // background. With choicePosition 2, row 2 is orange and rows 0, 1 and 3 are plain. Each
        // branch has to set a background because convertView may be a recycled row that was
        // highlighted before.
        if (choicePosition <= position){
            if (choicePosition == position){
                storeLl.setBackgroundResource(R.drawable.textview_orange_white_single)//已选择
            }else{
                storeLl.setBackgroundResource(R.drawable.layer_white_corner_item_single)//未选择
            }
        } else {
            storeLl.setBackgroundResource(R.drawable.layer_white_corner_item_single)//未选择
        }

        //点击
        storeLl.setOnClickListener {
            choicePosition = position
            getMSelectManager().performClick(position)
            shopListener.onShopClick(model)
            choiceData = model
            // Rebinds every row so that the previously chosen row loses its highlight.
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_store
    }

    interface ShopClickListener{
        fun onShopClick( data: StoreModel.Result)
    }
}
