package com.belviria.threeparty.ali.push.interfaces;

/**
 * 推送回调
 */
public interface PushCallBack {
    /**
     * 成功
     *
     * @param response 响应
     */
    void onSuccess(String response);

    /**
     * 失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误提示信息
     */
    void onFailed(String errorCode, String errorMessage);
}
