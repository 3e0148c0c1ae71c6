/*
 * Starts an Alipay payV2 payment on a new thread so the blocking SDK call stays off the caller's
 * thread. The result map is then posted to the given Handler.
 */
package com.belviria.threeparty.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付
 */
public class AliPay {
    public static void aliPay(final Activity activity, final String payInfo, final int payType, final Handler mHandler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                //调用支付宝支付
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                // The message's what is set to payType, so one Handler can tell apart results from
                // different payment kinds.
                msg.what = payType;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        /**
         * 异步调用
         */
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
