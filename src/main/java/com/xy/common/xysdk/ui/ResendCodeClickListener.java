/*
 * Restarts the SMS code step: clears the code boxes, focuses the first one, restarts the resend
 * countdown and requests a new code of the activity's current requestType.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ResendCodeClickListener
  implements View.OnClickListener
{
  final XYIsBindPhoneActivity activity;
  
  ResendCodeClickListener(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.codeView.clearCode();
    this.activity.codeView.setFocus(0);
    this.activity.countDownTimer.cancel();
    this.activity.countDownTimer.start();
    this.activity.sendVerifyCode(this.activity.requestType);
  }
}
