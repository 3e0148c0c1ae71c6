/*
 * Subclasses build rows in onGetView. getView wraps it to record each row by position and attach
 * the item-click listener. setData passes the same list to mSelectManager, whose listener flips
 * the flag on SDSelectable models and redraws the list. find caches child lookups in a SparseArray
 * stored as the row's tag.
 */
package com.welvetra.base.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvetra.base.manager.SDSelectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of models: rows come from onGetView, each row answers the
 * item-click listener, and mSelectManager keeps the selection in step with SDSelectable models.
 * Java, so that mSelectManager / getMSelectManager(), data / setData() and the platform-typed
 * bindData / getLayoutId of BaseAdapter accept subclasses with or without nullable parameters.
 */
public abstract class BaseSDAdapter<T> extends android.widget.BaseAdapter {
    protected List<T> mListModel;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    /**
     * Created at field init, before the constructor gives it a listener.
     */
    protected SDSelectManager<T> mSelectManager = new SDSelectManager<>();
    private final SparseArray<View> mItemViews = new SparseArray<>();
    private ItemClickListener<T> mListenerItemClick;

    public interface ItemClickListener<T> {
        void onClick(int position, T item, View view);
    }

    /** A model whose selection flag the adapter keeps in step with mSelectManager. */
    public interface SDSelectable {
        boolean isSelected();

        void setSelected(boolean selected);
    }

    public BaseSDAdapter(List<T> listModel, Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        // Models that are not SDSelectable keep no flag, but the list is still redrawn.
        mSelectManager.setListener(new SDSelectManager.SDSelectManagerListener<T>() {
            @Override
            public void onNormal(int index, T item) {
                if (item instanceof SDSelectable) ((SDSelectable) item).setSelected(false);
                notifyDataSetChanged();
            }

            @Override
            public void onSelected(int index, T item) {
                if (item instanceof SDSelectable) ((SDSelectable) item).setSelected(true);
                notifyDataSetChanged();
            }
        });
        setData(listModel);
    }

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    public abstract void bindData(int position, View convertView, ViewGroup parent, T model);

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public List<T> getData() {
        return mListModel;
    }

    public void setData(List<T> list) {
        // null becomes an empty list, so getCount is 0. The given list is kept as it is, so
        // outside changes to it show after notifyDataSetChanged.
        mListModel = list == null ? new ArrayList<T>() : list;
        // The manager works on the same list instance the adapter shows.
        mSelectManager.setItems(mListModel);
        notifyDataSetChanged();
    }

    public SDSelectManager<T> getMSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public T getItem(int position) {
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = onGetView(position, convertView, parent);
        // Keyed by position. A view the list has recycled can stay stored under an old position.
        mItemViews.put(position, view);
        // A listener set later reaches only rows built after that.
        if (mListenerItemClick != null) {
            // getItem runs at click time, so the click reports what is then at that position.
            view.setOnClickListener(v -> startListenerItemClick(position, getItem(position), v));
        }
        return view;
    }

    /** The row last built for this position, or null. */
    public View getItemView(int position) {
        return mItemViews.get(position);
    }

    public void setListenerItemClick(ItemClickListener<T> listener) {
        mListenerItemClick = listener;
    }

    public void startListenerItemClick(int position, T item, View view) {
        if (mListenerItemClick != null) mListenerItemClick.onClick(position, item, view);
    }

    /** Child lookup cached in the row's tag. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(int id, View view) {
        // The row's tag must be unset or a SparseArray made here. Any other tag object makes the
        // cast throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        // A lookup that finds nothing is stored as null, so the next call searches again.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
