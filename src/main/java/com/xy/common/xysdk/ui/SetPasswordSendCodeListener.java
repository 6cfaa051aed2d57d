/*
 * Clears the code input, focuses its first position, restarts the countdown and requests a code
 * using the activity's current codeRequestType.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class SetPasswordSendCodeListener implements View.OnClickListener {

   final XYSetthePasswordActivity activity;

   SetPasswordSendCodeListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.codeInputView.reset();
      activity.codeInputView.setFocus(0);
      // Calling cancel before start makes the countdown begin again from the start, even if one is
      // already running.
      activity.countDownTimer.cancel();
      activity.countDownTimer.start();
      activity.requestCode(activity.codeRequestType);
   }
}
