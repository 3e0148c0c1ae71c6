// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// even gaps between the cells of a grid or staggered list, painted in one colour.
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight, topBottom;
    private final Paint paint = new Paint();

    /** Gaps in pixels; spanCount is kept for the caller's symmetry and not needed to draw. */
    public static SpacesItemDecoration newInstance(int leftRight, int topBottom, int spanCount, int color) {
        return new SpacesItemDecoration(leftRight, topBottom, color);
    }

    private SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(leftRight / 2, topBottom / 2, leftRight / 2, topBottom / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft() - leftRight / 2f, v.getTop() - topBottom / 2f,
                    v.getRight() + leftRight / 2f, v.getBottom() + topBottom / 2f, paint);
        }
    }
}
