// Plain stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, no push service here), used to build and run the app here:
// registering, the channel switch, account and tag binding all succeed at once and are kept in memory only.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Each call answers onSuccess at once on the caller's thread and keeps its state in this object
 * only; onFailed is never called, unlike the real SDK, which works through Alibaba's push servers.
 */
public class CloudPushService {
    public static final int DEVICE_TARGET = 1;
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean channelOn = true;
    private String account;
    private Bitmap largeIcon;

    public void register(Context context, CommonCallback callback) { callback.onSuccess("registered " + deviceId); }

    public String getDeviceId() { return deviceId; }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess("on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess("off");
    }

    public void checkPushChannelStatus(CommonCallback callback) { callback.onSuccess(channelOn ? "on" : "off"); }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("");
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags != null) for (String t : tags) this.tags.add(t);
        callback.onSuccess(String.join(",", this.tags));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags != null) for (String t : tags) this.tags.remove(t);
        callback.onSuccess(String.join(",", this.tags));
    }

    public void listTags(int target, CommonCallback callback) { callback.onSuccess(String.join(",", tags)); }

    public void setNotificationLargeIcon(Bitmap icon) { largeIcon = icon; }
}
