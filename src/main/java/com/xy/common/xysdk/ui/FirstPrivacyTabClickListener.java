/*
 * Pairs with SecondPrivacyTabClickListener; the tab index passed to switchTab is the only
 * difference between them.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * Switches the privacy screen to tab 0 through switchTab.
 */
class FirstPrivacyTabClickListener implements View.OnClickListener {
    
    final XYUserAgreementPrivacyActivity activity;

    

    FirstPrivacyTabClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
        
    }



    @Override
    public void onClick(View v) {
        activity.switchTab(0);
    }
}
