/*
 * Toggles auto-login on the login dialog and updates its icon and saved preference. Turning
 * auto-login on also forces remember-password on, so auto-login is never stored without a
 * remembered password.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;

class AutoLoginToggleListener implements View.OnClickListener {
    final int checkedIcon;
    final int uncheckedIcon;
    final XYLoginDialogActivity activity;

    AutoLoginToggleListener(XYLoginDialogActivity activity, int checkedId, int uncheckedId) {
        super();
        this.activity = activity;
        this.checkedIcon = checkedId;
        this.uncheckedIcon = uncheckedId;
    }

    @Override
    public void onClick(View v) {
        activity.autoLogin = !activity.autoLogin;
        activity.autoLoginIcon.setImageResource(activity.autoLogin ? this.checkedIcon : this.uncheckedIcon);
        PreferenceUtils.setAutoLogin(activity, activity.autoLogin);
        // Only the on case touches remember-password. Turning auto-login off leaves
        // remember-password as it was.
        if(activity.autoLogin) {
            activity.rememberPassword = true;
            activity.rememberPasswordIcon.setImageResource(activity.rememberPassword ? this.checkedIcon : this.uncheckedIcon);
            PreferenceUtils.setRememberPassword(activity, activity.rememberPassword);
        }
    }
}
