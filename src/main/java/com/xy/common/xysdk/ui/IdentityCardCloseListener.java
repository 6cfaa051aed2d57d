/*
 * Dismisses the AlertDialog passed in at construction when the attached view is tapped, so that
 * dialog must be non-null before the first tap.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

class IdentityCardCloseListener implements View.OnClickListener {
   final AlertDialog dialog;
   final XYAccountManagementActivity activity;

   IdentityCardCloseListener(XYAccountManagementActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
