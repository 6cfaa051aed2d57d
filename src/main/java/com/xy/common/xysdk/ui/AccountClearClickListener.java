package com.xy.common.xysdk.ui;

import android.view.View;

class AccountClearClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    AccountClearClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties the account field; AccountTextWatcher then hides this button.
     */
    public void onClick(final View view) {
        this.activity.accountEdit.setText("");
    }
}
