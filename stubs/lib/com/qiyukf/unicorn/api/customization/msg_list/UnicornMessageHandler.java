// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// app hook called for a message.
package com.qiyukf.unicorn.api.customization.msg_list;

import android.content.Context;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface UnicornMessageHandler {
    boolean onMessage(Context context, IMMessage message, boolean handledOnce);
}
