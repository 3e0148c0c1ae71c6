/*
 * Provides an abstract RecyclerView adapter that keeps a list of items, binds rows through
 * onBindItemHolder and tracks selection through SDSelectManager in SINGLE mode. The constructor
 * adopts the caller's list as its backing list and hands it to the select manager; selection
 * changes come back through the manager's listener, which flips SDSelectable flags, rebinds the
 * row and then tells any ItemStateListener. Subclasses supply the row layout id and the binding,
 * while add, remove and clear keep RecyclerView notified. It also offers a reused main-thread
 * toast and an activity launcher.
 */
package com.welvetra.base.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.manager.SDSelectManager
import com.welvetra.base.util.IntentUtil
import com.zhy.autolayout.utils.AutoUtils

abstract class BaseRecyclerAdapter<T>(listModel: ArrayList<T>,
                                      protected var mActivity: Activity) : RecyclerView.Adapter<SuperViewHolder>(), ItemHolderBinder<T> {
    /**
     * Bound to the main looper, so toast work posted here runs on the UI thread whichever thread
     * calls showToast.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mToast: Toast? = null
    private val mInflater: LayoutInflater
    /**
     * Replaced in init by the constructor's list object itself, so changes made through the
     * adapter also appear in the caller's list.
     */
    protected var mDataList: ArrayList<T> = ArrayList()
    /**
     * 获取数据处理的类
     */
    val mSelectManager: SDSelectManager<T> = SDSelectManager()
    /**
     * 获取集合数据；设置数据时追加到现有数据之后
     */
    var dataList: List<T>
        get() = mDataList
        set(list) {
            // Appends rather than replaces: with 3 items, setting a 2-item list leaves 5; the
            // select manager then gets the whole list again and every row is rebound.
            mDataList.addAll(list)
            mSelectManager.setItems(mDataList)
            notifyDataSetChanged()
        }
    private var mListenerItemClick: ItemClickListener<T>? = null
    private var mListenerItemState: ItemStateListener<T>? = null

    private val mShowToastRunnable = Runnable { mToast?.show() }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun interface ItemClickListener<T> {
        fun onClick(position: Int, item: T, holder: SuperViewHolder)
    }

    interface ItemStateListener<T> {
        fun onNormal(position: Int, item: T)

        fun onSelected(position: Int, item: T)
    }

    init {
        mSelectManager.setMMode(SDSelectManager.Mode.SINGLE)
        mSelectManager.setListener(object : SDSelectManager.SDSelectManagerListener<T> {
            override fun onNormal(index: Int, item: T) {
                // The adapter's own hook runs first, flipping the flag and rebinding the row,
                // before the external listener hears of the change.
                this@BaseRecyclerAdapter.onNormalItem(index, item)

                if (mListenerItemState != null) {
                    mListenerItemState!!.onNormal(index, item)
                }
            }

            override fun onSelected(index: Int, item: T) {
                this@BaseRecyclerAdapter.onSelectedItem(index, item)

                if (mListenerItemState != null) {
                    mListenerItemState!!.onSelected(index, item)
                }
            }

        })
        mSelectManager.setItems(listModel)
        mDataList = listModel
        mInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder {
        val view = mInflater.inflate(getLayoutId(), parent, false)
        AutoUtils.autoSize(view)
        return SuperViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        onBindItemHolder(position, holder, dataList[position], emptyList())
        // The click listener is attached only if one was set before this bind, and it keeps this
        // bind's position, which is why remove rebinds the rows after a removed one.
        if (mListenerItemClick != null) {
            holder.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListenerItemClick != null) {
                        mListenerItemClick!!.onClick(position, dataList[position], holder)
                    }
                }
            })
        }
    }

    /**
     * With payloads, only onBindItemHolder runs and the click listener from the last full bind
     * stays in place.
     */
    override fun onBindViewHolder(holder: SuperViewHolder, position: Int, payloads: List<Any>) {
        // RecyclerView always binds through this overload; a full bind goes on to the one above,
        // which also installs the item click listener.
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else
        onBindItemHolder(position, holder, dataList[position], payloads)
    }

    abstract fun getLayoutId(): Int
    // onBindItemHolder comes from ItemHolderBinder.

    fun addAll(list: List<T>) {
        val itemCount = mDataList.size
        // ArrayList.addAll returns false for an empty list, so nothing is notified; adding 2 items
        // to 3 notifies an insert at position 3 with a count of 2.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(itemCount, list.size)
        }
    }

    fun add(t: T) {
        mDataList.add(t)
        notifyDataSetChanged()
    }

    /**
     * Removing position 1 from 5 items leaves 4, notifies the removal, then rebinds positions 1 to
     * 3 so their click listeners get the new positions; removing the last item (position 4) skips
     * the range call. An out-of-range position throws from removeAt.
     */
    fun remove(position: Int) {
        mDataList.removeAt(position)
        notifyItemRemoved(position)
        if (position != dataList.size) {
            notifyItemRangeChanged(position, mDataList.size - position)
        }
    }

    fun remove(t: T) {
        val itemCount = mDataList.size
        for (i in 0 until itemCount) {
            // Matches with equals and removes only the first equal item; nothing happens when none
            // matches.
            if (t == mDataList[i]) {
                remove(i)
                break
            }
        }
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 更新当前条目数据
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * 设为未选中
     */
    protected open fun onNormalItem(position: Int, item: T) {
        // Items that do not implement SDSelectable carry no flag, but the row is rebound anyway.
        if (item is BaseSDAdapter.SDSelectable) {
            item.isSelected = false
        }
        updateItem(position)
    }

    /**
     * 设为选中
     */
    protected open fun onSelectedItem(position: Int, item: T) {
        if (item is BaseSDAdapter.SDSelectable) {
            item.isSelected = true
        }
        updateItem(position)
    }

    fun setListenerItemClick(listenerItemClick: ItemClickListener<T>) {
        mListenerItemClick = listenerItemClick
    }

    /**
     * 同步选中的item（刷新）
     */
    private fun synchronizedSelected() {
        for (t in mDataList) {
            synchronizedSelected(t)
        }
    }

    /**
     * 同步（刷新）
     */
    private fun synchronizedSelected(model: T) {
        // Where the manager and the item disagree, the item's own isSelected flag is pushed into
        // the manager, so the item wins.
        if (model is BaseSDAdapter.SDSelectable) {
            if (mSelectManager.isSelected(model) != model.isSelected) {
                mSelectManager.setSelected(model, model.isSelected)
            }
        }
    }

    fun showToast(message: String, looper: Boolean = false) {
        if (looper) {
            // With looper true (a thread without a Looper) the toast is made and shown on the main
            // thread, and the calling thread goes on at once.
            mHandler.post { showToast(message) }
            return
        }
        // One Toast is made on first use and reused; each call swaps its text, cancels what is
        // showing and drops any pending show, so a burst of calls shows only the last message.
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT)
        }
        mToast?.setText(message)
        mToast?.cancel()
        mHandler.removeCallbacks(mShowToastRunnable)
        mHandler.postDelayed(mShowToastRunnable, 0)
    }

    fun startActivity(clz: Class<*>, bundle: Bundle? = null,
                      view: View? = null, requestCode: Int = 0,
                      flags: List<Int> = emptyList()) {
        // By default there is no bundle, no view, request code 0 and no flags; the arguments are
        // passed on in IntentUtil's own order.
        IntentUtil.startActivity(clz, mActivity,flags, view, bundle, requestCode)
    }
}
