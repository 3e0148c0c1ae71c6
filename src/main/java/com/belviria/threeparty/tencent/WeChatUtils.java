/*
 * Wraps the WeChat SDK for payment, login authorisation and sharing through one static IWXAPI.
 * regToWx creates and registers that API. weChatPay calls regToWx itself, but authorization, the
 * share methods and handleIntent use the field as it stands, so regToWx must have run before them.
 * handleIntent dispatches the result and then unregisters the app. The share methods build a media
 * message, choose chat or timeline, and send it.
 */
package com.belviria.threeparty.tencent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端接入工具
 */
public class WeChatUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * This field is shared by every method. Each call to regToWx replaces it with a new instance.
     */
    private static IWXAPI api;

    private static int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private static final int THUMB_SIZE = 150;

    /* 注册到微信 */
    public static void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        // Registering with APP_ID lets WeChat route requests and results back to this app.
        api.registerApp(APP_ID);
    }

    /* 处理跳转结果 */
    public static void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
        //取消该app在微信的注册
        api.unregisterApp();
    }

    /**
     * 微信支付
     */
    public static void weChatPay(Context context,String extData,String appid, String partnerid, String prepayid, String packageValue, String noncestr, String timestamp, String sign) {
        // Registering again on every payment means a new API instance is built before each PayReq
        // is sent.
        regToWx(context);
        PayReq req = new PayReq();
        // For example, "ORDER_PAY,1024" comes back in the pay response, where WXPayEntryActivity
        // splits it into a type and an order id.
        req.extData = extData;
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * 微信授权，state 原样传给微信
     */
    public static void authorization(String state) {
        //用于向微信请求用户授权
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作⽤域, snsapi_userinfo 获取用户信息
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value with the authorisation result, so the caller can match
        // the result to its request.
        req.state = state;
        //调⽤相应的api接⼝
        api.sendReq(req);
    }

    /**
     * 分享图片
     */
    public static void shareImg(Bitmap bitmap, boolean sessionOrTimeline) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The 150×150 thumbnail is made before the source bitmap is recycled on the next line.
        // Inverting the two steps would scale a recycled bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        // Passing true recycles thumbBmp once it has been encoded, so neither bitmap is usable
        // after shareImg.
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction becomes "img" followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // true posts to the timeline (Moments) and false sends to a chat session.
        req.scene = sessionOrTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享网页
     */
    public static void shareWeb(String title, String decription, String url, byte[] thumb, boolean sessionOrTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // The webpage object is given in the constructor; title, description and thumbnail are set
        // on the message afterwards.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = decription;
        msg.thumbData = thumb;
        resp(msg, sessionOrTimeline);
    }

    private static void resp(WXMediaMessage msg, boolean sessionOrTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Here the transaction is just the current time in milliseconds, with no type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = sessionOrTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq returns whether the request was handed to WeChat, and that value is only logged.
        boolean result = api.sendReq(req);
        Log.e("分享结果", result + "");
    }

    private static String buildTransaction(final String type) {
        // A null type gives the bare millisecond string; otherwise the type is prefixed, as in
        // "img" plus the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
