/*
 * Switches the set-password activity to page 2 on tap; what each page number shows is decided by
 * showPage.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class OldPasswordOptionClickListener implements View.OnClickListener {

   final XYSetthePasswordActivity activity;
   OldPasswordOptionClickListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.showPage(2);
   }
}
