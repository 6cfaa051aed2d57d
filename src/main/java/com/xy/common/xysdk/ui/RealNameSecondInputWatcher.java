/*
 * Keeps the real-name card field free of spaces and shows its clear button only while the field
 * holds text.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RealNameSecondInputWatcher implements TextWatcher {

    final XYRealNameActivity activity;

    RealNameSecondInputWatcher(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Removes every space and rewrites the field. The rewrite re-enters this watcher, but the
        // new text has no space, so it stops there. Example: typing a space after "1101" gives
        // "1101 " with start 4, which becomes "1101" with the cursor at 4.
        if (charSequence.toString().contains(" ")) {
            String[] parts = charSequence.toString().split(" ");
            String joined = "";
            for (String part : parts) {
                joined = joined + part;
            }
            this.activity.cardInput.setText(joined);
            this.activity.cardInput.setSelection(start);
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
