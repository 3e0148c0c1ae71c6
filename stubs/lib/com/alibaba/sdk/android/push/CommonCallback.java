// Plain stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push, no push service here), used to build and run the app here:
// the result callback of every push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
