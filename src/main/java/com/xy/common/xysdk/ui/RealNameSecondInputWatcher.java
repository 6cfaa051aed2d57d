package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Strips spaces from the card field and toggles its clear button.
 */
class RealNameSecondInputWatcher implements TextWatcher {

    final XYRealNameActivity activity;

    RealNameSecondInputWatcher(XYRealNameActivity xYRealNameActivity) {
        this.activity = xYRealNameActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int index, int len, int intValue) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int index, int len, int intValue) {
        // setText re-enters this watcher, but the second pass finds no space and stops. For
        // example, "12 34" becomes "1234".
        if (charSequence.toString().contains(" ")) {
            String[] str = charSequence.toString().split(" ");
            String tempStr = "";
            for (String str2 : str) {
                tempStr = tempStr + str2;
            }
            this.activity.cardInput.setText(tempStr);
            // The cursor returns to where the edit began, e.g. a space typed after "12" leaves it
            // at 2.
            this.activity.cardInput.setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.activity.closeCardButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.closeCardButton.setVisibility(View.GONE);
        }
    }
}
