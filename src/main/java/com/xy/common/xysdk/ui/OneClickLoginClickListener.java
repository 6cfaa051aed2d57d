/*
 * Records a OneclickLogin click event with an empty user id, then starts one-click login through
 * XYLoginCenter.tyOrJy with the flag true.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class OneClickLoginClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    OneClickLoginClickListener(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        StringUtils.openisclick(this.activity, "1", "", "OneclickLogin", "1");
        XYLoginCenter.instance().tyOrJy(OneClickLoginClickListener.this.activity, true);
    }
}
