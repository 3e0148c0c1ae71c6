// Plain stand-in for the Alipay SDK (com.alipay.sdk.app, no payment service here), used to build and run the app here:
// every payment ends unpaid, answered as a user cancel (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    /** Keys resultStatus, result and memo, as the app's result parsing reads them. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消（此环境无支付宝）");
        return result;
    }
}
