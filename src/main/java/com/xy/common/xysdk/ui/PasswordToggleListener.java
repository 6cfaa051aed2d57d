/*
 * Toggles password visibility on the forgot-password screen. The eye image's tag holds the current
 * state, and each tap swaps the icon and the transformation method together.
 */
package com.xy.common.xysdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.xy.common.xysdk.ThemeResources;

class PasswordToggleListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    PasswordToggleListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag must already hold a Boolean, since a null tag fails the unboxing. A value of
        // false means hidden, so tapping from false shows the password.
        if (!(Boolean) owner.eyeImage.getTag()) {
            owner.eyeImage.setImageBitmap(ThemeResources.getBitmap(owner, "xyyou2_eyesopen.png"));
            owner.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            owner.eyeImage.setTag(true);
        } else {
            owner.eyeImage.setImageBitmap(ThemeResources.getBitmap(owner, "xyyou2_eyesclosed.png"));
            owner.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            owner.eyeImage.setTag(false);
        }
        // Places the cursor after the last character again once the text display has switched.
        owner.passwordEdit.setSelection(owner.passwordEdit.getText().length());
    }
}
