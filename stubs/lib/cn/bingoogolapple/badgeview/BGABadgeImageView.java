// Replacement for the BGABadgeView library (cn.bingoogolapple.badgeview, not served by any registry), used to build and
// run the app here: an ImageView that draws a red badge at its top right corner, with text (a number) or as a dot.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BGABadgeImageView extends AppCompatImageView {
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;
    private String badgeText;

    public BGABadgeImageView(Context context) { this(context, null); }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void showTextBadge(String badgeText) {
        this.badgeText = badgeText;
        shown = true;
        invalidate();
    }

    public void showCirclePointBadge() { showTextBadge(null); }

    public void hiddenBadge() {
        shown = false;
        invalidate();
    }

    public boolean isShowBadge() { return shown; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) return;
        float d = getResources().getDisplayMetrics().density;
        boolean dot = badgeText == null || badgeText.isEmpty();
        float h = dot ? 8 * d : text.getTextSize() + 4 * d;
        float w = dot ? h : Math.max(h, text.measureText(badgeText) + 8 * d);
        float right = getWidth(), top = 0;
        canvas.drawRoundRect(right - w, top, right, top + h, h / 2, h / 2, badge);
        if (!dot) canvas.drawText(badgeText, right - w / 2, top + h / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
