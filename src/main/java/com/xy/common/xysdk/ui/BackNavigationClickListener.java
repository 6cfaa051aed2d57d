/*
 * Handles the back control by treating pageStack as a history of page numbers, whose last entry is
 * the page now showing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.LogUtils;

class BackNavigationClickListener implements View.OnClickListener{
    final XYAccountManagementActivity activity;

    BackNavigationClickListener(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }

    public final void onClick(View view) {
        // With no stack, or only one page left, there is nothing to go back to, so the activity
        // closes.
        if (activity.pageStack == null || activity.pageStack.size() <= 1) {
            activity.finish();
            return;
        }
        // go back to the previous page on the stack
        int size = activity.pageStack.get(activity.pageStack.size() - 2);
        LogUtils.debug("way : " + size);
        // The current page is popped before the previous one is shown; for example, [1, 4, 5]
        // shows page 4 and leaves [1, 4].
        activity.pageStack.remove(activity.pageStack.size() - 1);
        KeyboardUtils.hideSoftInput(activity);
        activity.showPage(size, true);
    }
}
