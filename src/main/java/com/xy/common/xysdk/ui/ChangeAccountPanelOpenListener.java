/*
 * Opens the account dropdown by hiding changeLayout and showing listLayout. It only does so when
 * more than one saved account exists; with zero or one account the click is ignored.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class ChangeAccountPanelOpenListener implements View.OnClickListener {
    final XYChangeAccountActivity activity;

    ChangeAccountPanelOpenListener(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.accountList.size() > 1) {
            activity.changeLayout.setVisibility(View.GONE);
            activity.listLayout.setVisibility(View.VISIBLE);
        }
    }
}
