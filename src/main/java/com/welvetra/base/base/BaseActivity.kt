/*
 * Provides a shared activity shell. onCreate inflates act_base, installs the toolbar as the action
 * bar, passes intent data to subclass hooks, places the subclass layout inside actBaseContent,
 * then styles the title bar and status bar from hook return values. Those steps must follow
 * setContentView because they use the synthetic views from act_base. The activity registers with
 * SDActivityManager and SDEventManager in onCreate and leaves both in onDestroy. Activity and
 * permission results are forwarded to InstallApkUtil, and the back key on the last tracked
 * activity goes to the home screen instead of finishing.
 */
package com.welvetra.base.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.welvetra.base.R
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.type.LinkageType
import com.welvetra.base.type.OrientationType
import com.welvetra.base.type.StatusBarType
import com.welvetra.base.util.InstallApkUtil
import com.welvetra.base.util.SDViewUtil
import com.sunday.eventbus.SDBaseEvent
import com.sunday.eventbus.SDEventManager
import com.sunday.eventbus.SDEventObserver

import kotlinx.android.synthetic.main.act_base.*

abstract class BaseActivity : BaseAppCompatActivity(), SDEventObserver {

    // With no title bar, the app bar is hidden. If the window is also not full screen, the content
    // gets a top margin of the status bar height and the root takes the status bar colour, because
    // the translucent flag added below lets content draw under the status bar. Otherwise every
    // title part is configured from the hooks.
    private fun initTitle(hasTitleHeight: Boolean) {
        if (setFullScreen() || !hasTitleHeight) {
            ActBaseAppBarLayout.visibility = View.GONE
            if (!setFullScreen()) {
                val layoutParamsLinearLayoutMM = SDViewUtil.layoutParamsLinearLayoutMM
                layoutParamsLinearLayoutMM.topMargin = SDViewUtil.getStatusBarHeight()
                actBaseContent.layoutParams = layoutParamsLinearLayoutMM
                actBaseLl.setBackgroundColor(setStatusBarColor())
            }
        } else {
            titleBackVisibility()
            getTitleTextView(actBaseTitleView)
            getToolbarView(actBaseToolbar)
            getAppBarLayoutView(ActBaseAppBarLayout)
            linkageTitleView(setTitleLinkage())
            // A null list is treated as empty, so no text views are added.
            setTitleRightTextView(setTitleRightTextView() ?: emptyList())
            setTitleRightImageView(setTitleRightImageView())
            actBaseBackIv.setImageResource(setTitleBackRId())
            actBaseToolbar.setBackgroundColor(setTitleBgColor())
            actBaseDividingLine.visibility = if (setTitleDividingLineVisibility()) View.VISIBLE else View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                actBaseToolbar.apply {
                    fitsSystemWindows = true
                }
            }
        }
        actBaseContent.setBackgroundColor(setBgColor())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localLayoutParams = window.attributes
            // OR-ing keeps the flags already on the window and only adds the translucent status
            // flag.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
        }
        setStatusBarTextColor(setStatusBarType())
    }

    // Any other value leaves requestedOrientation as it was.
    private fun setOrientationType(orientationType: OrientationType) {
        when (orientationType) {
            OrientationType.VERTICAL -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            OrientationType.HORIZONTAL -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> {
            }
        }
    }

    // Each title inflates its own view, appended to actBaseTitleRightLl in list order, and its
    // click reports index i. Text views are added before image views, and both count from 0. For
    // example, one title plus one icon both report index 0, so the listener has to tell them apart
    // by the view it receives.
    private fun setTitleRightTextView(titles: List<String>) {
        val count = titles.size
        for (i in 0 until count) {
            val rightView = SDViewUtil.getRId(mActivity, R.layout.view_title_right_tv)
            val tvTitleRight: TextView = rightView.findViewById(R.id.view_title_right_tv)
            tvTitleRight.text = titles[i]
            tvTitleRight.setTextColor(setTitleRightTextViewColor())
            rightView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onTitleRightClickListener(i, rightView)
                }
            })
            actBaseTitleRightLl.addView(rightView)
        }
    }

    private fun setTitleRightImageView(iconList: List<Int>) {
        val count = iconList.size
        for (i in 0 until count) {
            val rightImageView = SDViewUtil.getRId(mActivity, R.layout.view_title_right_iv)
            rightImageView.layoutParams = SDViewUtil.layoutParamsLinearLayoutWM
            val ivTitleRight: ImageView = rightImageView.findViewById(R.id.view_title_right_iv)
            ivTitleRight.setImageResource(iconList[i])
            rightImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onTitleRightClickListener(i, rightImageView)
                }
            })
            actBaseTitleRightLl.addView(rightImageView)
        }
    }

    // Each branch assigns systemUiVisibility outright, so any UI flags set earlier on the decor
    // view are replaced, not merged.
    private fun setStatusBarTextColor(statusBarType: StatusBarType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            when (statusBarType) {
                StatusBarType.Light -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 状态栏白色文字
                StatusBarType.Dark -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 状态栏黑色文字
                else -> {
                }
            }
        }
    }

    // A layout id of 0 means the subclass adds no content. The view is inflated without a parent,
    // so its XML root layout params are dropped, which is why match-parent params are set before
    // addView.
    private fun initLayout() {
        val layoutId = bindLayout()
        if (layoutId != 0) {
            val view = layoutInflater.inflate(layoutId, null)
            val layoutParams = SDViewUtil.getLayoutParamsRelativeLayoutMM()
            view.layoutParams = layoutParams
            actBaseContent.addView(view)
        }
    }

    // The cast needs actBaseToolbar to be a direct child of the AppBarLayout. Every branch
    // includes SCROLL_FLAG_SCROLL, which the other AppBarLayout flags need in order to act. Other
    // values keep the flags from the layout.
    private fun linkageTitleView(linkageType: LinkageType) {
        val lp: AppBarLayout.LayoutParams = actBaseToolbar.layoutParams as AppBarLayout.LayoutParams
        when (linkageType) {
            LinkageType.SCROLL_SNAP -> lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            LinkageType.SCROLL_ENTER_ALWAYS -> lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            LinkageType.SCROLL_ENTER_ALWAYS_COLLAPSED -> lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            LinkageType.SCROLL_EXIT_UNTIL_COLLAPSED -> lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            LinkageType.SCROLL_ENTER_ALWAYS_ENTER_ALWAYS_COLLAPSED -> lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            else -> {
            }
        }
    }

    // If no support action bar is set, the back container keeps whatever visibility the layout
    // gave it.
    private fun titleBackVisibility() {
        if (supportActionBar != null) {
            if (setTitleBackVisibility()) {
                actBaseBackLl.visibility = View.VISIBLE
                actBaseBackLl.setOnClickListener { onBackListener() }
            } else {
                actBaseBackLl.visibility = View.GONE
            }
        }
    }

    // The home item goes to onHomeClickListener, and every other item id goes to
    // onMenuClickListener. The superclass runs in both cases, and its result is returned.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onHomeClickListener()
        } else {
            onMenuClickListener(item.itemId)
        }
        return super.onOptionsItemSelected(item)
    }

    // When a menu is inflated, the title's left margin is set to the back container's width.
    // Returning false when the id is 0 shows no menu.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuId = setMenuId()
        if (menuId != 0) {
            menuInflater.inflate(menuId, menu)
            val lp = actBaseTitleView.layoutParams as RelativeLayout.LayoutParams
            lp.leftMargin = actBaseBackLl.layoutParams.width
            actBaseTitleView.layoutParams = lp
        }
        return menuId != 0
    }

    val sdFragmentManager: SDFragmentManager
        get() = getSDFragmentManager()

    // The wrapper is created on the first call around supportFragmentManager and reused after
    // that, so every call returns the same instance.
    fun getSDFragmentManager(): SDFragmentManager {
        if (mFragmentManager == null) {
            mFragmentManager = SDFragmentManager(supportFragmentManager)
        }
        return mFragmentManager!!
    }

    // mActivity is set before any hook runs, because setTitleRightTextView inflates with it.
    // Orientation is requested before the content is set. initIntent gets any intent, but
    // initParms runs only when there are extras. getSavedInstanceState runs after the views exist,
    // and event registration comes last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        SDActivityManager.getInstance().onCreate(this)
        setOrientationType(setOrientation())
        setContentView(R.layout.act_base)
        setSupportActionBar(actBaseToolbar)
        // The title is actBaseTitleView; the toolbar's own title would repeat the activity label.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val intent = intent
        if (intent != null) {
            initIntent(intent)
            val extras = intent.extras
            if (extras != null) {
                initParms(extras)
            }
        }
        initLayout()
        initTitle(setTitleVisibility())
        getSavedInstanceState(savedInstanceState)
        SDEventManager.register(this)
    }

    private var mFragmentManager: SDFragmentManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gives InstallApkUtil the result of whatever it started from this activity.
        InstallApkUtil.getInstance.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        InstallApkUtil.getInstance.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        SDActivityManager.getInstance().onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SDActivityManager.getInstance().onDestroy(this)
        SDEventManager.unregister(this)
    }

    // With exactly one activity tracked, back launches the home screen and returns true, so this
    // activity is not finished and stays in the background. Other keys, or deeper stacks, use the
    // default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && SDActivityManager.getStackActivitySize() == 1) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 以下是bus的回调
    override fun onEventBackgroundThread(event: SDBaseEvent) {}
    // The empty bodies let subclasses override only the callbacks they need. Events can arrive
    // from registration in onCreate until onDestroy.
    override fun onEventMainThread(event: SDBaseEvent) {}
    override fun onEventAsync(event: SDBaseEvent) {}
    override fun onEvent(event: SDBaseEvent) {}
}
