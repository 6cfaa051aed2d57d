/*
 * Back button for the bind-phone flow. It treats activity.steps as a stack of step ids: it pops
 * the current step and switches back to the one below it, or closes the activity when at most one
 * step is left.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.LogUtils;

class BindPhoneBackClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    BindPhoneBackClickListener(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.steps != null && activity.steps.size() > 1) {
            // The target is read before the pop. For example, steps [1,2,3] gives way 2, the list
            // becomes [1,2], and switchStep(2, true) runs.
            int way = activity.steps.get(activity.steps.size() - 2);
            LogUtils.debug("way : " + way);
            //返回操作相当于弹出栈顶元素
            activity.steps.remove(activity.steps.size() - 1);
            KeyboardUtils.hideKeyboard(activity);
            activity.switchStep(way, true);
        } else {
            activity.finish();
        }
    }
}
