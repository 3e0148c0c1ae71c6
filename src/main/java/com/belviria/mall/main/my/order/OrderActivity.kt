/*
 * Order screen on the MVP base: it supplies its layout and full-screen flag, and hands its search
 * view, back icon, category selector and fragment manager to the presenter. It also forwards each
 * resume, and the position from a returned deletion result, to that presenter.
 */
package com.belviria.mall.main.my.order

import android.content.Intent
import android.widget.ImageView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.CategorySelectView
import com.belviria.mall.view.SearchView

class OrderActivity : MVPBaseActivity<OrderContract.View, OrderPresenter>(), OrderContract.View{

    override fun bindLayout(): Int {
        return R.layout.act_order
    }

    override fun setFullScreen(): Boolean {
        return true
    }

    override fun getSearchView(): SearchView {
        return findViewById<SearchView>(R.id.actOrderSearchView)
    }

    override fun getBackIv(): ImageView {
        return findViewById<ImageView>(R.id.actOrderBackIv)
    }

    /**
     * The view is looked up again on every read of this property, not cached.
     */
    override val selectView: CategorySelectView get() {
        return findViewById<CategorySelectView>(R.id.actOrderSelectView)
    }

    override fun getFm(): SDFragmentManager {
        return sdFragmentManager
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 paired with result 10001 is handled. The position is null when
        // no intent or extras came back, and a Bundle lacking the key yields 0.
        if (requestCode == 10000 && resultCode == 10001){
            val position = data?.extras?.getInt("position")
            mPresenter?.deletePosition(position)
        }
    }

}
