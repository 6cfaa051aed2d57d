/*
 * Closes the swipe-captcha activity when the attached view is tapped, without reporting any slide
 * result.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
   final XYSwipCaptchaActivity activity;
   CloseClickListener(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      //点击直接关闭当前页面
      activity.finish();
   }
}
