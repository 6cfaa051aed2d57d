package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class OpenTokenAppListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    OpenTokenAppListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 启动app
        Intent mIntent = owner.getPackageManager().getLaunchIntentForPackage("com.xy.mobiletoken");
        // Null when the app is no longer installed (or has no launcher screen).
        if (mIntent != null) {
            owner.startActivity(mIntent);
        }
        owner.tokenAppDialog.dismiss();
    }
}
