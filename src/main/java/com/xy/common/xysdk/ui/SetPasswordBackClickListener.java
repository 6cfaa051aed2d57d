/*
 * Back button for XYSetthePasswordActivity. It steps wayHistory, a list of step values, back by
 * one entry, or finishes the activity when there is no earlier step.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.LogUtils;

class SetPasswordBackClickListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SetPasswordBackClickListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null or a single entry means the first step is showing.
        if (activity.wayHistory == null || activity.wayHistory.size() <= 1) {
            activity.finish();
            return;
        }
        // Go back to the previous step in the history
        int way = activity.wayHistory.get(activity.wayHistory.size() - 2);
        LogUtils.debug("way : " + way);
        activity.wayHistory.remove(activity.wayHistory.size() - 1);
        KeyboardUtils.hideKeyboard(activity);
        activity.switchWay(way, true);
    }
}
