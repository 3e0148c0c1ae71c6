/*
 * Full-screen host activity that shows act_shopcartact. As the contract's View, it gives the
 * presenter its fragment manager and the id of the actShopCarFl frame, where the cart fragment is
 * placed.
 */
package com.belviria.mall.main.cart

import android.widget.FrameLayout
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class ShopCartActActivity : MVPBaseActivity<ShopCartActContract.View, ShopCartActPresenter>(),ShopCartActContract.View{
    override fun setFullScreen(): Boolean = true

    override fun bindLayout(): Int = R.layout.act_shopcartact

    override val fm: SDFragmentManager
        get() = sdFragmentManager

    override val flId: Int
        get() {
            return findViewById<FrameLayout>(R.id.actShopCarFl).id
        }
}
