/*
 * Supplies the more-actions panel's views to ShopMorePresenter: it inflates frag_shopmore, returns
 * the synthetic view references for the five rows, and hands back the fragment manager and share
 * listener passed to its constructor.
 */
package com.belviria.mall.main.main.shop.more

import android.widget.LinearLayout

import com.welvetra.base.base.BaseFragment
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_shopmore.*

class ShopMoreFragment(var fm: SDFragmentManager, var listener : OnMoreShareListener?=null) : MVPBaseFragment<ShopMoreContract.View?, ShopMorePresenter?>(), ShopMoreContract.View {
    override fun bindLayout(): Int {
        return R.layout.frag_shopmore
    }

    override fun getF(): SDFragmentManager {
        return fm
    }

    // These synthetic lookups need the inflated view, so they work only while the fragment has
    // one.
    override fun getGoHome(): LinearLayout {
        return actShopGoHomeLl
    }

    override fun getGoCartLl(): LinearLayout {
        return actShopGoCartLl
    }

    override fun getMoreCloseLl(): LinearLayout {
        return actShopMoreCloseLl
    }

    override fun getGoChatLl(): LinearLayout {
        return actShopGoChatLl
    }

    override fun getGoSharLl(): LinearLayout {
        return actShopGoSharLl
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Null unless a listener was given to the constructor.
    override fun getLs(): OnMoreShareListener? {
        return  listener
    }

    // Lets the presenter hide this fragment through the manager from getF.
    override fun getFragment(): BaseFragment {
        return this
    }

    interface OnMoreShareListener{
        fun share()
    }
}
