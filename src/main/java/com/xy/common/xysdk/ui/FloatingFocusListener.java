package com.xy.common.xysdk.ui;

import android.content.Context;
import android.view.View;

import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.EdgeChangeListener;

final class FloatingFocusListener implements EdgeChangeListener {
    final Context context;

    FloatingFocusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onEdgeChanged(View v, boolean hasFocus) {
        DisplayUtil.dockedRight = hasFocus;
        DisplayUtil.dockedLeft = !hasFocus;
        // The focus change is routed by side: access$1600 for the left edge, access$1800 for the
        // right.
        if (DisplayUtil.isLeftSide) {
            FloatBallManager.updateIsRight(this.context, hasFocus);
        } else {
            FloatBallManager.updateIsRightWithBounds(this.context, hasFocus);
        }
    }
}
