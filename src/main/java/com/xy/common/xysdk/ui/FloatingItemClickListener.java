package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.util.LogUtils;
import com.ys.floatingitem.DisplayUtil;

final class FloatingItemClickListener implements View.OnClickListener {
    final Activity activity;

    FloatingItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debug("onClick" + DisplayUtil.isLeftSide);
        // The side the ball sits on picks the handler: toggleSide for the left, toggleSideAdvanced
        // for the right.
        if (DisplayUtil.isLeftSide) {
            FloatBallManager.toggleSide(this.activity, this);
        } else {
            FloatBallManager.toggleSideAdvanced(this.activity, this);
        }
    }
}
