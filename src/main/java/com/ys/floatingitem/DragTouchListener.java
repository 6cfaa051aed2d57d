/*
 * Drags the floating view with the finger and decides, on release, whether the gesture was a tap
 * and where the window should settle. A down event stops the idle timer and running animations and
 * restores full opacity. Each move shifts the layout by the raw-coordinate step, clamped
 * vertically. Up or cancel classifies the tap, then move mode 3 picks a target edge and builds
 * owner.snapAnimator, while move mode 4 animates back to the configured x and y. The chosen dock
 * side is written into static DisplayUtil flags that animateToDock later reads, and every release
 * restarts the idle timer.
 */
package com.ys.floatingitem;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {

    final FloatWindow owner;
    /**
     * Clamped destination of the current move step, in screen pixels.
     */
    int targetX, targetY;
    /**
     * Wall-clock time of the last down event, compared with the release time to rule out long
     * presses as taps.
     */
    long downTime;
    /**
     * downX/downY hold where the gesture began, lastX/lastY the previous event, and deltaX/deltaY
     * the step between them. All are raw screen coordinates, so they stay stable while the view
     * itself moves under the finger.
     */
    float downX, downY, lastX, lastY, deltaX, deltaY;

    DragTouchListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    /**
     * Always returns false, so the view's own touch handling still runs after this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the pending auto-dock countdown so the window is not tucked away mid-drag;
                // the release branch starts it again.
                owner.idleTimer.cancel();
                downTime = System.currentTimeMillis();
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                // Stops any dock, fade or snap animation so it does not keep repositioning the
                // view under the finger.
                owner.cancelAnimations();
                // Undoes a half-transparent state left by animateFade.
                owner.layout.setAlpha(1f);
                break;
            case MotionEvent.ACTION_MOVE: {
                // The step is measured from the previous event, not from the down point, so each
                // move adds only its own change to the layout's current position.
                deltaX = event.getRawX() - lastX;
                deltaY = event.getRawY() - lastY;
                // The move listener hears only about steps of at least 10 px on either axis; for
                // example, a step of 4 px in x and 6 px in y sends nothing.
                if (owner.moveListener != null) if (Math.abs(deltaX) >= 10 || Math.abs(deltaY) >= 10) owner.moveListener.onMove((int) event.getRawX(), (int) event.getRawY());
                targetX = (int) (owner.layout.getX() + deltaX);
                targetY = (int) (owner.layout.getY() + deltaY);
                // Largest y that keeps the whole view on screen; for example, screen height 1920
                // and view height 120 give 1800, so targetY is kept within 0..1800.
                int mMaxY = DisplayUtil.getScreenHeight(owner.config.context) - owner.getView().getHeight();
                if (targetY < 0) {
                    targetY = 0;
                } else if (targetY > mMaxY) {
                    targetY = mMaxY;
                }
                // Outside dock mode, the configured minY/maxY band narrows the range further.
                // These checks run after the screen clamp, so the band wins if it reaches past the
                // screen.
                if (!DisplayUtil.dockMode) {
                    if (targetY < owner.minY) targetY = owner.minY;
                    if (targetY > owner.maxY) targetY = owner.maxY;
                }
                // While locked, deltas are still computed but the layout stays put.
                if (!owner.moveLocked) {
                    owner.layout.moveTo(targetX, targetY);
                }
                // lastX/lastY advance even while locked, so the next delta does not include the
                // skipped steps.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long currentTime = System.currentTimeMillis();
                // A cancelled gesture is never a tap.
                owner.clicked = event.getAction() == MotionEvent.ACTION_UP;
                // Travel is measured from the down point to the last move event, not to the up
                // point itself.
                float dx = lastX - downX;
                float dy = lastY - downY;
                // A tap must last at most 500 ms and stay within the system touch slop on both
                // axes. For example, a 300 ms press that drifted 5 px with a slop of 8 px stays a
                // tap, while a 600 ms press does not.
                if (currentTime - downTime > 500 || Math.abs(dx) > owner.touchSlop || Math.abs(dy) > owner.touchSlop) owner.clicked = false;
                if (owner.clicked) {
                    // If the idle timer tucked the window away, a tap only brings it back and
                    // clears the flag instead of firing the click listener. In dock mode
                    // animateToBoundary does nothing, so the tap just clears the flag.
                    if (owner.pendingReturn) {
                        owner.animateToBoundary();
                        owner.pendingReturn = false;
                    } else if (owner.clickListener != null) {
                        owner.clickListener.onClick(v);
                    }
                }
                // Only move modes 3 and 4 animate after release; other modes leave the view where
                // it was dropped.
                switch (owner.config.moveMode) {
                    case 3:
                        final int screenWidth = DisplayUtil.getScreenWidth(owner.config.context);
                        final int screenHeight = DisplayUtil.getScreenHeight(owner.config.context);
                        // The drop position, read from the layout after the last move.
                        int hitX = owner.layout.getX();
                        int hitY = owner.layout.getY();
                        // endX/endY are the largest positions that keep the view fully on screen;
                        // they serve as the right and bottom snap targets.
                        int endX = screenWidth - owner.getView().getWidth();
                        int endY = screenHeight - owner.getView().getHeight();
                        boolean isRight = false;
                        boolean inLowerHalf = false;
                        // In dock mode, isRight means x is past mid-screen and inLowerHalf means y
                        // is in the lower half. Outside dock mode, isRight uses the view's centre.
                        if (DisplayUtil.dockMode) {
                            isRight = hitX > screenWidth / 2;
                            inLowerHalf = hitY > screenHeight / 2;
                        } else {
                            // Compares the view's centre with the screen's middle: x*2+width >
                            // screenWidth is x+width/2 > screenWidth/2. For example, width 1080
                            // and a 100 px view at x 500 give 1100 > 1080, so the view counts as
                            // right.
                            isRight = hitX*2+owner.getView().getWidth()>screenWidth;
                        }
                        // The edge listener hears the chosen side before the snap starts.
                        if(owner.edgeListener!=null) owner.edgeListener.onEdgeChanged(owner.getView(),isRight);
                        // Target used outside dock mode: 0 for the left side, or screenWidth minus
                        // view width for the right.
                        int endPosition = 0;
                        if (isRight) {
                            endPosition = screenWidth - owner.getView().getWidth();
                        }
                        if (DisplayUtil.dockMode) {
                            // pick the screen edge to dock to
                            int diffX, diffY;
                            if (DisplayUtil.edgeInset != 0) {
                                // diffX/diffY are the distances from the drop point to the right
                                // and bottom limits. With a non-zero edgeInset they are measured
                                // against the inset values rather than the view size.
                                diffX = Math.abs((screenWidth - DisplayUtil.edgeInset) - hitX);
                                diffY = Math.abs((screenHeight - DisplayUtil.topInset) - hitY);
                            } else {
                                diffX = Math.abs((screenWidth - owner.getView().getWidth()) - hitX);
                                diffY = Math.abs((screenHeight - owner.getView().getHeight()) - hitY);
                            }
                            // A 25 dp threshold, in pixels, that stops drops near the left edge
                            // from docking to the top.
                            int diffEdge = DpUtils.dpToPx(owner.context,25);
                            if (DisplayUtil.longPressMode) {
                                // In long-press mode the horizontal and vertical limits are
                                // reduced by the right or bottom inset plus the edge inset.
                                int edgeX = (screenWidth - DisplayUtil.rightInset - DisplayUtil.edgeInset);
                                int edgeY = (screenHeight -  DisplayUtil.bottomInset - DisplayUtil.edgeInset);
                                if (DisplayUtil.alternateDock) {
                                    // The edges are tried in the order top, left, right, bottom,
                                    // and the first match wins. Each branch leaves exactly one
                                    // dock flag set and aims snapAnimator along the single axis
                                    // toward that edge.
                                    if (!inLowerHalf && (hitX > hitY|| hitY <= DpUtils.dpToPx(owner.context,25)) && edgeX > hitY && hitX > diffEdge) {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockTop = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitY, 0);
                                    } else if (hitX < hitY && hitX < 20) {
                                        // Left here needs x below y and under 20 px; the other
                                        // long-press branch uses 10 px.
                                        owner.clearDockFlags();
                                        DisplayUtil.dockLeft = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitX, 0);
                                    } else if ((hitX > hitY && screenWidth - DisplayUtil.rightInset < diffY) || edgeX <= edgeY) {
                                        // Right is chosen when x exceeds y and the usable width is
                                        // below diffY, or when the horizontal limit does not
                                        // exceed the vertical one; anything else docks to the
                                        // bottom.
                                        owner.clearDockFlags();
                                        DisplayUtil.dockRight = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitX, endX);
                                    } else {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockBottom = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitY, endY);
                                    }
                                } else {
                                    // Same rules as the alternate branch above, except top accepts
                                    // y strictly under 25 dp and left needs x under 10 px.
                                    if (!inLowerHalf && (hitX > hitY|| hitY < DpUtils.dpToPx(owner.context,25)) && edgeX > hitY && hitX > diffEdge) {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockTop = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitY, 0);
                                    } else if (hitX < hitY && hitX < 10) {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockLeft = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitX, 0);
                                    } else if ((hitX > hitY && screenWidth - DisplayUtil.rightInset < diffY) || edgeX <= edgeY) {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockRight = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitX, endX);
                                    } else {
                                        owner.clearDockFlags();
                                        DisplayUtil.dockBottom = true;
                                        owner.keepOnlyDockFlag();
                                        owner.snapAnimator = ObjectAnimator.ofInt(hitY, endY);
                                    }
                                }
                            } else if (DisplayUtil.alternateDock) {
                                // Outside long-press mode, both branches apply the same rules. Top
                                // is chosen in the upper half when x > y and the right distance
                                // exceeds y, or when y is 0. Left is chosen when x < y and the
                                // bottom distance exceeds x. Bottom is chosen in the lower half
                                // when it is nearer than the right edge; otherwise right. For
                                // example, on a 1080x1920 screen with a 100x100 view dropped at
                                // (40, 900): diffX 940, diffY 920, top fails, left holds, so x
                                // animates 40 to 0.
                                if (!inLowerHalf && ((hitX > hitY && diffX > hitY) || hitY == 0)) {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockTop = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitY, 0);
                                } else if (hitX<hitY&&diffY>hitX) {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockLeft = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitX, 0);
                                } else if (inLowerHalf && diffY < diffX) {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockBottom = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitY, endY);
                                } else {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockRight = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitX, endX);
                                }
                            } else {
                                if (!inLowerHalf && ((hitX>hitY&&diffX>hitY) || hitY == 0)) {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockTop = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitY, 0);
                                } else if (hitX<hitY&&diffY>hitX){
                                    owner.clearDockFlags();
                                    DisplayUtil.dockLeft = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitX, 0);
                                } else if (inLowerHalf && diffY < diffX) {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockBottom = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitY,endY);
                                } else {
                                    owner.clearDockFlags();
                                    DisplayUtil.dockRight = true;
                                    owner.keepOnlyDockFlag();
                                    owner.snapAnimator = ObjectAnimator.ofInt(hitX, endX);
                                }
                            }
                        } else {
                            // Outside dock mode only x animates, from the drop point to
                            // endPosition.
                            owner.snapAnimator = ObjectAnimator.ofInt(hitX, endPosition);
                        }
                        // SnapUpdateListener receives the drop point and screen size so it can
                        // hold the other axis fixed; SnapEndListener reports the final position.
                        owner.snapAnimator.addUpdateListener(new SnapUpdateListener(this, hitX, screenWidth, hitY, screenHeight));
                        owner.snapAnimator.addListener(new SnapEndListener(this));
                        // Adds the interpolator, duration and finish listener, then starts the
                        // animator.
                        owner.runSnapAnimation();
                        break;
                    case 4:
                        // Move mode 4 animates both axes back to config.x/config.y, which
                        // setX/setY or the builder set.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("x", owner.layout.getX(), owner.config.x);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("y", owner.layout.getY(), owner.config.y);
                        owner.snapAnimator = ObjectAnimator.ofPropertyValuesHolder(pvhX, pvhY);
                        // FreeMoveUpdateListener applies the frames of this two-axis animation.
                        owner.snapAnimator.addUpdateListener(new FreeMoveUpdateListener(this));
                        owner.runSnapAnimation();
                        break;
                }
                // Every release, tap or drag, restarts the idle countdown that may later tuck the
                // window away.
                owner.idleTimer.start();
                break;
        }
        // The caller's touch listener sees each event after this handling, including down and
        // cancel.
        if (owner.touchListener != null) {
            owner.touchListener.onTouch(v, event);
        }
        return false;
    }

}
