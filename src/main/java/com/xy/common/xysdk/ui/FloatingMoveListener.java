/*
 * Tracks the floating item while it is dragged; each move is logged, and the coordinates go to
 * FloatBallManager.checkDropZone only while DisplayUtil.expanded is false.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.util.LogUtils;
import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.MoveListener;

final class FloatingMoveListener implements MoveListener {
    @Override
    public void onMove(int newX, int newY) {
        LogUtils.debug("setMoveListener:" + newX + "||y:" + newY +
                "||isMenuOpen:" + DisplayUtil.expanded);
        if (!DisplayUtil.expanded) {
            FloatBallManager.checkDropZone(newX, newY);
        }
    }
}
