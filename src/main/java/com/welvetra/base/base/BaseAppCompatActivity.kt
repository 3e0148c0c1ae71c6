/*
 * Sets up an abstract activity base whose screen settings come from open hook methods that
 * subclasses override to change defaults, such as orientation, status bar look, colours, title bar
 * parts, menu and back icon. Subclasses must supply bindLayout; the other hooks return defaults or
 * do nothing. The only hook this class reads itself is finishAnimation, which finish consults to
 * choose an exit slide.
 */
package com.welvetra.base.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.welvetra.base.R
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.type.AnimationActivityType
import com.welvetra.base.type.LinkageType
import com.welvetra.base.type.OrientationType
import com.welvetra.base.type.StatusBarType

/**
 * 备注：Activity统一基础类
 */
abstract class BaseAppCompatActivity : AnimationActivity() {
    /**
     * Holds the activity reference for subclasses; it is lateinit and this class never sets it, so
     * reading it before something assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var mActivity: Activity
    open fun setOrientation(): OrientationType {//设置竖屏
        return OrientationType.VERTICAL
    }

    open fun setTitleLinkage(): LinkageType {//是否是联动标题
        return LinkageType.NO
    }

    open fun setStatusBarType(): StatusBarType {//默认状态栏文字颜色
        return StatusBarType.Dark
    }

    open fun setStatusBarColor(): Int {//状态栏颜色
        // Parsed from the hex string on every call; an override can return any colour int instead.
        return Color.parseColor("#FFFFA200")
    }

    open fun setBgColor(): Int {//默认背景色
        return Color.parseColor("#f8f9fe")
    }

    /**
     * Returns 0, which Android never uses as a resource id, so by default no menu is named.
     */
    open fun setMenuId(): Int {
        return 0
    }

    open fun setTitleVisibility(): Boolean {
        return true
    }

    open fun setTitleDividingLineVisibility(): Boolean {
        return false
    }

    open fun setTitleBgColor(): Int {
        return BaseConfig.getInstance.titleBgColor
    }

    /**
     * The return type allows null, but the default is an empty list, meaning no right-hand texts.
     */
    open fun setTitleRightTextView(): List<String>? {
        return emptyList()
    }

    open fun setTitleRightTextViewColor(): Int {
        return BaseConfig.getInstance.titleRightTvColor
    }

    open fun setTitleRightImageView(): List<Int> {
        /**
         * 右侧图标设置
         * 支持多个
         */
        return emptyList()
    }

    open fun setTitleBackRId(): Int {
        /**
         * 返回图标设置
         */
        return R.drawable.icon_back_while_left
    }

    open fun setTitleBackVisibility(): Boolean {
        return true
    }

    open fun getTitleTextView(tv: TextView) {
        /*标题*/
    }

    open fun getToolbarView(toolbar: Toolbar) {
        /*自定义标题类型*/
    }

    open fun getAppBarLayoutView(actBaseAppBarLayout: AppBarLayout) {
        /*自定义标题类型*/
    }

    open fun getSavedInstanceState(savedInstanceState: Bundle?) {
    }

    open fun setFullScreen(): Boolean {
        return false
    }

    open fun finishAnimation(): AnimationActivityType {
        return AnimationActivityType.NO
    }

    open fun onMenuClickListener(itemId: Int) {/*菜单栏*/
    }

    open fun onTitleRightClickListener(index: Int, view: View) {/*右侧图标*/
    }

    /**
     * Default back handling calls finish, so it also plays whatever exit slide finishAnimation
     * picks.
     */
    open fun onBackListener() {
        /*返回监听*/
        finish()
    }

    open fun onHomeClickListener() {/*Home标记点击监听*/
    }

    open fun initBar() {/*处理Bar位置*/
    }

    abstract fun bindLayout(): Int

    open fun initView() {/*初始化View不包括Title布局*/
    }

    open fun initIntent(intent: Intent) {/*初始化Intent*/
    }

    open fun initParms(parms: Bundle) {/*初始化参数*/
    }

    /**
     * The transition is overridden after super.finish, the order Android needs for
     * overridePendingTransition to replace the closing animation; enter resource 0 means no
     * animation for the screen underneath, and the second argument slides this screen out. NO and
     * any other value leave the system default.
     */
    override fun finish() {
        super.finish()
        when (finishAnimation()) {
            AnimationActivityType.TOP -> overridePendingTransition(0, R.anim.dialog_exit_sliding_to_top)
            AnimationActivityType.RIGHT -> overridePendingTransition(0, R.anim.dialog_exit_sliding_to_right)
            AnimationActivityType.BOTTOM -> overridePendingTransition(0, R.anim.dialog_exit_sliding_to_bottom)
            AnimationActivityType.LEFT -> overridePendingTransition(0, R.anim.dialog_exit_sliding_to_left)
            else -> {
            }
        }
    }
}
