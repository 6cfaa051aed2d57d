/*
 * Opens page 3 of the set-password activity only when hasSecurityPhone is true. Otherwise it shows
 * a toast and leaves the page unchanged.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class SecurityPhoneClickListener implements View.OnClickListener {
   final XYSetthePasswordActivity activity;
   SecurityPhoneClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (!activity.hasSecurityPhone) {
         ToastUtils.show(activity.context, "未设置密保手机", 1);
         return;
      }

      activity.showPage(3);
   }
}
