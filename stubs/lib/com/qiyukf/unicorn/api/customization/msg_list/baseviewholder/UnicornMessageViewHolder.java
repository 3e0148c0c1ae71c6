// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// the app's own row for a message kind: its layout (getViewHolderResId), view look-up (inflateFindView) and binding.
package com.qiyukf.unicorn.api.customization.msg_list.baseviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public abstract class UnicornMessageViewHolder {
    private View view;

    protected abstract int getViewHolderResId();

    protected abstract void inflateFindView();

    protected abstract void bindContentView(IMMessage message, Context context);

    protected View findViewById(int id) { return view.findViewById(id); }

    /** Inflates the row and binds the message to it. */
    public View createView(Context context, ViewGroup parent, IMMessage message) {
        view = LayoutInflater.from(context).inflate(getViewHolderResId(), parent, false);
        inflateFindView();
        bindContentView(message, context);
        return view;
    }
}
