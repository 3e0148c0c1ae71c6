package com.selsavex.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class TipsToast extends Toast {
    public TipsToast(Context context) {
        super(context);
    }

    public static TipsToast makeText(Context context, CharSequence charSequence, int duration) {
        TipsToast tipsToast = new TipsToast(context);
        // Inflated without a parent; the toast takes the view through setView.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_tips, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.tips_msg)).setText(charSequence);
        tipsToast.setView(inflate);
        // Gravity 16 is CENTER_VERTICAL, so the tip shows vertically centred with no offset.
        tipsToast.setGravity(16, 0, 0);
        tipsToast.setDuration(duration);
        return tipsToast;
    }

    /**
     * Resolves resId to text first; an unknown id throws before any toast is built.
     */
    public static TipsToast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    @Override
    public void setText(CharSequence charSequence) {
        // A toast built with the constructor has no view until setView, so only makeText instances
        // qualify.
        if (getView() == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView textView = (TextView) getView().findViewById(R.id.tips_msg);
        if (textView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        textView.setText(charSequence);
    }

    public void setIcon(int resId) {
        if (getView() == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView imageView = (ImageView) getView().findViewById(R.id.tips_icon);
        if (imageView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        imageView.setImageResource(resId);
    }
}
