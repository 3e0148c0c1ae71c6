/*
 * Builds list rows by inflating only when no recycled view is given, scaling new rows with
 * AutoUtils, and binding every position through bindData. The adapter also shows toasts through
 * one reused Toast and starts activities through IntentUtil using its activity.
 */
package com.welvetra.base.base

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.welvetra.base.util.IntentUtil
import com.zhy.autolayout.utils.AutoUtils

abstract class BaseAdapter<T>(listModel: List<T>, activity: Activity) : BaseSDAdapter<T>(listModel, activity) {

    // bindData and getLayoutId are declared (platform-typed) in BaseSDAdapter.

    override fun onGetView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val layoutId = getLayoutId(position, convertView, parent)
            convertView = mInflater.inflate(layoutId, parent, false)
            // 按 AutoLayout 规则缩放条目尺寸
            AutoUtils.autoSize(convertView)
        }

        // Binding runs for both new and recycled rows, so data from an earlier position is always
        // overwritten.
        bindData(position, convertView, parent, mListModel[position])
        return convertView!!
    }


    private var mToast: Toast? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by showToast, so the show runs on the main looper.
     */
    private val mShowToastRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mToast != null) {
                mToast!!.show()
            }
        }
    }

    /**
     * For a thread without a Looper: the toast is made and shown on the main thread, and the
     * calling thread goes on at once.
     */
    protected fun showToastLooper(message: String) {
        mHandler.post { showToast(message) }
    }

    /**
     * One Toast is kept per adapter and its text is replaced. Any pending show is removed before a
     * new one is posted, so rapid calls display only the latest message. The zero delay still goes
     * through the main queue.
     */
    protected fun showToast(message: String) {
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT)
        }
        if (mToast != null) {
            mToast!!.setText(message)
        }
        if (mToast != null) {
            mToast!!.cancel()
        }
        mHandler.removeCallbacks(mShowToastRunnable)
        mHandler.postDelayed(mShowToastRunnable, 0)
    }

    /**
     * 在activity中开启另一个Activity
     *
     * @param clz 目标Activity类
     */
    fun startActivity(clz: Class<*>, bundle: Bundle? = null, transitionView: View? = null, requestCode: Int = 0, flags: List<Int> = emptyList()) {
        IntentUtil.startActivity(clz, mActivity, flags, transitionView, bundle, requestCode)
    }
}
