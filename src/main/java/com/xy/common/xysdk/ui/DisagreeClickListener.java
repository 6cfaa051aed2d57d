/*
 * Disagree button on the agreement screen: it saves consent as false and toasts a request to agree
 * first. The screen stays open, so the user can still tap agree.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.PreferenceUtils;

class DisagreeClickListener implements View.OnClickListener {
    
    final XYUserAgreementActivity activity;

    
    
    DisagreeClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public void onClick(View view) {
        PreferenceUtils.setUserAgreem(activity, false);
        ToastUtils.showMessage(activity, "请先同意用户协议，即可使用本APP。");
    }
}
