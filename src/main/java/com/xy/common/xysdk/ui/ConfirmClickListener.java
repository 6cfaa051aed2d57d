/*
 * Click handler for XYSetthePasswordActivity that closes the soft keyboard and then calls submit
 * on the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class ConfirmClickListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    ConfirmClickListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.closeSoftKeyboard(activity);
        activity.submit();
    }
}
