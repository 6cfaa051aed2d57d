/*
 * JSON response callback that leaves success handling empty and, on error, runs the parent's
 * handling, then shows a network-error toast and hides the loading dialog when the context is a
 * BaseControlActivity.
 */
package com.xy.common.xysdk.network;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.ui.BaseControlActivity;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

public class XYJsonCallback<T> extends JsonCallback<T> {
	private Context context;

	public XYJsonCallback(TypeToken<T> typeToken, Context context) {
		super(typeToken);
		this.context = context;
	}

	@Override
	public void onSuccess(Response<T> response) {

	}

	@Override
	public void onError(Response<T> response) {
		super.onError(response);
		// A null context skips both the toast and the dialog dismissal.
		if (context != null) {
			ToastUtils.showToast(context, "网络异常，请检查网络连接", 2);
			if (context instanceof BaseControlActivity) {
				((BaseControlActivity)context).dismissLoading();
			}
		}
	}
}
