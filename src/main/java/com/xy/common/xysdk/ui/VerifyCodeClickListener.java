/*
 * Click handler on the phone-binding screen that takes the same branches as CodeInputListener but
 * needs exactly six characters in the code view. With six, it calls changeMobile(5) under the
 * auto-bind notice, bindMobile(4) and hides the keyboard when no phone is bound, or verifyCode(5)
 * otherwise. Any other length shows a toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

class VerifyCodeClickListener
  implements View.OnClickListener
{
  final XYIsBindPhoneActivity activity;
  
  VerifyCodeClickListener(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    Log.i("====", "isphone" + String.valueOf(this.activity.hasBindPhone));
    if (this.activity.codeView.getCodeText().length() == 6)
    {
      if (this.activity.explainText.getText().toString().equals("短信验证通过后，即自动绑定成功。"))
      {
        this.activity.changeMobile(5);
        return;
      }
      if ((TextUtils.equals(this.activity.bindPhone, null)) || (TextUtils.equals(this.activity.bindPhone, "")))
      {
        this.activity.bindMobile(4);
        StringUtils.closeSoftKeyboard(this.activity);
        this.activity.codeView.finishInput();
        return;
      }
      this.activity.verifyCode(5);
      return;
    }
    ToastUtils.show(this.activity.context, "短信验证码错误", 2);
  }
}
