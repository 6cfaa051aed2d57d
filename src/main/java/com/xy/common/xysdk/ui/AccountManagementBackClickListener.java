/*
 * Back button on the account management screen. While the identity or login-change sub-page is
 * open (isRealNameDialogOpen), it restores the account management layout, empties newLoginEditText
 * and clears the flag. Otherwise it finishes the activity. The soft keyboard is hidden in both
 * cases.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.KeyboardUtils;

class AccountManagementBackClickListener implements View.OnClickListener {

    final XYAccountManagementActivity activity;

    AccountManagementBackClickListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isRealNameDialogOpen) {
            // Restore the home page's frame size and reset the code view before swapping layouts.
            this.activity.setFrameSize(0);
            this.activity.codeView.reset();
            DrawableUtils.setTextStyle(this.activity.titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
            this.activity.accountManagementLayout.setVisibility(View.VISIBLE);
            this.activity.identityCardLayout.setVisibility(View.GONE);
            this.activity.setLoginLayout.setVisibility(View.GONE);
            this.activity.titleText.setText("账号管理");
            this.activity.newLoginEditText.setText("");
            this.activity.validationPhoneLayout.setVisibility(View.GONE);
            // Clearing the flag makes the next back press close the activity instead.
            this.activity.isRealNameDialogOpen = false;
        } else {
            this.activity.finish();
        }
        // Runs on both paths, including right after finish.
        KeyboardUtils.hideSoftInput(this.activity.newLoginEditText, this.activity.context);
    }
}
