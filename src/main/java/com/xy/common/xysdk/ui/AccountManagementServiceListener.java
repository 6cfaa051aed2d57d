/*
 * Click handler that starts XYServiceActivity from the owning activity's context field; it passes
 * no extras and does not finish the current screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AccountManagementServiceListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementServiceListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击客服按钮后的处理
     */
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, XYServiceActivity.class));
    }
}
