/*
 * Logs the "support" choice on the forgot-password screen and opens XYServiceActivity. The
 * forgot-password activity is not finished, so back returns to it.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ServiceClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    ServiceClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        StringUtils.openisclick(owner, "1", "", "ForgetMethod-support", "1");
        Intent intent = new Intent(owner, XYServiceActivity.class);
        owner.startActivity(intent);
    }
}
