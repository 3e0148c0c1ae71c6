/*
 * Sets up an abstract fragment base that nests the subclass's content inside the shared act_base
 * title layout and registers the fragment on the SD event bus. Arguments reach initParms in
 * onCreate; onCreateView builds the content from bindView or by inflating bindLayout, wraps it and
 * registers for events; onActivityCreated then sets up or hides the title bar and calls initView.
 * Registration lasts from onCreateView until onDestroy, and nested fragments use a lazily built
 * manager over the child fragment manager.
 */
package com.welvetra.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.welvetra.base.R
import com.welvetra.base.manager.SDFragmentManager
import com.sunday.eventbus.SDBaseEvent
import com.sunday.eventbus.SDEventManager
import com.sunday.eventbus.SDEventObserver

abstract class BaseFragment : BaseActivityFragment(), SDEventObserver {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parms = arguments
        // Without arguments initParms is never called, so subclasses cannot rely on it running.
        if (parms != null) {
            initParms(parms)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The !! throws if the fragment has no activity when its view is built.
        mActivity = activity!!
        var contentView = bindView()// 如果返回的View为null，就代码自动生成布局，并赋值给contentView
        if (contentView == null) {
            contentView = inflater.inflate(bindLayout(), container, false)
        }
        mContextView = contentView!!
        // From here mContextView is the act_base wrapper, not the subclass view, so the title
        // lookups and initView both work on the wrapper.
        mContextView = getContentView(mContextView)
        // Unregistering first keeps a single registration when onCreateView runs again for the
        // same fragment instance, as when its view is rebuilt.
        SDEventManager.unregister(this)
        SDEventManager.register(this)
        return mContextView
    }

    private fun getContentView(mContextView: View): View {
        val contentView = layoutInflater.inflate(R.layout.act_base,null)
        val actBaseContent: LinearLayout = contentView.findViewById(R.id.actBaseContent)
        actBaseContent.addView(mContextView)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitle(setTitleVisibility())
        initView(mContextView)
    }

    private fun initTitle(titleVisibility: Boolean) {
        // When the title is hidden, none of the title hooks are called; only the AppBarLayout is
        // set to GONE. Each cast throws if act_base lacks that id.
        if (titleVisibility) {
            val titleTextView = mContextView.findViewById(R.id.actBaseTitleView) as TextView
            getTitleTextView(titleTextView)
            val toolbar = mContextView.findViewById(R.id.actBaseToolbar) as Toolbar
            getToolbarView(toolbar)
            val appBarLayout = mContextView.findViewById(R.id.ActBaseAppBarLayout) as AppBarLayout
            getAppBarLayoutView(appBarLayout)
        } else {
            val appBarLayout = mContextView.findViewById(R.id.ActBaseAppBarLayout) as AppBarLayout
            appBarLayout.visibility = View.GONE
        }
    }

    override fun onEventMainThread(event: SDBaseEvent) {}

    override fun onEventAsync(event: SDBaseEvent) {}

    override fun onEventBackgroundThread(event: SDBaseEvent) {}

    override fun onEvent(event: SDBaseEvent) {}

    /**
     * 获取管理器(主要用于获取Framengt的嵌套， 即不是直接根Activity绑定的， 是在复杂的Fragment中嵌套Fragment)
     */
    fun getSDFragmentManager(): SDFragmentManager = sdFragmentManager

    val sdFragmentManager: SDFragmentManager
        get() {
            // Built on first access and then cached in mFManager, so getSDFragmentManager and this
            // property hand back the same instance.
            if (mFManager == null) {
                mFManager = SDFragmentManager(childFragmentManager)
            }
            return mFManager as SDFragmentManager
        }

    override fun onDestroy() {
        super.onDestroy()
        SDEventManager.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
