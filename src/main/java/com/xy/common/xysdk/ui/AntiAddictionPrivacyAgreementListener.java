/*
 * Opens XYUserAgreementPrivacyActivity from the anti-addiction screen, passing the String extra
 * "code" = "2". The anti-addiction activity is left running beneath it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyAgreementListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyAgreementListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // "2" is a String extra, unlike the int "code" extras sent to the login theme screen
        // elsewhere in this package.
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
