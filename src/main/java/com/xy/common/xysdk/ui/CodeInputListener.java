/*
 * Runs when the SMS code view reports a finished entry on the phone-binding screen and chooses the
 * request to send. A code of six or more characters goes to changeMobile(5) when the auto-bind
 * notice is shown. It goes to bindMobile(4) when no phone is bound, and to verifyCode(5)
 * otherwise. Empty or shorter input shows a wrong-code toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

class CodeInputListener
  implements XY_CodeView.CodeCompleteListener
{
  final XYIsBindPhoneActivity activity;
  
  CodeInputListener(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onComplete(String code)
  {
    if ((!TextUtils.isEmpty(code)) && (code.length() >= 6))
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
