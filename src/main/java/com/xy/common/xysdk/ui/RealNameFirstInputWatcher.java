package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Strips spaces from the name field and toggles its clear button.
 */
class RealNameFirstInputWatcher implements TextWatcher {

    final XYRealNameActivity activity;

    RealNameFirstInputWatcher(XYRealNameActivity xYRealNameActivity) {
        this.activity = xYRealNameActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int index, int len, int intValue) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int index, int len, int intValue) {
        // setText re-enters this watcher, but the second pass finds no space and stops. For
        // example, "a b" becomes "ab".
        if (charSequence.toString().contains(" ")) {
            String[] str = charSequence.toString().split(" ");
            String tempStr = "";
            for (String str2 : str) {
                tempStr = tempStr + str2;
            }
            this.activity.nameInput.setText(tempStr);
            // The cursor returns to where the edit began, e.g. typing a space after "ab" leaves it
            // at 2.
            this.activity.nameInput.setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.activity.closeNameButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.closeNameButton.setVisibility(View.GONE);
        }
    }
}
