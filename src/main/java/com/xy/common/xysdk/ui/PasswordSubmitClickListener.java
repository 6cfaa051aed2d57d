/*
 * Validates the typed password and routes it by the screen title. The original-password step calls
 * submitPassword, and the new-password step calls submitNewPassword.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class PasswordSubmitClickListener implements View.OnClickListener {

   final XYSetthePasswordActivity activity;

   PasswordSubmitClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // The trimmed text is stored on the activity before any check, so it stays there even when
      // validation fails.
      activity.password = activity.passwordInput.getText().toString().trim();
      // Titles are compared by exact text; any other title skips both branches and the tap does
      // nothing.
      if (activity.titleText.getText().toString().equals("输入原密码")) {
         if (TextUtils.isEmpty(activity.password)) {
            ToastUtils.show(activity.context, "密码不可为空", 1);
            return;
         }

         // Only the 6-character minimum is checked here, so "abc12" (5 characters) gets the format
         // toast.
         if (activity.password.length() < 6) {
            ToastUtils.show(activity.context, "密码格式错误", 2);
            return;
         }

         activity.submitPassword();
      } else if (activity.titleText.getText().toString().equals("请设置新密码")) {
         if (TextUtils.isEmpty(activity.password)) {
            ToastUtils.show(activity.context, "密码不可为空", 1);
            return;
         }

         if (activity.password.length() < 6) {
            ToastUtils.show(activity.context, "密码格式错误\n6~20位字母数字符号", 2);
            return;
         }

         activity.submitNewPassword();
      }
   }
}
