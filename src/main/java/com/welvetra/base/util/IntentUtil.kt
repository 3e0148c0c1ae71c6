/*
 * Builds an explicit Intent for clz from the given activity or the last tracked one, and adds each
 * flag and the bundle. It then either launches the Intent at once or sets it as the click action
 * of view.
 */
package com.welvetra.base.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welvetra.base.manager.SDActivityManager

object IntentUtil {
    /**
     * 跳转页面方法
     *@param clz 跳转的页面 必传 @param bundle 传过去的内容 @param flags Intent的状态标记 可选 @param requestCode 带回数据的requestCode @param view 用于注册点击事件
     */
    fun startActivity(
        clz: Class<*>,
        activity: Activity? = null,
        flags: List<Int>? = emptyList(),
        view: View? = null,
        bundle: Bundle? = null, requestCode: Int = 0
    ) {
        val aty: Activity = activity ?: SDActivityManager.getInstance().lastActivity
        val intent = Intent(aty, clz)
        // A null flags list is treated as empty.
        for (flag in flags ?: emptyList()) {
            intent.addFlags(flag)
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // requestCode 0 selects startActivity, so 0 cannot be used as a result code here.
        if (requestCode == 0) {
            if (view == null) {
                aty.startActivity(intent)
            } else {
                // The listener replaces any earlier one on view and reuses this one Intent on
                // every click.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        aty.startActivity(intent)
                    }

                })
            }
        } else {
            if (view == null) {
                aty.startActivityForResult(intent, requestCode)
            } else {
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        aty.startActivityForResult(intent, requestCode)
                    }

                })
            }
        }
    }
}
