/*
 * Click handler that opens XYUserAgreementPrivacyActivity with "code" set to "2", the same extra
 * the agreement, terms and user-agreement handlers send.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AntiAddictionPrivacyListener implements View.OnClickListener {
    final XYAntiAddictionActivity activity;

    AntiAddictionPrivacyListener(XYAntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "2"));
    }
}
