/*
 * Click handler that marks the second of two option rows as selected. That row gets the selector
 * background, the main colour and the checked icon, while the first row gets a transparent
 * background, the primary colour and the unchecked icon.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;

class SmsOptionSelectListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    SmsOptionSelectListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both backgrounds are rebuilt on each click, so repeated clicks give the same look. Only
        // views change here.
        activity.firstOptionLayout.setBackground(DrawableUtils.createRoundedBackground(activity.context, activity.firstOptionLayout, 250, 32, XYTheme.transparent, 5.0f));
        activity.secondOptionLayout.setBackground(DrawableUtils.createRoundedBackground(activity.context, activity.secondOptionLayout, 250, 32, XYTheme.selectorbackgroundColor, 5.0f));
        DrawableUtils.styleText(activity.firstOptionText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.styleText(activity.secondOptionText, XYTheme.buttonSize, XYTheme.mainColor);
        activity.firstOptionCheck.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_pay_uncheck.png"));
        activity.secondOptionCheck.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_pay_checked.png"));
    }
}
