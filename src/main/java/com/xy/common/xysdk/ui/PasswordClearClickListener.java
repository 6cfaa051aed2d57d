package com.xy.common.xysdk.ui;

import android.view.View;

class PasswordClearClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    PasswordClearClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties the password field; PasswordTextWatcher then hides this button.
     */
    public void onClick(final View view) {
        this.activity.passwordEdit.setText("");
    }
}
