/*
 * Toggles remember-password on the login dialog and updates its icon and saved preference. Turning
 * it off also turns auto-login off, keeping the rule that auto-login needs a remembered password.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;

class RememberPasswordToggleListener implements View.OnClickListener {
    final int checkedIcon;
    final int uncheckedIcon;
    final XYLoginDialogActivity activity;

    RememberPasswordToggleListener(XYLoginDialogActivity activity, int checkedId, int uncheckedId) {
        super();
        this.activity = activity;
        this.checkedIcon = checkedId;
        this.uncheckedIcon = uncheckedId;
    }

    @Override
    public void onClick(View v) {
        activity.rememberPassword = !activity.rememberPassword;
        activity.rememberPasswordIcon.setImageResource(activity.rememberPassword ? this.checkedIcon : this.uncheckedIcon);
        PreferenceUtils.setRememberPassword(activity, activity.rememberPassword);
        if(!activity.rememberPassword) {
            activity.autoLogin = false;
            // rememberPassword is false at this point, so the unchecked icon is always chosen.
            activity.autoLoginIcon.setImageResource(activity.rememberPassword ? this.checkedIcon : this.uncheckedIcon);
            PreferenceUtils.setAutoLogin(activity, activity.autoLogin);
        }
    }
}
