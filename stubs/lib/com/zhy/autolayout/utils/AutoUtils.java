// Replacement for the AutoLayout library (com.zhy.autolayout, not served by any registry), used to build and run the app here:
// scales a view's pixel sizes from the design width to the screen width. The design width is read from the
// application's meta-data "design_width"; without it (as here, where layouts use dp) sizes are left as they are.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AutoUtils {
    private static Integer designWidth;
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<>());

    private AutoUtils() {}

    /** Scales width, height, margins and padding once per view; a no-op without a design width. */
    public static void autoSize(View view) {
        if (view == null) return;
        float s = scale(view.getContext());
        if (s == 1f || !SCALED.add(view)) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * s);
            if (lp.height > 0) lp.height = Math.round(lp.height * s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(Math.round(m.leftMargin * s), Math.round(m.topMargin * s),
                        Math.round(m.rightMargin * s), Math.round(m.bottomMargin * s));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
    }

    private static float scale(Context context) {
        if (designWidth == null) {
            int w = 0;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) w = info.metaData.getInt("design_width", 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            designWidth = w;
        }
        return designWidth > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) designWidth : 1f;
    }
}
