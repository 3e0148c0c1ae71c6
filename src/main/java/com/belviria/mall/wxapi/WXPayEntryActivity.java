/*
 * Turns WeChat's payment callback into navigation to the order result screen. onCreate builds the
 * WeChat API object and hands it the launching intent, and onNewIntent does the same when this
 * activity is reused; the API then calls onResp. onResp reads the order id from the pay response's
 * extData and opens the success or failure screen. The startActivity helper also closes the order
 * pay screen, and onResp then closes this activity.
 */
package com.belviria.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvetra.base.manager.SDActivityManager;
import com.belviria.mall.pay.OrderPayActivity;
import com.belviria.mall.pay.fail.OrderPayFailActivity;
import com.belviria.mall.pay.success.OrderPaySuccessActivity;
import com.belviria.threeparty.tencent.WeChatUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The api built here is kept in the field because onNewIntent reuses it rather than
		// creating another.
		api = WXAPIFactory.createWXAPI(this, WeChatUtils.APP_ID, false);

		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the intent just dispatched.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// The cast comes before the type check, so any response routed here must be a PayResp.
		PayResp payResp = (PayResp) resp;
		if (payResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// extData 格式：类型,订单号
			String[] extData = payResp.extData.split(",");
			// For example, "ORDER_PAY,1024" splits into ["ORDER_PAY", "1024"] and passes this
			// check. A value without a comma gives length 1, so no screen opens and finish is not
			// called.
			if (extData.length > 1) {
				switch (extData[0]) {
					case "ORDER_PAY":
						if (payResp.errCode == BaseResp.ErrCode.ERR_OK) {
							startActivity(extData[1], OrderPaySuccessActivity.class);
						} else {
							startActivity(extData[1], OrderPayFailActivity.class);
						}
						break;
					default:
						break;
				}
				// 关闭微信支付页面
				finish();
			}
		}
	}

	/**
	 * Passes the order id under the "orderId" extra, then finishes OrderPayActivity so the pay
	 * screen is not left behind the result screen.
	 */
	private void startActivity(String orderId, Class<?> clazz) {
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
		//关闭订单支付页面
		SDActivityManager.Companion.getInstance().finishActivity(OrderPayActivity.class);
	}
}
