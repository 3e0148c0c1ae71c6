/*
 * Wraps the Alibaba Cloud push service in static helpers. initPushSDK initialises the SDK and
 * registers the device. Each other method fetches the service from PushServiceFactory and calls
 * the matching operation: channel on, off and status; account bind and unbind; and tag bind,
 * unbind and list. Each one forwards the SDK's success or failure to an optional PushCallBack. The
 * overloads without a callback pass null, so their results are dropped. All methods other than
 * initPushSDK depend on initPushSDK having already run.
 */
package com.belviria.threeparty.ali.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belviria.threeparty.ali.push.interfaces.PushCallBack;

/**
 * 推送消息
 */
public class PushMsgInitBind {
    private static final String TAG = "PushMsgInitBind";

    /**
     * 初始化推送SDK并注册
     *
     * @param context 上下文
     */
    public static void initPushSDK(Context context) {
        // Passing null is allowed because every callback invocation below is guarded by a null
        // check.
        initPushSDK(context, null);
    }

    /**
     * 初始化推送SDK并注册
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public static void initPushSDK(Context context, final PushCallBack callBack) {
        // The factory is initialised before getCloudPushService is called, so the service fetched
        // next is ready for registration.
        PushServiceFactory.init(context);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // The device id is logged only after registration succeeds.
                Log.d(TAG, pushService.getDeviceId());
                // A null callBack makes success and failure silent; the SDK result is still
                // received here.
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 开通消息推送
     */
    public static void turnOnPushChannel() {
        turnOnPushChannel(null);
    }

    /**
     * 开通消息推送
     *
     * @param callBack 回调
     */
    public static void turnOnPushChannel(final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The SDK answers asynchronously through this CommonCallback. The outcome reaches callBack
        // only later, not before this method returns.
        pushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 关闭推送
     */
    public static void turnOffPushChannel() {
        turnOffPushChannel(null);
    }

    /**
     * 关闭推送
     *
     * @param callBack 回调
     */
    public static void turnOffPushChannel(final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Turning the channel off goes through the same forwarding pattern as turning it on.
        pushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 检查推送开关是否开启，验证推送通道是否在线
     */
    public static void checkPushChannelStatus() {
        checkPushChannelStatus(null);
    }

    /**
     * 检查推送开关是否开启，验证推送通道是否在线
     *
     * @param callBack 回调
     */
    public static void checkPushChannelStatus(final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The response string from the SDK is passed through to callBack unchanged.
        pushService.checkPushChannelStatus(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 绑定账号
     */
    public static void bindAccount(String account) {
        bindAccount(account, null);
    }

    /**
     * 绑定账号
     *
     * @param callBack 回调
     */
    public static void bindAccount(String account, final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The account string goes straight to the SDK; no check for null or empty is made here.
        pushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 解绑账号
     */
    public static void unbindAccount(String account) {
        unbindAccount(account, null);
    }

    /**
     * 解绑账号
     *
     * @param callBack 回调
     */
    public static void unbindAccount(String account, final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The service's unbindAccount call takes only the callback.
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 绑定标签
     *
     * @param tags 标签
     */
    public static void bindTag(String[] tags) {
        bindTag(tags, null);
    }

    /**
     * 绑定标签
     *
     * @param tags     标签
     * @param callBack 回调
     */
    public static void bindTag(String[] tags, final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // DEVICE_TARGET binds the tags to this device; the null third argument means no alias is
        // given.
        pushService.bindTag(CloudPushService.DEVICE_TARGET, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 解绑标签
     *
     * @param tags     标签
     */
    public static void unbindTag(String[] tags) {
        unbindTag(tags, null);
    }

    /**
     * 解绑标签
     *
     * @param tags     标签
     * @param callBack 回调
     */
    public static void unbindTag(String[] tags, final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // This uses the same device target and null alias as bindTag, so it reverses a
        // device-level binding.
        pushService.unbindTag(CloudPushService.DEVICE_TARGET, tags, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 查询标签
     */
    public static void listTags() {
        listTags(null);
    }

    /**
     * 查询标签
     *
     * @param callBack 回调
     */
    public static void listTags(final PushCallBack callBack) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The tags for the device target come back in the success response string.
        pushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (null != callBack)
                    callBack.onSuccess(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (null != callBack)
                    callBack.onFailed(errorCode, errorMessage);
            }
        });
    }
}
