/*
 * Supplies the cart screen's views to its presenter through the ShopCartContract.View getters, and
 * asks that presenter to refresh whenever a cart-update event arrives. The constructor flag picks
 * the dark variant of the screen.
 */
package com.belviria.mall.main.cart

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.BgRecyclerView
import com.belviria.mall.R
import com.sunday.eventbus.SDBaseEvent
import kotlinx.android.synthetic.main.frag_shopcart.*

class ShopCartFragment(private val isBlackMode:Boolean=false) : MVPBaseFragment<ShopCartContract.View, ShopCartPresenter>(), ShopCartContract.View {

    // Returns the constructor flag, so a fragment built with no argument reports false.
    override fun isBlack(): Boolean {
        return isBlackMode
    }
    override fun bindLayout(): Int = R.layout.frag_shopcart

    // Each getter reads the layout's synthetic view property when called, so these views are only
    // usable once the layout has been inflated.
    override val listView: BgRecyclerView get() = fragShopCateListView

    override val editTv: TextView get() = fragShopCateEditTv

    override fun getSelectAll(): LinearLayout = fragShopCartSelectAll

    override val selectAllIv: ImageView get() = fragShopCartSelectAllIv

    override fun getSelectAllTv(): TextView = fragShopCartSelectAllTv

    override fun getTotalAmount(): TextView = fragShopCartTotalAmount

    override val submit: ImageView get() = fragShopCartSubmit
    override val blackIv: ImageView get() = fragShopCartBlackIv

    override val topBeijinImg: ImageView get() = topBeijin

    // Only CART_UPDATE causes a refresh and all other tags are ignored; if mPresenter is null, the
    // refresh is skipped.
    override fun onEventMainThread(event: SDBaseEvent) {
        when(EnumEventTag.valueOf(event.tagInt)){
            EnumEventTag.CART_UPDATE->{
                mPresenter?.refresh()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
