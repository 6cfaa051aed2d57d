/*
 * Keeps the real-name name field free of spaces and shows its clear button only while the field
 * holds text.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RealNameFirstInputWatcher implements TextWatcher {

    final XYRealNameActivity activity;

    RealNameFirstInputWatcher(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Removes every space and rewrites the field. The rewrite re-enters this watcher, but the
        // new text has no space, so it stops there. Example: typing a space after "ab" gives "ab "
        // with start 2, which becomes "ab" with the cursor at 2.
        if (charSequence.toString().contains(" ")) {
            String[] parts = charSequence.toString().split(" ");
            String joined = "";
            for (String part : parts) {
                joined = joined + part;
            }
            this.activity.nameInput.setText(joined);
            this.activity.nameInput.setSelection(start);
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
