/*
 * Handles the account-status response. On success it AES-decrypts the payload with the key sent
 * alongside it and parses the JSON as XY2AccountManagement. It then copies the phone and flag
 * fields into static StringUtils fields, where they outlive this activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class SetPasswordUserStatusCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

   final XYSetthePasswordActivity activity;
   /**
    * The token handed to the parent decides how the response body is deserialized into
    * XYCommonResp of EncryptedPayload.
    */
   SetPasswordUserStatusCallback(XYSetthePasswordActivity activity, TypeToken token, Context context) {
      super(token, context);
      this.activity = activity;
   }

   @Override
   public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
      XYCommonResp<EncryptedPayload> xyCommonResp = response.body();
      // A non-success response is ignored with no toast, and unlike VerifyIdJsonCallback no
      // loading indicator is dismissed here.
      if (response.body().isSuccess()) {
         String jsondata = StringUtils.AESdecrypt(xyCommonResp.result.data, xyCommonResp.result.key);
         XY2AccountManagement accountManagement = new Gson().fromJson(jsondata, XY2AccountManagement.class);

         StringUtils.bindPhone = accountManagement.bindPhone;
         StringUtils.pwdPhone = accountManagement.pwdPhone;
         // The server's loginMobile field is stored under the name loginPhone.
         StringUtils.loginPhone = accountManagement.loginMobile;
         StringUtils.ismodify = accountManagement.ismodify;
         StringUtils.isetpass = accountManagement.isetpass;
         StringUtils.isbang = accountManagement.isbang;
         StringUtils.islogin = accountManagement.islogin;
      }
   }
}
