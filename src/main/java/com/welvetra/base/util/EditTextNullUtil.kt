/*
 * Watches a list of EditTexts and keeps a per-field flag saying whether each holds non-blank text;
 * every edit re-evaluates all flags. When all are filled, the optional TextView and LinearLayout
 * get the true background and are enabled and the extra views become VISIBLE; otherwise they get
 * the false background, are disabled and take mVisibilityType. Calls chain: addEditText must come
 * before start or any text change, since booleans is set there, and addBt, addVisibility and
 * setOnNullListener should be set before start, which applies the initial state.
 */
package com.welvetra.base.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.R

class EditTextNullUtil {


    private var mTrueBg: Int = 0
    private var mFalseBg: Int = 0
    private var mBtTv: TextView? = null
    private var mBtLL: LinearLayout? = null
    private var mVisibilityViews = listOf<View>()
    private var mVisibilityType = View.GONE
    private var mNullListener: OnNullListener? = null
    private var mEditTexts = listOf<EditText>()
    /**
     * Same length and order as mEditTexts; calling start before addEditText throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var booleans: BooleanArray

    fun addEditText(edit: List<EditText>): EditTextNullUtil {
        this.mEditTexts = edit
        booleans = BooleanArray(edit.size)
        for (index in 0 until mEditTexts.size) {
            // The trim removes spaces and control characters, so "  " counts as empty while " a "
            // counts as filled.
            booleans[index] = mEditTexts[index].text.toString().trim { it <= ' ' }.isNotEmpty()
            mEditTexts[index].addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    booleans[index] = s.toString().trim { it <= ' ' }.isNotEmpty()
                    // Runs after every edit, so the button state and listener follow each
                    // keystroke.
                    update()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }
        return this
    }

    /**
     * Either button may be null and is then skipped; the defaults are drawable resources applied
     * with setBackgroundResource.
     */
    fun addBt(btTv: TextView? = null, btLL: LinearLayout? = null, true_bg: Int = R.drawable.layer_orange2_corner_item_single_ropright, false_bg: Int = R.drawable.layer_orange3_corner_item_single_ropright): EditTextNullUtil {
        this.mBtTv = btTv
        this.mBtLL = btLL
        this.mTrueBg = true_bg
        this.mFalseBg = false_bg
        return this
    }

    fun addVisibility(views: List<View>, visibilityType: Int = View.GONE): EditTextNullUtil {
        this.mVisibilityViews = views
        this.mVisibilityType = visibilityType
        return this
    }

    private fun update() {
        if (inspectBoolean()) {
            mBtTv?.let {
                it.setBackgroundResource(mTrueBg)
                it.isEnabled = true
            }
            mBtLL?.let {
                it.setBackgroundResource(mTrueBg)
                it.isEnabled = true
            }
            mVisibilityViews.forEach {
                it.visibility = View.VISIBLE
            }

        } else {
            mBtTv?.let {
                it.setBackgroundResource(mFalseBg)
                it.isEnabled = false
            }
            mBtLL?.let {
                it.setBackgroundResource(mFalseBg)
                it.isEnabled = false
            }
            mVisibilityViews.forEach {
                // mVisibilityType is GONE by default, or whatever addVisibility passed, such as
                // View.INVISIBLE.
                it.visibility = mVisibilityType
            }
        }
    }

    private fun inspectBoolean(): Boolean {
        var allFilled = true
        // An empty list leaves allFilled true, so the button is enabled and the views shown.
        for (b in booleans) {
            if (!b) {
                allFilled = false
                break
            }
        }
        // Called on every update, even when the state hasn't changed, with the inverse of the
        // result.
        mNullListener?.onNull(!allFilled)
        return allFilled
    }

    fun start() {
        update()
    }

    interface OnNullListener {
        fun onNull(hasNull: Boolean)
    }

    fun setOnNullListener(nullListener: OnNullListener): EditTextNullUtil {
        this.mNullListener = nullListener
        return this
    }

}
