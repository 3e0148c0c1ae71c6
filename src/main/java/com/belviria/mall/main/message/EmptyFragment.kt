/*
 * Fragment that inflates frag_empty and binds it to EmptyPresenter, with no view setup and no
 * teardown beyond the base class.
 */
package com.belviria.mall.main.message

import android.view.View
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R

class EmptyFragment : MVPBaseFragment<EmptyContract.View, EmptyPresenter>(), EmptyContract.View {

    override fun bindLayout() = R.layout.frag_empty

    override fun initView(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
