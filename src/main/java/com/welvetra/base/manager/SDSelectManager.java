package com.welvetra.base.manager;

import com.welvetra.base.base.BaseSDAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Selection state over a list of items. SINGLE: at most one, a click on the selected one clears it;
 * SINGLE_MUST_ONE_SELECTED: a click on the selected one keeps it; MULTI: each item on its own.
 * Every change to an item of the list is reported to the listener (onSelected / onNormal) with
 * its index. Java, so that mMode / setMMode() and isSelectAll / isSelectAll() both compile.
 */
public class SDSelectManager<T> {
    public enum Mode { SINGLE, SINGLE_MUST_ONE_SELECTED, MULTI }

    public interface SDSelectManagerListener<T> {
        void onNormal(int index, T item);

        void onSelected(int index, T item);
    }

    private Mode mMode = Mode.SINGLE;
    private List<T> mItems = new ArrayList<>();
    private final Set<T> mSelected = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
    private SDSelectManagerListener<T> mListener;

    public Mode getMMode() {
        return mMode;
    }

    public void setMMode(Mode mode) {
        mMode = mode;
    }

    public void setListener(SDSelectManagerListener<T> listener) {
        mListener = listener;
    }

    /** Keeps the list itself; items flagged selected (SDSelectable) start selected. */
    public void setItems(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
        Set<T> present = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
        present.addAll(mItems);
        mSelected.retainAll(present);
        for (T item : mItems) {
            if (item instanceof BaseSDAdapter.SDSelectable && ((BaseSDAdapter.SDSelectable) item).isSelected()) mSelected.add(item);
        }
    }

    private int indexOf(T item) {
        for (int i = 0; i < mItems.size(); i++) if (mItems.get(i) == item) return i;
        return -1;
    }

    public boolean isSelected(int index) {
        return index >= 0 && index < mItems.size() && mSelected.contains(mItems.get(index));
    }

    public boolean isSelected(T item) {
        return mSelected.contains(item);
    }

    public void setSelected(int index, boolean selected) {
        if (index >= 0 && index < mItems.size()) setSelected(mItems.get(index), selected);
    }

    /** An item no longer in the list (the list was refilled in place) is dropped or kept silently. */
    public void setSelected(T item, boolean selected) {
        int index = indexOf(item);
        if (selected) {
            if (mMode != Mode.MULTI) {
                for (T other : new ArrayList<>(mSelected)) if (other != item) setSelected(other, false);
            }
            if (mSelected.add(item) && mListener != null && index != -1) mListener.onSelected(index, item);
        } else if (mSelected.remove(item) && mListener != null && index != -1) {
            mListener.onNormal(index, item);
        }
    }

    public void performClick(int index) {
        if (index >= 0 && index < mItems.size()) performClick(mItems.get(index));
    }

    public void performClick(T item) {
        if (!isSelected(item)) setSelected(item, true);
        else if (mMode != Mode.SINGLE_MUST_ONE_SELECTED) setSelected(item, false);
    }

    public void clearSelected() {
        for (T item : new ArrayList<>(mSelected)) setSelected(item, false);
    }

    public void selectAll() {
        for (T item : new ArrayList<>(mItems)) setSelected(item, true);
    }

    public boolean isSelectAll() {
        return !mItems.isEmpty() && mSelected.containsAll(mItems);
    }

    /** -1 when nothing is selected. */
    public int getSelectedIndex() {
        for (int i = 0; i < mItems.size(); i++) if (mSelected.contains(mItems.get(i))) return i;
        return -1;
    }

    public T getSelectedItem() {
        int index = getSelectedIndex();
        return index == -1 ? null : mItems.get(index);
    }

    public List<T> getSelectedItems() {
        List<T> list = new ArrayList<>();
        for (T item : mItems) if (mSelected.contains(item)) list.add(item);
        return list;
    }
}
