/*
 * Drives the search-history screen. It loads saved search strings from HistoryManager into the
 * horizontal layout and wires the clear, cancel, back and delete-all controls. A search key press
 * or a tapped entry becomes a search. init wires the listeners and then calls getHistory, and
 * confirming delete-all calls getHistory again. Every search ends in gotoCategorySearchActivity.
 */
package com.belviria.mall.main.main.search.history

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.manager.HistoryManager

class SearchHistoryPresenter :
    BasePresenterImpl<SearchHistoryContract.View>(),
    SearchHistoryContract.Presenter {
    /**
     * Read from the "history" parameter, with false as the default. True makes a search open
     * CategorySearchActivity; false returns the text to the caller as a result.
     */
    private var isHistory: Boolean = false
    private var isOne: Boolean = true
    override fun initParms(parms: Bundle) {
        isHistory = parms.getBoolean("history", false)
    }

    override
    fun getHistory() {
        if (mView != null) {
            val historyView = mView!!
            val list = ArrayList<String>()
            // The list is rebuilt on each call and copies only each entry's text, in the order
            // selectAll returns them.
            for (history in HistoryManager().selectAll(0)) {
                list.add(history.text)
            }
            // With no entries, the whole ll layout is hidden, for example right after delete-all.
            if (list.size == 0) {
                mView!!.ll.visibility = View.GONE
            } else {
                mView!!.ll.visibility = View.VISIBLE
            }
            val adapter = SearchHistoryAdapter(
                list, SDActivityManager.getInstance().lastActivity
            )
            // A tap first copies the entry into the search box, because gotoCategorySearchActivity
            // reads the text from there.
            adapter.setListenerItemClick(object : BaseSDAdapter.ItemClickListener<String> {
                override fun onClick(position: Int, item: String, view: android.view.View?) {
                    val searchEditTV = historyView.searchEditTV
                    searchEditTV.setText(item)
                    gotoCategorySearchActivity()
                }
            })
            // While isOne is true, the adapter is attached and start is called. Otherwise
            // updateView hands the new adapter to the existing layout.
            if (isOne) {
                mView!!.ahtv.setAdapter(adapter).start()
            } else {
                mView!!.ahtv.updateView(adapter)
            }
        }
    }

    override
    fun init() {
        if (mView != null) {
            val historyView = mView!!
            finish(mView!!.cancelTV)
            finish(mView!!.backTV)
            mView!!.deleteTv.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    historyView.searchEditTV.setText("")
                }
            })
            // Hides the keyboard and asks for confirmation. Only the confirm button calls
            // deleteAll and then getHistory, so the list is rebuilt from what remains.
            mView!!.deleteHistory.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    SDViewUtil.hideInputMethod(historyView.deleteHistory)
                    DialogTips(
                        "删除历史记录", "确定要删除所以历史记录吗？", null, "删除"
                        , 0, 0,
                        object : DialogTips.DialogTipsListener {
                            override fun onClickConfirm(v: android.view.View, dialog: DialogTips) {
                                super.onClickConfirm(v, dialog)
                                HistoryManager().deleteAll(0)
                                getHistory()
                            }
                        }
                    ).show()
                }
            })
            mView!!.searchEditTV.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    keyEvent: KeyEvent?
                ): Boolean {
                    // Only the search action stores the current text with HistoryManager.add
                    // before leaving. Returning false leaves the event unconsumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (mView != null) {
                            HistoryManager().add(mView!!.searchEditTV.getText().toString(), 0)
                            SDViewUtil.hideInputMethod(mView!!.searchEditTV)
                            gotoCategorySearchActivity()
                        }
                    }
                    return false
                }
            }
            )
        }
        getHistory()
    }

    fun gotoCategorySearchActivity() {
        if (mView != null) {
            // For example, when opened with history=false, typing "shoes" and pressing search puts
            // "shoes" on the launching Intent, sets RESULT_OK on lastActivity and finishes. With
            // history=true, the same text goes in a new Bundle to CategorySearchActivity.
            if (!isHistory) {
                mView!!.intents.putExtra("etText", mView!!.searchEditTV.getText().toString())
                // The caller reads the search text from the "etText" extra.
                SDActivityManager.getInstance().lastActivity.setResult(Activity.RESULT_OK, mView!!.intents)
                finish()
            } else {
                val bundle = Bundle()
                bundle.putString("etText", mView!!.searchEditTV.getText().toString())
                startActivity(CategorySearchActivity::class.java, bundle)
            }
        }
    }
}
