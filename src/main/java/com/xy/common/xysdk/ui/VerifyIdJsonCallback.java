/*
 * Handles the identity-verification response. On success the payload is AES-decrypted with its
 * bundled key and parsed as XY2BindPhone. Its verifyId is stored on the activity, page 1 is shown,
 * and the server message is toasted. On failure only the server message is shown.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class VerifyIdJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
   final XYSetthePasswordActivity activity;
   VerifyIdJsonCallback(XYSetthePasswordActivity activity, TypeToken token, Context context) {
      super(token, context);
      this.activity = activity;
   }

   @Override
   public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
      // The loader is dismissed before the success check, so it is hidden for both outcomes.
      activity.dismissLoading();
      XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
      if (response.body().isSuccess()) {
         String jsondata = StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key);
         XY2BindPhone bindPhoneBeanResp = new Gson().fromJson(jsondata, XY2BindPhone.class);
         // Page 1 is shown only after verifyId is set, so that page sees the new id.
         activity.verifyId = bindPhoneBeanResp.verifyId;
         activity.showPage(1);
         ToastUtils.show(activity.context, response.body().msg, 3);
      } else {
         ToastUtils.show(activity.context, response.body().msg, 2);
      }
   }
}
