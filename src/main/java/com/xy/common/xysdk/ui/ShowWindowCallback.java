/*
 * Handles the server reply that decides whether XYLoginCenter.propagandaWindow() is called. A
 * successful reply carries a payload whose data is AES-decrypted with the key sent alongside it
 * and parsed as IsShowWindoBean. Status "1" opens the window; any other status or a failed reply
 * does nothing.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.IsShowWindoBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

final class ShowWindowCallback
  extends XYJsonCallback<XYCommonResp<EncryptedPayload>>
{
  ShowWindowCallback(TypeToken typeToken, Context context)
  {
    super(typeToken, context);
  }
  
  public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response)
  {
    XYCommonResp<EncryptedPayload> body = response.body();
    if (response.body().isSuccess())
    {
      EncryptedPayload enc = body.result;
      String dataStr = enc.data;
      String key = enc.key;
      dataStr = StringUtils.AESdecrypt(dataStr, key);
      if (new Gson().fromJson(dataStr, IsShowWindoBean.class).status.equals("1")) {
        XYLoginCenter.propagandaWindow();
      }
    }
  }
}
