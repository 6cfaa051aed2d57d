/*
 * Switches the password field between masked and visible text and sets the matching eye icon.
 */
package com.xy.common.xysdk.ui;

import android.text.InputType;
import android.view.View;

import com.xy.common.xysdk.util.ResourceUtils;

class PasswordVisibilityListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    PasswordVisibilityListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int inputType;
        // Only the exact text-plus-password combination counts as masked. Any other input type,
        // including one with extra flags, is treated as visible and becomes masked on this click.
        if (this.activity.passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        this.activity.passwordInput.setInputType(inputType);
        // The icon follows the new type: the "invisible" image while the text is masked, the
        // "visible" image while it is shown.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            this.activity.passwordToggleIcon.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_password_invisible"));
        } else {
            this.activity.passwordToggleIcon.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_password_visible"));
        }
    }
}
