/*
 * Applies each frame of the release snap animator. Outside dock mode the value is simply the new
 * x. In dock mode the value moves only the axis toward the edge whose DisplayUtil flag was set
 * just before the animation, while the other axis is pinned to the drop point, clamped to keep
 * padding from the screen edges. This lets the window slide onto one edge without ending up tight
 * in a corner.
 */
package com.ys.floatingitem;

import android.animation.ValueAnimator;

class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The drop point and screen size are captured at release, so the clamps stay fixed for the
     * whole animation.
     */
    final int startX, screenWidth, startY, screenHeight;
    final DragTouchListener outer;

    SnapUpdateListener(DragTouchListener touchListener, int startX, int screenWidth, int startY, int screenHeight){
        this.outer = touchListener;
        this.startX = startX;
        this.screenWidth = screenWidth;
        this.startY = startY;
        this.screenHeight = screenHeight;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Animated value; for top and bottom it is y, for left and right it is x.
        int x = (int) animation.getAnimatedValue();
        // Paddings of 50 dp and 30 dp, in pixels.
        int topPadding = DpUtils.dpToPx(outer.owner.context,50);
        int defPadding = DpUtils.dpToPx(outer.owner.context,30);
        if (DisplayUtil.dockMode) {
            if (DisplayUtil.alternateDock) {
                if (DisplayUtil.dockTop) {
                    // Top edge: x is pinned and clamped to
                    // defPadding..screenWidth-defPadding-width, and y never drops below 0. For
                    // example, with defPadding 90, screen width 1080 and a 100 px view, startX
                    // 1000 is at least 890, so x becomes 890.
                    boolean isHitRightEdge = startX >= screenWidth - defPadding - outer.owner.getView().getWidth();
                    int finalX =(isHitRightEdge) ? screenWidth - defPadding - outer.owner.getView().getWidth() : startX;
                    if (finalX < defPadding) finalX = defPadding;
                    int finalY = (x < 0) ? 0 : x;
                    outer.owner.layout.moveTo(finalX, finalY);
                } else if (DisplayUtil.dockBottom) {
                    // Bottom edge: x is clamped the same way as top while y follows the animation.
                    int finalX = (startX <= defPadding) ? defPadding : startX;
                    if (finalX > screenWidth - defPadding - outer.owner.getView().getWidth()) finalX = screenWidth - defPadding - outer.owner.getView().getWidth();
                    outer.owner.layout.moveTo(finalX, x);
                } else if (DisplayUtil.dockRight) {
                    // Right edge: x stops once it is within topPadding of the screen's right side.
                    // For example, with topPadding 150 and screen width 1080, x is held at 930,
                    // short of endX.
                    int finalX = (screenWidth - x <topPadding) ? screenWidth - topPadding : x;
                    int finalY = (startY < defPadding) ? defPadding : startY;
                    // The lowest y allowed on the right edge depends on bottomAligned: either the
                    // view height plus topPadding above the bottom, or one and a half topPaddings
                    // above it.
                    if (DisplayUtil.bottomAligned) {
                        if (finalY > screenHeight - topPadding - outer.owner.getView().getHeight()) {
                            finalY = screenHeight - topPadding - outer.owner.getView().getHeight();
                        }
                    } else {
                        if (finalY > screenHeight - topPadding - topPadding/2) {
                            finalY = screenHeight - topPadding - topPadding/2;
                        }
                    }
                    outer.owner.layout.moveTo(finalX, finalY);
                } else {
                    // Left edge, the remaining case: y is pinned and clamped while x follows the
                    // animation.
                    int finalY = (startY <= defPadding)?defPadding : startY;
                    if (DisplayUtil.bottomAligned) {
                        if (finalY > screenHeight - topPadding - outer.owner.getView().getHeight()) {
                            finalY = screenHeight - topPadding - outer.owner.getView().getHeight();
                        }
                    } else {
                        if (finalY > screenHeight - defPadding - outer.owner.getView().getHeight()) {
                            finalY = screenHeight - defPadding - outer.owner.getView().getHeight();
                        }
                    }
                    outer.owner.layout.moveTo(x, finalY);
                }
            } else {
                // Without alternate docking the same shape applies, but the right edge uses
                // defPadding for both its x stop and its lowest y (two paddings above the bottom),
                // and the left edge always uses defPadding plus view height.
                if (DisplayUtil.dockTop) {
                    boolean isHitRightEdge = startX >= screenWidth - defPadding - outer.owner.getView().getWidth();
                    int finalX =(isHitRightEdge) ? screenWidth - defPadding - outer.owner.getView().getWidth() : startX;
                    int finalY = (x < 0) ? 0 : x;
                    if (finalX < defPadding) finalX = defPadding;
                    outer.owner.layout.moveTo(finalX, finalY);
                } else if (DisplayUtil.dockBottom) {
                    int finalX = (startX <= defPadding) ? defPadding : startX;
                    if (finalX > screenWidth - defPadding - outer.owner.getView().getWidth()) finalX = screenWidth - defPadding - outer.owner.getView().getWidth();
                    outer.owner.layout.moveTo(finalX, x);
                } else if (DisplayUtil.dockRight) {
                    int finalX = (screenWidth - x < defPadding) ? screenWidth - defPadding : x;
                    int finalY = (startY < defPadding) ? defPadding : startY;
                    if (finalY > screenHeight - defPadding - defPadding) finalY = screenHeight - defPadding - defPadding;
                    outer.owner.layout.moveTo(finalX, finalY);
                } else {
                    int finalY = (startY < defPadding)?defPadding : startY;
                    if (finalY > screenHeight - defPadding - outer.owner.getView().getHeight()) finalY = screenHeight - defPadding - outer.owner.getView().getHeight();
                    outer.owner.layout.moveTo(x, finalY);
                }
            }
        } else {
            // Outside dock mode the animator carries x alone.
            outer.owner.layout.setLayoutX(x);
        }
    }
}
