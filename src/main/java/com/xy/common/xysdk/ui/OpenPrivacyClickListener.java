/*
 * Opens the privacy screen over the agreement screen, with extra code set to 1. The agreement
 * activity is not finished, so back returns to it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class OpenPrivacyClickListener implements View.OnClickListener {
    
    final XYUserAgreementActivity activity;

    
    
    OpenPrivacyClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
    }
}
