/*
 * Activity opened with a payment-result URI: onCreate fills the code-to-message map, then
 * handleIntent reads the errCode and errStr query parameters, logs them with a status label from
 * getPayStatus, and finishes at once without showing any UI.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xy.common.xysdk.util.LogUtils;

import java.util.HashMap;

public class AlipayTargetActivity extends Activity {

	HashMap<String, String> messages = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMessages();
		handleIntent();
	}

	private void initMessages() {
		messages.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
		messages.put("1000", "用户取消支付");
		messages.put("1001", "参数错误");
		messages.put("1002", "网络连接错误");
		messages.put("1003", "支付客户端未安装");
		messages.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
		messages.put("2002", "订单号重复");
		messages.put("2003", "订单支付失败");
		messages.put("9999", "其他支付错误");
	}

	private String getPayStatus(String errCode) {
		String message = "支付失败";

		// Trims surrounding spaces so " 0000 " still counts as success; empty or null codes pass
		// through unchanged and end as "支付失败".
		errCode = !TextUtils.isEmpty(errCode) ? errCode.trim() : errCode;
		if (TextUtils.equals(errCode, "0000")) {
			message = "支付成功";
		}
		return message;
	}

	private void handleIntent() {
		String payStatus = "";

		if (getIntent() != null) {
			try {
				// Any exception here, such as a missing data URI, is caught and leaves payStatus
				// empty before finish().
				Uri uri = getIntent().getData();
				String uriStr = uri.toString();
				String errCode = uri.getQueryParameter("errCode");
				String errStr = uri.getQueryParameter("errStr");
				LogUtils.log("支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr
						+ "\n 支付状态 ---> " + getPayStatus(errCode));
				payStatus = getPayStatus(errCode);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		TextUtils.isEmpty(payStatus);
		finish();
	}
}
