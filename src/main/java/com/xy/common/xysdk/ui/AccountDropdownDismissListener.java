/*
 * When the popup closes, puts back the arrow's down icon and schedules DropdownEnableRunnable to
 * re-enable the arrow.
 */
package com.xy.common.xysdk.ui;

import android.widget.PopupWindow;

import com.xy.common.xysdk.util.ResourceUtils;

class AccountDropdownDismissListener implements PopupWindow.OnDismissListener {
    final XYLoginDialogActivity activity;

    AccountDropdownDismissListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.dropdownArrow.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_other_select"));
        // The arrow stays disabled for 300 ms after the dismiss. The runnable reaches the activity
        // through this listener.
        this.activity.dropdownArrow.postDelayed(new DropdownEnableRunnable(this), 300);
    }
}
