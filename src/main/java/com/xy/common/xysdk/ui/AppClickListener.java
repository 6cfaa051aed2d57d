/*
 * Handles the "app" choice on the forgot-password screen. It logs a click event, then checks
 * whether com.xy.mobiletoken is installed and either shows the token app dialog or requests help
 * for it.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class AppClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    AppClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        StringUtils.openisclick(owner, "1", "", "ForgetMethod-app", "1");
        // Each branch logs its own event tag before acting, so the installed and missing cases can
        // be told apart.
        if (owner.isPkgInstalled("com.xy.mobiletoken")) {
            StringUtils.openisclick(owner, "1", "", "VipAppInstalled-installed", "1");
            owner.showTokenAppDialog();
        } else {
            StringUtils.openisclick(owner, "1", "", "VipAppInstalled-null", "1");
            XYLoginCenter.instance().getAppHelp(owner, "ForgetVipApp_Android");
        }
    }
}
