// Replacement for the AutoLayout library (com.zhy.autolayout, not served by any registry), used to build and run the app here:
// a LinearLayout whose children are scaled by AutoUtils.autoSize as they are added (a no-op without a design width).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) { super(context); }

    public AutoLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoUtils.autoSize(child);
    }
}
