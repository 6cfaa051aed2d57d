/*
 * Handles the agree button on the user agreement screen. It saves consent in preferences, saves
 * the agreement version when settings are loaded and carry one, closes the screen, and shows the
 * notice on the game activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;

class AgreeClickListener implements View.OnClickListener {
    
    final XYUserAgreementActivity activity;

    
    
    AgreeClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public void onClick(View view) {
        PreferenceUtils.setUserAgreem(activity, true);
        if (XYSdk.settings != null && XYSdk.settings.agreementVersion != null) {
            PreferenceUtils.setAgreementVersion(activity, XYSdk.settings.agreementVersion);
        }
        activity.finish();
        XYSdk.showNotice(StringUtils.gameActivity);
    }
}
