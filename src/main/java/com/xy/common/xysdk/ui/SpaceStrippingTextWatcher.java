/*
 * TextWatcher for passwordEdit that removes every space as it is typed or pasted.
 */
package com.xy.common.xysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SpaceStrippingTextWatcher implements TextWatcher {
    final XYSetthePasswordActivity activity;

    SpaceStrippingTextWatcher(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // setText calls this method again, but the new text has no space, so the second pass does
        // nothing.
        if (charSequence.toString().contains(" ")) {
            // Splitting on spaces and joining the parts removes them all, e.g. " ab c" gives ["",
            // "ab", "c"] and then "abc".
            String[] split = charSequence.toString().split(" ");
            String stripped = "";
            for (int i = 0; i < split.length; i++) {
                stripped = stripped + split[i];
            }
            activity.passwordEdit.setText(stripped);
            // The cursor goes to start, where the edit began. Typing a space after "ab" leaves it
            // at index 2.
            activity.passwordEdit.setSelection(start);
        }
    }
}
