/*
 * Mirrors FirstPrivacyTabClickListener on the same activity, differing only in the tab index it
 * passes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * Switches the privacy screen to tab 1 through switchTab.
 */
class SecondPrivacyTabClickListener implements View.OnClickListener {
    
    final XYUserAgreementPrivacyActivity activity;

    

    SecondPrivacyTabClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
        
    }



    @Override
    public void onClick(View v) {
        activity.switchTab(1);
    }
}
