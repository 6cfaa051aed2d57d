/*
 * Handles the refresh tap on the registration screen: it shows the loading dialog, then sends the
 * device IMEI to the getRegAccount endpoint and hands the reply to TrialAccountCallback.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class RefreshClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    RefreshClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the server for another generated account, the same request mode 3 sends on entry.
     */
    public void onClick(final View view) {
        this.activity.showLoadingDialog();
        // StringUtils.AESencryption turns the IMEI query string and the URL into the request, and
        // the activity serves as both the callback's screen and its Context.
        Soul.get(StringUtils.AESencryption(this.activity, new StringBuilder().append("&imei=" + PreferenceUtils.getIMEI(this.activity)), "https://www.gamesdk.example/sdkv3/account/getRegAccount")).execute(new TrialAccountCallback(this.activity, new AuthRespTypeToken(this.activity), this.activity));
    }
}
