/*
 * Close action for the dynamic password screen: it reports cancellation to the shared
 * StringUtils.loginCallBack before finishing the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class DynamicPasswordCloseListener implements View.OnClickListener {
    final XYDynamicPaswActivity activity;

    DynamicPasswordCloseListener(XYDynamicPaswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.loginCallBack.onCancel();
        activity.finish();
    }
}
