// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// divider lines (horizontal and vertical) between rows and columns, built with GridItemDecoration.Builder.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal, vertical;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontal, int vertical, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, vertical, horizontal);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + vertical, v.getBottom() + horizontal, paint);
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + vertical, v.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private float horizontal, vertical;
        private int color;

        public Builder(Context context) { this.context = context; }

        /** Height in pixels of the line under each row. */
        public Builder setHorizontal(float px) { horizontal = px; return this; }

        /** Width in pixels of the line right of each cell. */
        public Builder setVertical(float px) { vertical = px; return this; }

        /** A colour resource id, as the library takes it: a value that is no resource id throws Resources.NotFoundException. */
        public Builder setColorResource(int colorRes) {
            return setColor(ContextCompat.getColor(context, colorRes));
        }

        /** A colour value. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(Math.round(horizontal), Math.round(vertical), color);
        }
    }
}
