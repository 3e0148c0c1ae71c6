/*
 * Holds one EditText, added in init. Each text change cancels the pending report and posts it
 * again 500 ms later, so a burst of typing gives one report. The search key cancels it and reports
 * at once. report reads the text when it runs, and does nothing without a listener.
 */
package com.belviria.mall.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A search box that reports its text once typing has paused for half a second, or at once on the
 * keyboard's search key.
 */
class SearchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnSearchViewListener {
        fun onEtChangedTime(s: Editable)
    }

    val editText = EditText(context)
    private var listener: OnSearchViewListener? = null
    /**
     * Reads editText.text when it runs, not when it was posted.
     */
    private val report = Runnable { listener?.onEtChangedTime(editText.text) }

    init {
        editText.hint = "搜索"
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                removeCallbacks(report)
                // Example: typing "a" and then "b" 200 ms later gives one report of "ab", 500 ms
                // after the "b".
                postDelayed(report, 500)
            }
        })
        editText.setOnEditorActionListener { _, _, _ ->
            removeCallbacks(report)
            // Runs for any editor action, since the action id is ignored. Returning true marks the
            // action as handled.
            report.run()
            true
        }
    }

    fun setOnSearchViewListener(listener: OnSearchViewListener) {
        this.listener = listener
    }
}
