/*
 * Click handler on the anti-addiction screen that opens XYUserAgreementPrivacyActivity with the
 * String extra "code" = "2", leaving the current activity running.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class SpecLimitAgreementListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    SpecLimitAgreementListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
