package com.xy.common.xysdk.widget;

import android.text.InputFilter;

/**
 * Caps the input at maxLength characters. A filter can only stop typing, so minLength is not
 * enforced here; the submit listeners refuse input that is too short (e.g. under 6 for a password).
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int maxLength, int minLength) {
        super(maxLength);
    }
}
