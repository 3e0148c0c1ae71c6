/*
 * Builds a Toast that shows a custom inflated layout holding a message text and an icon image
 * instead of the platform's default toast view. The context overload inflates view_tips, writes
 * the message into tips_msg, installs the view, positions it and applies the duration. The
 * resource-id overload resolves the text first and then delegates. setText and setIcon change the
 * installed view afterwards, so they need a view containing those ids, such as one from makeText.
 */
package com.selsavex.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class TipsToast extends Toast {
    public TipsToast(Context context) {
        super(context);
    }

    public static TipsToast makeText(Context context, CharSequence charSequence, int duration) {
        TipsToast tipsToast = new TipsToast(context);
        // The layout is inflated with no parent, so the caller's context only supplies the
        // inflater.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_tips, null);
        ((TextView) view.findViewById(R.id.tips_msg)).setText(charSequence);
        tipsToast.setView(view);
        // The tip shows vertically centred with no offset.
        tipsToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        tipsToast.setDuration(duration);
        return tipsToast;
    }

    public static TipsToast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        // getText throws Resources.NotFoundException for an unknown id before any toast is built.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    @Override
    public void setText(CharSequence charSequence) {
        // A TipsToast made with the public constructor alone has no view until setView is called,
        // so these edits fail fast instead of dereferencing null.
        if (getView() == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        TextView textView = getView().findViewById(R.id.tips_msg);
        // A view set by other code may lack this id.
        if (textView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        textView.setText(charSequence);
    }

    public void setIcon(int resId) {
        if (getView() == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView imageView = getView().findViewById(R.id.tips_icon);
        if (imageView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        imageView.setImageResource(resId);
    }
}
