package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.ResourceUtils;

class PasswordVisibilityListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    PasswordVisibilityListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int inputType;
        if (this.activity.passwordInput.getInputType() == 129) {
            inputType = 145;
        } else {
            inputType = 129;
        }
        this.activity.passwordInput.setInputType(inputType);
        if (inputType == 129) {
            this.activity.passwordToggleIcon.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_password_invisible"));
        } else {
            this.activity.passwordToggleIcon.setImageResource(ResourceUtils.getResId(this.activity, "drawable", "xyyou_icon_password_visible"));
        }
    }
}
