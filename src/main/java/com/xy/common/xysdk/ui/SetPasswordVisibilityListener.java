/*
 * Toggle that shows or masks passwordEdit. passwordVisible records the current mode, and each
 * click flips it and swaps both the eye icon and the transformation method.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ThemeResources;

class SetPasswordVisibilityListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SetPasswordVisibilityListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the text is visible, the click masks it and shows the closed-eye icon. Otherwise
        // HideReturnsTransformationMethod shows plain text.
        if (activity.passwordVisible) {
            activity.eyeIcon.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_eyesclosed.png"));
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordVisible = false;
        } else {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.eyeIcon.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_eyesopen.png"));
            activity.passwordVisible = true;
        }
        // The cursor is placed at the end after the swap, e.g. at index 8 for an 8-character
        // password.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
