// Plain stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, no push service here), used to build and run the app here:
// hands out the one push service of the process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {
    private static CloudPushService service;

    private PushServiceFactory() {}

    public static synchronized void init(Context context) {
        if (service == null) service = new CloudPushService();
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) service = new CloudPushService();
        return service;
    }
}
