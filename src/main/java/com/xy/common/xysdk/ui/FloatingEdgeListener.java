package com.xy.common.xysdk.ui;

import android.content.Context;
import android.view.View;

import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.EdgeChangeListener;

final class FloatingEdgeListener implements EdgeChangeListener {
    final Context context;

    FloatingEdgeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onEdgeChanged(View v, boolean isRight) {
        DisplayUtil.dockedRight = isRight;
        DisplayUtil.dockedLeft = !isRight;
        // The edge change is routed by side: updateIsRight for the left side, updateIsRightWithBounds
        // for the right.
        if (DisplayUtil.isLeftSide) {
            FloatBallManager.updateIsRight(this.context, isRight);
        } else {
            FloatBallManager.updateIsRightWithBounds(this.context, isRight);
        }
    }
}
