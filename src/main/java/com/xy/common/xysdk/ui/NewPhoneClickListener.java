/*
 * Click handler that reads the number typed on the phone-binding screen and asks the activity for
 * an SMS code. The trimmed number must be non-empty and exactly 11 characters, and the send button
 * must show the resend label. A type 4 code is sent when no phone is bound, and a type 5 code when
 * the new number differs from the bound one.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class NewPhoneClickListener
  implements View.OnClickListener
{
  final XYIsBindPhoneActivity activity;
  
  NewPhoneClickListener(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.mobile = this.activity.mobileInput.getText().toString().trim();
    if (("".equals(this.activity.mobile)) || (this.activity.mobile == null))
    {
      ToastUtils.show(this.activity.context, "请输入手机号", 1);
      return;
    }
    if ((!TextUtils.isEmpty(this.activity.mobile)) && (this.activity.mobile.length() == 11))
    {
      if (this.activity.sendCodeButton.getText().toString().equals("重发验证码"))
      {
        if ((TextUtils.equals(this.activity.bindPhone, null)) || (TextUtils.equals(this.activity.bindPhone, "")))
        {
          this.activity.sendVerifyCode(4);
          return;
        }
        if (this.activity.mobile.equals(this.activity.bindPhone))
        {
          ToastUtils.show(this.activity.context, "新手机不能与老手机相同", 2);
          return;
        }
        this.activity.sendVerifyCode(5);
        return;
      }
      ToastUtils.show(this.activity.context, "操作频繁，请一分钟后再试", 1);
      return;
    }
    ToastUtils.show(this.activity.context, "手机号格式错误", 2);
  }
}
