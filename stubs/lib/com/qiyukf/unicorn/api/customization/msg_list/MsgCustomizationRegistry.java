// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// which app row (UnicornMessageViewHolder) shows, and which app handler (UnicornMessageHandler) hears, which message content class.
package com.qiyukf.unicorn.api.customization.msg_list;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.api.customization.msg_list.baseviewholder.UnicornMessageViewHolder;

import java.util.HashMap;
import java.util.Map;

public final class MsgCustomizationRegistry {
    private static final Map<Class<?>, Class<? extends UnicornMessageViewHolder>> HOLDERS = new HashMap<>();

    private static final Map<Class<?>, UnicornMessageHandler> HANDLERS = new HashMap<>();

    private MsgCustomizationRegistry() {}

    public static void registerMessageHandler(Class<? extends MsgAttachment> attachment, UnicornMessageHandler handler) {
        HANDLERS.put(attachment, handler);
    }

    public static UnicornMessageHandler getMessageHandler(Class<?> attachment) {
        return HANDLERS.get(attachment);
    }

    public static void registerMessageViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends UnicornMessageViewHolder> holder) {
        HOLDERS.put(attachment, holder);
    }

    public static Class<? extends UnicornMessageViewHolder> getViewHolder(Class<?> attachment) {
        return HOLDERS.get(attachment);
    }
}
