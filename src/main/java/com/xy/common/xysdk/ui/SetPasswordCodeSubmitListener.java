/*
 * Reads the entered SMS code and submits it with type 2 only if it has exactly 6 characters;
 * otherwise it shows an error toast.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class SetPasswordCodeSubmitListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;
   SetPasswordCodeSubmitListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.smsCode = activity.codeInputView.getCodeText();
      // Null is tested first so the later calls cannot fail. The length test counts characters, so
      // "12345" fails and "123456" passes.
      boolean isLegal = activity.smsCode != null && !activity.smsCode.equals("") && activity.smsCode.length() == 6;
      if (isLegal) {
         activity.submitCode(2);
      } else {
         ToastUtils.show(activity.context, "短信验证码错误", 2);
      }
   }
}
