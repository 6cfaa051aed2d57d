/*
 * Base activity for the SDK screens: it hides the navigation bar, prepares a non-cancelable
 * loading dialog and listens for "activity_control" broadcasts until destroyed. showCode routes a
 * verify type to a captcha, a user-status request or dynamic login, and keeps the callbacks in
 * static StringUtils fields. Each request method builds a query string, encrypts it with its
 * endpoint through StringUtils.AESencryption and sends it as a GET whose callback gets this
 * activity.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.xy.common.xysdk.CaptchaDialog;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

public class BaseControlActivity extends Activity {


	public static final String CONTROL_CLOSE_ALL = "close_all";

	private ActivityControlReceiver controlReceiver;
	/**
	 * Shared by every instance, so the one-second fast-click window spans all activities of this
	 * type.
	 */
	private static long lastClickTime;

	protected AlertDialog loadingDialog;
	public void initDatas(){};
	public void setListeners(){};

	String registerFlag = "";
	CaptchaDialog codeDialog;

	/**
	 * Static, so it holds the value set by the most recently created activity: 26 for the
	 * forgot-password screen, 35 otherwise.
	 */
	public static float cvEditWidth = 35;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏导航栏并使用沉浸模式
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Registered here and unregistered in onDestroy, so each activity listens only while it is
		// alive.
		controlReceiver = new ActivityControlReceiver(this);
		loadingDialog = new AlertDialog.Builder(this).setCancelable(false).create();
		IntentFilter filter = new IntentFilter("activity_control");
		registerReceiver(controlReceiver, filter);

		if (this instanceof XYForgetPWActivity) {
			cvEditWidth = 26;
		} else {
			cvEditWidth = 35;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
		unregisterReceiver(controlReceiver);
	}
	
	
	public void showCode(int verifyType,int status,String msg,DismissCallback loginCallBack){
		// Stores the dismiss callback statically, then delegates with a BaseControlCallback that
		// wraps this activity as the result callback.
		StringUtils.loginCallBack = loginCallBack;
		showCode(verifyType,status,msg,new BaseControlCallback(this));
	}
	public void showCode(int verifyType,String registerflag,int status,String msg,DismissCallback loginCallBack){
		// Kept for codeverify, which sends it as isregister; this overload delegates through a
		// LoginResultListener instead.
		this.registerFlag = registerflag;
		StringUtils.loginCallBack = loginCallBack;
		showCode(verifyType,status,msg,new LoginResultListener(this));
	}

	public void showCode(int verifyType,int status,String msg, ResultCallback codeCallback){
		StringUtils.codeCallback = codeCallback;
		// Type 1 shows the captcha dialog, 2 and 3 query user status, and 4 starts dynamic login;
		// any other value only stores the callback.
		switch (verifyType) {
			case 1:
				// A request within one second of the previous one returns before any dialog is
				// built.
				if (isFastClick()) {
					return;
				}

				codeDialog = new CaptchaDialog(this);
				codeDialog.setOnDismissListener(new ControlActivityDismissListener(this));
				codeDialog.setListener(new CaptchaListener(this, status, msg, codeCallback));
				String appId = null;
				// Without SDK config there is no app id, so the dialog is created but never shown.
				if (XYSdk.config == null) {
					ToastUtils.showToast(this, "参数不正确", 2);
					return;
				}
				if (XYSdk.config.isdingxiangappid()) {
					appId = XYSdk.config.dingxiangappid;
					codeDialog.setConfig(appId, StringUtils.getConfig());
				} else {
					ToastUtils.showToast(this, "参数不正确哦", 2);
				}
				try {
					if (!codeDialog.isShowing()) {
						codeDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 2:
				requestUserStatus(verifyType);
				break;
			case 3:
				requestUserStatus(verifyType);
				break;
			case 4:
				XYLoginCenter.instance().getDynamic(this);
				break;
		}
	}
	public static boolean isFastClick() {
		// Example: a last call at 10,000 ms and a call now at 10,500 ms give 500, a fast click;
		// the first call compares against 0 and is not fast. The time is stored even for a fast
		// click, so taps kept under a second apart keep being rejected.
		boolean isFastClick = false;
		long curClickTime = System.currentTimeMillis();
		long interval = curClickTime - lastClickTime;

		lastClickTime = curClickTime;
		if (0 < interval && interval < 1000) {
			isFastClick = true;
		}

		return isFastClick;
	}
	/** 显示加载进度条 */
	protected void showLoadingDialog() {
		try {
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			// Dismissing first restarts a dialog that is already up; the layout is looked up by
			// name and set after show().
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog.show();
			loadingDialog.setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_dialog"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 取消加载对话框 */
	public void dismissLoading() {
		try {
			loadingDialog.dismiss();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void codeverify(final int type, final String token, final String verifyId, final ResultCallback codeCallback){
		String url="https://www.sdk-service.example/sdkv3/account/security";
		String requestData = "";
		StringBuilder sb = new StringBuilder();
		sb.append("verifyId=" + verifyId);
		sb.append("&verifyToken=" + token);
		// Requires XYSdk.userInfo to be set, since its id and token are read here.
		sb.append("&uid=" + XYSdk.userInfo.id);
		sb.append("&token=" + XYSdk.userInfo.token);
		sb.append("&type=" + type);
		sb.append("&isregister=" + registerFlag);
		requestData = StringUtils.AESencryption(this,sb, url);
		Soul.get(requestData).execute(
		new CodeVerifyCallback(this,new BaseAuthRespTypeToken(this), this,codeCallback,type,verifyId));

	}

	private void requestUserStatus(final int type){
		// Without a logged-in user there is no token to send, so nothing is requested.
		if (XYSdk.userInfo == null) {
			return;
		}
		String url="https://www.sdk-service.example/sdkv3/profile/getUserStatus";
		String requestData = "";

		StringBuilder sb = new StringBuilder();
		sb.append("bd_vid=" + StringUtils.bdVid);
		sb.append("&design_id=" + StringUtils.desginId);
		sb.append("&token=" + XYSdk.userInfo.token);
		sb.append("&uid=" + XYSdk.userInfo.id);
		requestData = StringUtils.AESencryption(this,sb, url);
		Soul.get(requestData).execute(
		new UserStatusCallback(this,new BaseAuthRespTypeToken(this), this));
	}

	protected void sendMobileCode(String uphone, String areaCode, final int type, String bind_verifyId, String bind_verifyToken, String bind_uid, String bind_token, final ResultCallback codeCallback) {
		String url="https://www.sdk-service.example/sdkv3/account/sendMobileCode";
		String requestData = "";
		StringBuilder sb = new StringBuilder();
		sb.append("account=" + uphone);
		sb.append("&mobile=" + areaCode);
		sb.append("&verifyToken=" + bind_verifyToken);
		sb.append("&uid=" + bind_uid);
		sb.append("&token=" + bind_token);
		sb.append("&verifyId=" + bind_verifyId);
		sb.append("&type=" + type);
		// The phone number goes as account and the area code as mobile; the bind values are sent
		// unchanged and handed again to the callback.
		requestData = StringUtils.AESencryption(this,sb, url);
		Soul.get(requestData).execute(
		new SendMobileCodeCallback(this,new BaseActivityTypeToken(this),this,uphone,areaCode,type,bind_uid,bind_token,codeCallback,bind_verifyId));
	}
}
