/*
 * Builds a title-less dialog from view_tips_loading with a transparent window background, so only
 * the layout's own content shows. setMessage changes the text and hides it when empty.
 */
package com.selsavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with a message (layout view_tips_loading), not cancelled by an
 * outside touch.
 */
public class LoadingDialog extends Dialog {
    private final TextView mMsg;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tips_loading, null);
        mMsg = view.findViewById(R.id.tips_loading_msg);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        mMsg.setText(message);
        // A null or empty message hides the line instead of leaving a blank row.
        mMsg.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
