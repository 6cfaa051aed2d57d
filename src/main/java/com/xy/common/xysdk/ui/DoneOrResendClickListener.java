/*
 * Click handler on the phone-binding screen. If the bind button reads "好的" (OK), the activity
 * closes. If the send button shows the resend label, a type 5 code is requested. Otherwise a "too
 * frequent" toast appears.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class DoneOrResendClickListener
  implements View.OnClickListener
{
  final XYIsBindPhoneActivity activity;
  
  DoneOrResendClickListener(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    if (this.activity.inBindPhoneButton.getText().toString().equals("好的"))
    {
      this.activity.finish();
      return;
    }
    if (this.activity.sendCodeButton.getText().toString().equals("重发验证码"))
    {
      this.activity.sendVerifyCode(5);
      return;
    }
    ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
  }
}
