/*
 * Receives a verify id and stores it on both XYSdk.userInfo and the activity, then moves the
 * activity to step 1. Cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;

class VerifyIdCallback
  implements ResultCallback
{
  final XYIsBindPhoneActivity activity;
  
  VerifyIdCallback(XYIsBindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCancel() {}
  
  public void onResult(String id)
  {
    XYSdk.userInfo.verifyId = id;
    this.activity.verifyId = id;
    this.activity.openStep(1);
  }
}
