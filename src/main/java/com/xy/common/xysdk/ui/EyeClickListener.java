/*
 * Toggles password visibility from the eye button's tag. An unset or false tag means masked, so
 * the first click shows the text.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ThemeResources;

class EyeClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    EyeClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the password between shown and masked; the eye tag records which (true = shown).
     */
    public void onClick(final View view) {
        boolean shown = !Boolean.TRUE.equals(this.activity.eyeButton.getTag());
        this.activity.eyeButton.setTag(shown);
        this.activity.eyeButton.setImageBitmap(ThemeResources.getBitmap(this.activity, shown ? "xyyou2_eyesopen.png" : "xyyou2_eyesclosed.png"));
        this.activity.passwordEdit.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is put back at the end after the change, so typing continues after the last
        // character.
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().length());
    }
}
