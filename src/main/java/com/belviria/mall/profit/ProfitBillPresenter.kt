/*
 * Builds three bill list fragments, each with its own position value. On init it hands them to the
 * view's tab selector along with the fragment manager and the container id, then starts the
 * selector.
 */
package com.belviria.mall.profit

import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.profit.fragment.ProfitBillFragmentFragment

class ProfitBillPresenter : BasePresenterImpl<ProfitBillContract.View>(),ProfitBillContract.Presenter{

    /**
     * Created once per presenter, so repeated init calls pass the same fragment instances.
     */
    private val waitFrm = ProfitBillFragmentFragment(2)
    private val overFrm = ProfitBillFragmentFragment(3)
    private val allFrm = ProfitBillFragmentFragment(5)

    override fun init() {
        // With no view attached, init does nothing.
        mView?.let {
            it.selectView.setClickFragment(listOf(waitFrm, overFrm,allFrm), it.fm, it.frameLayout.id).start()
        }
    }

}
