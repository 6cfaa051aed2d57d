/*
 * Reacts to the outcome of a captcha shown in a web view. On success, the returned token goes to
 * the activity's codeverify together with the stored verify id and callback; for code type 6 it
 * goes straight to the shared StringUtils.codeCallback instead, and then the captcha dialog is
 * dismissed.
 */
package com.xy.common.xysdk.ui;

import android.webkit.WebView;

import com.dingxiang.mobile.captcha.DXCaptchaEvent;
import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.StringUtils;

import java.util.Map;

class CaptchaListener
  implements DXCaptchaListener
{
  final BaseControlActivity activity;
  final int codeType;
  final String verifyId;
  final ResultCallback verifyCallback;
  
  CaptchaListener(BaseControlActivity activity, int codeType, String verifyId, ResultCallback verifyCallback)
  {
    this.activity = activity;
    this.codeType = codeType;
    this.verifyId = verifyId;
    this.verifyCallback = verifyCallback;
  }
  
  public void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> data)
  {
    switch (event)
    {
    case DXCAPTCHA_SUCCESS:
    {
      String token = data.get("token");
      // code type 6 hands the token to the global captcha callback
      if (this.codeType != 6) {
        this.activity.codeverify(this.codeType, token, this.verifyId, this.verifyCallback);
      } else {
        StringUtils.codeCallback.onResult(token);
      }
      this.activity.codeDialog.dismiss();
      break;
    }
    // Failure cancels the shared StringUtils.codeCallback whatever the codeType, and this branch
    // does not dismiss the dialog.
    case DXCAPTCHA_FAIL:
      StringUtils.codeCallback.onCancel();
      break;
    default:
      break;
    }
  }
}
