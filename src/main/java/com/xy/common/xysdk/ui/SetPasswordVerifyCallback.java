/*
 * When verification returns a result, the id is stored both globally on XYSdk.userInfo and on the
 * activity, and then page 0 is shown. Cancellation does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;

class SetPasswordVerifyCallback implements ResultCallback {

   final XYSetthePasswordActivity activity;
   SetPasswordVerifyCallback(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(String result) {
      XYSdk.userInfo.verifyId = result;
      activity.verifyId = result;
      activity.showPage(0);
   }

   @Override
   public void onCancel() {
   }
}
