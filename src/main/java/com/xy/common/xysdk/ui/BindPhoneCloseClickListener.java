/*
 * Close button for the bind-phone activity. It hides the soft keyboard for mobileInput and
 * finishes the activity. Only when entryCode is "1" and StringUtils.isPayShowWindow is set does it
 * also reopen the window on StringUtils.gameActivity through XYLoginCenter with "2".
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.StringUtils;

class BindPhoneCloseClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    BindPhoneCloseClickListener(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(activity.mobileInput, activity.context);
        // Both branches finish; entry code "1" only adds the window reopen.
        if(TextUtils.equals(activity.entryCode, "1")){
            activity.finish();
            if(StringUtils.isPayShowWindow) {
                XYLoginCenter.instance();
                XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
            }
        }else {
            activity.finish();
        }
    }
}
