/*
 * Finishes a one-click login after the status dialog opened by UserInfoCallback returns a result.
 * Registered users get a register log and others a login report, then login success is signalled.
 * Cancelling the dialog does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.DismissCallback;

class LoginDialogCallback implements DismissCallback {
    
    final UserInfoCallback parentCallback;

    

    LoginDialogCallback(UserInfoCallback parentCallback) {
        this.parentCallback = parentCallback;
        
    }



    @Override
    public void onResult(String s) {
        if (XYSdk.userInfo.isRegistered()) {
            XYLoginCenter.instance().sendLoginLog(parentCallback.activity, XYSdk.userInfo, "register");
        } else {
            XYLoginCenter.instance().sendLoginReport(parentCallback.activity, XYSdk.userInfo);
        }
        XYLoginCenter.instance().onLoginSuccess(parentCallback.activity, XYSdk.userInfo);
    }

    @Override
    public void onCancel() {

    }
}
