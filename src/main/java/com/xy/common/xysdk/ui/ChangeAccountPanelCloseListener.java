/*
 * Hides the account list panel on the change-account screen. If accountListView is visible it
 * restores changeLayout and sets listLayout to GONE; otherwise the click has no effect.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ChangeAccountPanelCloseListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountPanelCloseListener(XYChangeAccountActivity activity) {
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
