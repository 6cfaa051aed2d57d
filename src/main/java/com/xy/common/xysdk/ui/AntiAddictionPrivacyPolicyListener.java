/*
 * Click listener on the anti-addiction screen that launches XYUserAgreementPrivacyActivity with
 * extra "code" = "2" as a String. The current screen is not finished.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyPolicyListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyPolicyListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The target must read "code" as a String; an int getter would return its default.
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
