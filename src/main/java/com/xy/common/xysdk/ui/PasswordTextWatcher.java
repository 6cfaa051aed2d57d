/*
 * Watches the password field: the clear button is visible only while the field has text, and any
 * space typed is removed.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final XYLoginThemeActivity activity;

    PasswordTextWatcher(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length() > 0) {
            activity.passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // All spaces are dropped by splitting and joining, so " a b" splits into "", "a" and "b"
        // and becomes "ab". The setText call fires this watcher again, which finds no space and
        // stops.
        if(text.toString().contains(" ")) {
            String[] strs = text.toString().split(" ");
            String newStr = "";
            for(int i = 0; i < strs.length; ++i) {
                newStr = newStr + strs[i];
            }

            activity.passwordEdit.setText(newStr);
            // The caret returns to where the change began in the old text.
            activity.passwordEdit.setSelection(start);
        }
    }
}
