/*
 * Marks the password option as chosen on the set-password screen when tapped. One pass restyles
 * both tabs, tints both indicators and swaps both check icons.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;

/**
 * Restyles the tabs only. Selected is the 250x32 password tab with radius 5, the sms tab turns
 * transparent, and the check icons are swapped.
 */
class PasswordOptionSelectListener implements View.OnClickListener {

   final  XYSetthePasswordActivity activity ;
   PasswordOptionSelectListener(XYSetthePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // New background drawables are built on every tap rather than toggled, so repeated taps end
      // in the same state.
      activity.passwordTab.setBackground(DrawableUtils.createBackground(activity.context, activity.passwordTab,250, 32,XYTheme.selectorbackgroundColor,5.0F));
      activity.smsTab.setBackground(DrawableUtils.createBackground(activity.context, activity.smsTab,250, 32,XYTheme.transparent,5.0F));
      // Both indicators use the theme button size; mainColor goes to the password indicator and
      // primaryColor to the sms one.
      DrawableUtils.tint(activity.passwordTabIndicator, XYTheme.buttonSize, XYTheme.mainColor);
      DrawableUtils.tint(activity.smsTabIndicator, XYTheme.buttonSize, XYTheme.primaryColor);
      activity.passwordTabCheck.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_pay_checked.png"));
      activity.smsTabCheck.setImageBitmap(ThemeResources.getBitmap(activity.context, "xyyou2_pay_uncheck.png"));

   }
}
