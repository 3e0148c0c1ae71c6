/*
 * Configures how pushed notifications look. One method loads a drawable named icon_big and gives
 * its bitmap to the push service as the large notification icon. The other creates a notification
 * channel on Android O and later.
 */
package com.belviria.threeparty.ali.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 显示设置
 */
public class PushSet {
    private static final String TAG = "PushSet";

    /**
     * 设置通知大图标
     */
    public static void setNotificationLargeIcon(Context context) {
        String group = "drawable";
        String name = "icon_big";

        Resources res = context.getResources();
        // Because the package name is fixed, the lookup searches that package's resources rather
        // than the package of the given context.
        String packageName = "com.belviria.mall";
        // getIdentifier returns 0 when no drawable named icon_big exists in package
        // com.belviria.mall.
        int resId = res.getIdentifier(name, group, packageName);

        // A result of 0 means no match was found, so the else branch logs the error and no icon is
        // set.
        if (resId != 0) {
            Drawable drawable = context.getResources().getDrawable(resId);

            if (drawable != null) {
                // The cast requires icon_big to resolve to a BitmapDrawable; other drawable kinds
                // would throw a ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                pushService.setNotificationLargeIcon(bitmap);
                Log.i(TAG, "Set notification largeIcon res id to R." + group + "." + name);
            }
        } else {
            Log.e(TAG, "Set largeIcon bitmap error, R." + group + "." + name + " not found.");
        }
    }

    /**
     * 进行通知渠道设置。
     *
     * @param context   上下文
     * @param channelId 推送渠道
     */
    public static void createNotificationChannel(Context context, String channelId) {
        // Notification channels exist only from API 26 (O). On older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "notification channel";
            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as
            // heads-up.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Android reads this array as alternating off and on durations in milliseconds,
            // starting with a delay before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
