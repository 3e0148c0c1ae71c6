package com.welvetra.base.mvp

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.IntentUtil

/**
 * Base of every presenter. MVPBaseActivity / MVPBaseFragment create it from their generic argument
 * (no-arg constructor), attach the screen, call initParms with the screen's Bundle and init() once
 * the layout exists; mView is null again after the screen is destroyed.
 */
abstract class BasePresenterImpl<V> {
    /** Read as mView or getMView(). */
    @JvmField
    var mView: V? = null
    lateinit var mActivity: Activity

    fun getMView(): V? = mView

    open fun attachView(view: V) {
        mView = view
        mActivity = if (view is Fragment) view.requireActivity() else view as Activity
    }

    open fun detachView() {
        mView = null
    }

    open fun init() {}

    open fun initParms(parms: Bundle) {}

    /** With a view only a click listener is installed; the Bundle is copied when the Intent is built. */
    fun startActivity(clz: Class<*>, bundle: Bundle? = null, view: View? = null, requestCode: Int = 0, flags: List<Int>? = null) {
        IntentUtil.startActivity(clz, mActivity, flags ?: emptyList(), view, bundle, requestCode)
    }

    /** Closes this screen, or the open screen of class clz; with a view, only on its click. */
    fun finish(view: View? = null, clz: Class<*>? = null) {
        val close = { if (clz != null) SDActivityManager.getInstance().finishActivity(clz) else mActivity.finish() }
        if (view != null) view.setOnClickListener { close() } else close()
    }

    fun showToast(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }
}
