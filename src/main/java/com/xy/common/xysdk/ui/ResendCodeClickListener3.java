/*
 * Requests a code of type 2 only while the resend label reads exactly its idle text. Any other
 * label text shows a try-later toast instead.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class ResendCodeClickListener3 implements View.OnClickListener {
   final XYSetthePasswordActivity activity;
   ResendCodeClickListener3(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.resendText.getText().toString().equals("重发验证码")) {
         activity.requestCode(2);
      } else {
         ToastUtils.show(activity.context, "操作频繁，请一分钟后再试", 1);
      }
   }
}
