/*
 * Keeps a bridge name and an activity; finishs() closes that activity only when one is set.
 */
package com.belviria.mall.js

import android.app.Activity

open class BaseJsHandler(var name: String, protected var mActivity: Activity?) {

    protected fun finishs() {
        if (mActivity != null) {
            mActivity!!.finish()
        }
    }
}
