/*
 * Click handler on the anti-addiction screen that opens XYUserAgreementPrivacyActivity with the
 * string extra "code" set to "2". The current screen stays open underneath.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionAgreementLinkListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionAgreementLinkListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The "code" extra is a String here, while the login theme screens in this package get an
        // int "code", so the receiver must read it as a string.
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
