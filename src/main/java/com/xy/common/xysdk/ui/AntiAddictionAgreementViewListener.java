/*
 * Click handler for the anti-addiction screen. It opens XYUserAgreementPrivacyActivity with the
 * string extra "code" = "2" and does not finish the anti-addiction activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionAgreementViewListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionAgreementViewListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The extra is passed as the String "2" rather than an int, so the target must read it
        // with a String getter.
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
