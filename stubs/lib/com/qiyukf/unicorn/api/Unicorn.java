// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// init keeps the options and image loader, the user is kept in memory, and newServiceFragment gives a local chat
// screen that says no customer service is reachable here and lists the products sent in this session.
package com.qiyukf.unicorn.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler;
import com.qiyukf.unicorn.api.msg.attachment.ProductAttachment;
import com.qiyukf.unicorn.ui.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static YSFOptions options = new YSFOptions();
    private static UnicornImageLoader imageLoader;
    private static Context appContext;
    private static YSFUserInfo user;
    private static final List<IMMessage> MESSAGES = new ArrayList<>();

    private Unicorn() {}

    public static boolean init(Context context, String appKey, YSFOptions opts, UnicornImageLoader loader) {
        options = opts != null ? opts : new YSFOptions();
        imageLoader = loader;
        appContext = context;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        user = info;
        return true;
    }

    /** Forgets the user and the session's messages. */
    public static void logout() {
        user = null;
        MESSAGES.clear();
    }

    public static YSFUserInfo getUserInfo() { return user; }

    public static UnicornImageLoader getImageLoader() { return imageLoader; }

    public static Fragment newServiceFragment(String title, ConsultSource source) {
        return ServiceMessageFragment.newInstance(title);
    }

    public static List<IMMessage> getMessages() { return MESSAGES; }

    public static void addProductMessage(ProductDetail product) {
        final MsgAttachment attachment = options.customProductParser != null
                ? options.customProductParser.parseCustomProduct(product.toJson()) : new ProductAttachment(product);
        IMMessage message = () -> attachment;
        MESSAGES.add(message);
        UnicornMessageHandler handler = MsgCustomizationRegistry.getMessageHandler(attachment.getClass());
        if (handler != null) handler.onMessage(appContext, message, false);
        ServiceMessageFragment.refreshShown();
    }
}
