/*
 * Reacts to a tap in account management only when the shared ischild flag is exactly "0". If the
 * isbang flag is "1", it asks the owner to show the identity card dialog; otherwise it starts the
 * real-name flow.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

class AccountManagementClickListener implements View.OnClickListener {
    XYAccountManagementActivity owner;

    AccountManagementClickListener(XYAccountManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(XYSdk.userInfo.ischild, "0")) {
            if (TextUtils.equals(StringUtils.isbang, "1")) {
                owner.showIdentityCardDialog();
            } else {
                XYLoginCenter.instance().getRealName(owner);
                // This flag is set only on the real-name branch, after getRealName is called. With
                // any other ischild value the tap does nothing.
                StringUtils.isFromManger = true;
            }
        }
    }
}
