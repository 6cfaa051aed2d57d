/*
 * Click handler that starts XYIsBindPhoneActivity from the owning activity's context field,
 * passing the shared StringUtils.bindPhone value under the "bindPhone" extra.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AccountManagementBindPhoneListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementBindPhoneListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击绑定手机后的处理
     */
    @Override
    public void onClick(View view) {
        // The static field is read at click time, so the value sent is whatever it holds at that
        // moment.
        activity.startActivity(new Intent(activity.context, XYIsBindPhoneActivity.class).putExtra("bindPhone", StringUtils.bindPhone));
    }
}
