/*
 * Watches the account field: the clear button shows only while the field has text, and every space
 * the user types is removed.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final XYLoginThemeActivity activity;

    AccountTextWatcher(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length() > 0) {
            activity.accountClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.accountClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Splitting on spaces and joining the pieces drops them all, so "ab c" gives the pieces
        // "ab" and "c" and becomes "abc". setText runs this watcher again, but the new text has no
        // space, so it stops there.
        if(text.toString().contains(" ")) {
            String[] strs = text.toString().split(" ");
            String newStr = "";
            for(int i = 0; i < strs.length; ++i) {
                newStr = newStr + strs[i];
            }

            activity.accountEdit.setText(newStr);
            // The caret goes back to where the edit began. Typing a space after "ab" gives start
            // 2, and the rebuilt "ab" keeps the caret at 2.
            activity.accountEdit.setSelection(start);
        }
    }
}
