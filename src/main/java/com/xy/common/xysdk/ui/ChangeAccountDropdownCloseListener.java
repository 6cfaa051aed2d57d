/*
 * Collapses the account dropdown on the change-account screen. When accountListView is visible it
 * shows changeLayout again and hides listLayout; otherwise the click does nothing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ChangeAccountDropdownCloseListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountDropdownCloseListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.accountListView.getVisibility() == View.VISIBLE) {
            activity.changeLayout.setVisibility(View.VISIBLE);
            activity.listLayout.setVisibility(View.GONE);
        }
    }
}
