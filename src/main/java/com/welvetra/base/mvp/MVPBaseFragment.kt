package com.welvetra.base.mvp

import android.os.Bundle
import android.view.View
import com.welvetra.base.base.BaseFragment

/**
 * Fragment of an MVP screen. The presenter exists from onCreate on and its init() runs in
 * onViewCreated, before BaseFragment calls initView (which not every subclass passes to super).
 */
abstract class MVPBaseFragment<V : BaseView?, P : BasePresenterImpl<*>?> : BaseFragment() {
    /** Read as mPresenter or getMPresenter(). */
    @JvmField
    var mPresenter: P? = null

    fun getMPresenter(): P? = mPresenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter(this, MVPBaseFragment::class.java)
        (mPresenter as BasePresenterImpl<Any?>?)?.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }
}
