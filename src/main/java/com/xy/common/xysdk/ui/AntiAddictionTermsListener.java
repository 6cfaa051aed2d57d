/*
 * Click handler that opens XYUserAgreementPrivacyActivity from the anti-addiction activity,
 * passing "code" as "2" like the other agreement handlers.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionTermsListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionTermsListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
