/*
 * Gives fragments the same title-bar hook names as BaseActivity, with defaults: the title is
 * hidden, the back button is shown, back finishes the host activity, and most other hooks do
 * nothing.
 */
package com.welvetra.base.base

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.appbar.AppBarLayout
import com.welvetra.base.manager.SDFragmentManager

abstract class BaseActivityFragment: Fragment() {
    protected var mFManager: SDFragmentManager? = null
    protected lateinit var mContextView: View
    protected lateinit var mActivity: FragmentActivity

    open fun getAppBarLayoutView(actBaseAppBarLayout: AppBarLayout) {
        // The empty listener makes the app bar clickable, so taps on it are consumed and don't
        // reach the views beneath.
        actBaseAppBarLayout.setOnClickListener {}
    }

    open fun getTitleTextView(tv: TextView) {
    }

    open fun setTitleVisibility(): Boolean {
        return false
    }

    open fun setTitleBackVisibility(): Boolean {
        return true
    }

    /**
     * mActivity is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    open fun onBackListener() {
        mActivity.finish()
    }

    open fun getToolbarView(toolbar: Toolbar) {

    }

    protected abstract fun bindLayout(): Int

    protected fun bindView(): View? {
        return null
    }

    protected fun initParms(parms: Bundle) {}
    open fun initView(view: View){
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
