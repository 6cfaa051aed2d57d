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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        // Joining the split pieces drops every space. setText re-enters this method, but the new
        // text has no space, so it stops there.
        if (charSequence.toString().contains(" ")) {
            String[] split = charSequence.toString().split(" ");
            String str = "";
            for (int i = 0; i < split.length; i++) {
                str = str + split[i];
            }
            activity.passwordEdit.setText(str);
            // The cursor returns to where the edit began. Example: a space typed after "abc"
            // leaves it at 3.
            activity.passwordEdit.setSelection(start);
        }
    }
}
