// Plain stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, no push service here), used to build and run the app here:
// a BroadcastReceiver that hands a delivered intent to the callback named by its action. Extras: "title", "summary",
// "extraMap" (a JSON object), "messageId", "content", "openType", "openActivity", "openUrl".
// Register the app's subclass in AndroidManifest.xml with these actions in its intent-filter.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * onReceive routes each intent by its action to one of six empty callbacks for the subclass to
 * override. The extraMap JSON becomes a string map for onNotification and
 * onNotificationReceivedInApp, and malformed JSON gives an empty map. The other callbacks get that
 * JSON as raw text, and an unknown or missing action is dropped.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_NO_ACTION = "com.alibaba.sdk.android.push.NOTIFICATION_CLICKED_WITH_NO_ACTION";
    public static final String ACTION_NOTIFICATION_IN_APP = "com.alibaba.sdk.android.push.NOTIFICATION_IN_APP";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        String title = intent.getStringExtra("title"), summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        switch (action) {
            case ACTION_NOTIFICATION: onNotification(context, title, summary, toMap(extra)); break;
            case ACTION_NOTIFICATION_OPENED: onNotificationOpened(context, title, summary, extra); break;
            case ACTION_NOTIFICATION_NO_ACTION: onNotificationClickedWithNoAction(context, title, summary, extra); break;
            case ACTION_NOTIFICATION_IN_APP:
                onNotificationReceivedInApp(context, title, summary, toMap(extra), intent.getIntExtra("openType", 0),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
            case ACTION_NOTIFICATION_REMOVED: onNotificationRemoved(context, intent.getStringExtra("messageId")); break;
            case ACTION_MESSAGE:
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, intent.getStringExtra("content")));
                break;
            default:
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {}

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {}

    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {}

    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                            int openType, String openActivity, String openUrl) {}

    public void onNotificationRemoved(Context context, String messageId) {}

    public void onMessage(Context context, CPushMessage message) {}
}
