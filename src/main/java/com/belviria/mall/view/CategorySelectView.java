package com.belviria.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvetra.base.manager.SDFragmentManager;
import com.welvetra.base.view.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip (the TextViews written inside this view in the layout) over a pull-to-refresh list.
 * After start(index) one tab is always selected: it is highlighted and, when fragments are set,
 * its fragment is shown as the page in place of the list. Without start, tab i opens fragment i as
 * a dropdown over the list and a second tap closes it; click/restore set the tab's label.
 * selectIndex is the open (or selected) tab, -1 for none.
 */
public class CategorySelectView extends LinearLayout {

    public interface OnTabClickListener {
        void onClick(int index, ArrayList<TextView> tabTvs, boolean click);
    }

    private static final int NORMAL = 0xFF333333;
    private static final int HIGHLIGHT = 0xFFFFA200;

    private final ArrayList<TextView> tabTvs = new ArrayList<>();
    private final ArrayList<CharSequence> labels = new ArrayList<>();
    private final LinearLayout tabLayout;
    private final RecyclerListView listView;
    private final FrameLayout container;
    private SDFragmentManager fm;
    private List<? extends Fragment> fragments = new ArrayList<>();
    private OnTabClickListener listener;
    private int selectIndex = -1;
    private boolean pages = false;

    public CategorySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        listView = new RecyclerListView(context, attrs);
        // the list takes this view's attributes only to be built; it keeps none of them
        listView.setId(NO_ID);
        listView.setBackground(null);
        listView.setPadding(0, 0, 0, 0);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); ) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                i++;
                continue;
            }
            removeViewAt(i);
            TextView tv = (TextView) child;
            final int index = tabTvs.size();
            tabTvs.add(tv);
            labels.add(tv.getText());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(NORMAL);
            tv.setOnClickListener(v -> onTab(index));
            tabLayout.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(tabLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(getContext());
        body.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        body.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void onTab(int index) {
        if (pages) {
            if (index != selectIndex) {
                select(index);
                if (listener != null) listener.onClick(index, tabTvs, true);
            }
            return;
        }
        boolean open = selectIndex != index;
        hind(selectIndex);
        if (open && fm != null && index < fragments.size()) {
            fm.toggle(container.getId(), null, fragments.get(index));
            selectIndex = index;
        }
        if (listener != null) listener.onClick(index, tabTvs, open);
    }

    private void select(int index) {
        if (fm != null && index < fragments.size()) {
            Fragment old = selectIndex >= 0 && selectIndex < fragments.size() ? fragments.get(selectIndex) : null;
            fm.toggle(container.getId(), old, fragments.get(index));
            listView.setVisibility(GONE);
        }
        selectIndex = index;
        for (int i = 0; i < tabTvs.size(); i++) {
            tabTvs.get(i).setSelected(i == index);
            tabTvs.get(i).setTextColor(i == index ? HIGHLIGHT : NORMAL);
        }
    }

    /** Selects a tab for good (page mode) and shows its fragment if there are fragments. */
    public void start(int index) {
        pages = true;
        select(index);
    }

    /** Closes tab index's dropdown. */
    public void hind(int index) {
        if (index < 0) return;
        if (fm != null && index < fragments.size() && fragments.get(index).isAdded()) {
            fm.hide(fragments.get(index));
        }
        if (selectIndex == index) selectIndex = -1;
    }

    /** Shows a choice on tab index, highlighted or not, and closes its dropdown. */
    public void click(int index, String text, boolean highlight) {
        if (index >= tabTvs.size()) return;
        tabTvs.get(index).setText(text);
        tabTvs.get(index).setTextColor(highlight ? HIGHLIGHT : NORMAL);
        hind(index);
    }

    /** Puts back tab index's own label and colour and closes its dropdown. */
    public void restore(int index) {
        if (index >= tabTvs.size()) return;
        tabTvs.get(index).setText(labels.get(index));
        tabTvs.get(index).setTextColor(NORMAL);
        hind(index);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setFm(SDFragmentManager fm) {
        this.fm = fm;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public RecyclerListView getListView() {
        return listView;
    }
}
