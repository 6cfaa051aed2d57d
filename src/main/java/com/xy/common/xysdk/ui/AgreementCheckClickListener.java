/*
 * Toggles a check icon on the real-name screen and keeps its state as a Boolean in the icon's view
 * tag. A true tag shows the checked image, removes the tourist toast and sets the tag to false. A
 * false tag shows the unchecked image, shows the tourist toast over the game activity and sets the
 * tag to true.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.util.StringUtils;

class AgreementCheckClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    AgreementCheckClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //noinspection ConstantConditions
        if ((Boolean) activity.mobileShakesIcon.getTag()) {
            activity.mobileShakesIcon.setImageBitmap(ThemeResources.getBitmap(activity, "xyyou2_pay_checked.png"));
            XYLoginCenter.instance().deltouristsToast();
            activity.mobileShakesIcon.setTag(false);
        } else {
            activity.mobileShakesIcon.setImageBitmap(ThemeResources.getBitmap(activity, "xyyou2_pay_uncheck.png"));
            XYLoginCenter.instance().touristsToast(StringUtils.gameActivity);
            activity.mobileShakesIcon.setTag(true);
        }
    }
}
