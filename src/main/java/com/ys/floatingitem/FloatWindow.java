/*
 * Owns one floating view: builds its layout from a FloatManager.FloatBuilder, shows and hides it,
 * and runs the animations that snap, dock, fade or return it to a side. Construction picks a
 * layout class by move mode and API level, and for movable modes hooks DragTouchListener onto the
 * view. showView attaches the layout once, then toggles visibility and starts the idle or
 * long-press timer. Animation methods keep their animators in snapAnimator or dockAnimator, which
 * cancelAnimations stops, and animateToDock reads the dock flags that DragTouchListener leaves in
 * DisplayUtil.
 */
package com.ys.floatingitem;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class FloatWindow extends FloatItem {

    public FloatLayout layout;
    Context context;
    View.OnClickListener clickListener;
    View.OnTouchListener touchListener;
    /**
     * Vertical band that drags are clamped to when dock mode is off.
     */
    int minY;
    int maxY;
    /**
     * System touch slop in pixels; travel beyond it on either axis means a release is not a tap.
     */
    int touchSlop;
    FloatManager.FloatBuilder config;
    MoveListener moveListener;
    PositionListener positionListener;
    EdgeChangeListener edgeListener;
    private TimeInterpolator interpolator;
    /**
     * Animator started on release or by a return tap; it is replaced each time and cancelled on
     * the next touch down.
     */
    ValueAnimator snapAnimator;
    /**
     * Animator for tucking to a side or dock edge, or for the fade; FadeEndListener sets it to
     * null after the fade.
     */
    ValueAnimator dockAnimator;
    /**
     * Set on every release to whether the gesture counted as a tap.
     */
    boolean clicked;
    /**
     * True once the idle timer has tucked the window away; the next tap returns it instead of
     * clicking, and showView skips the idle timer while it is set.
     */
    boolean pendingReturn =false;
    private boolean visible;
    boolean moveLocked =false;
    /**
     * Until the first showView, the layout is not attached and hideView does nothing.
     */
    private boolean firstShow = true;
    private ScreenStateReceiver screenReceiver;
    /**
     * Fires once, 3000 ms after each start, to tuck the window after inactivity.
     */
    CountDownTimer idleTimer = new AutoDockTimer(this,3000,3000);
    /**
     * 5000 ms countdown, started only in long-press mode.
     */
    private CountDownTimer longPressTimer = new ClickHoldTimer(this,5000,5000);
    /**
     * When set, its width rather than the view's decides how far animateToSide and animateToDock
     * push the window past the edge.
     */
    private View anchorView;
    /**
     * Read by AutoDockTimer; when false, the idle timer does nothing.
     */
    boolean autoHide = true;

    private FloatWindow(){}

    FloatWindow(FloatManager.FloatBuilder builder) {
        config = builder;
        minY = builder.minY;
        maxY = builder.maxY;
        anchorView = builder.anchorView;
        edgeListener = builder.edgeListener;
        moveListener = builder.moveListener;
        positionListener = builder.positionListener;
        touchSlop = ViewConfiguration.get(builder.context).getScaledTouchSlop();
        clickListener = builder.clickListener;
        touchListener = builder.touchListener;
        context = builder.context;
        // Mode 0 windows are fixed: they get ModernFloatLayout from API N_MR1 upward and
        // LegacyFloatLayout below, with no drag listener. Any other mode always gets
        // ModernFloatLayout plus drag handling.
        if (builder.moveMode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                layout = new ModernFloatLayout(builder.context);
            } else {
                layout = new LegacyFloatLayout(builder.context);
            }
        } else {
            layout = new ModernFloatLayout(builder.context);
            setupDragListeners();
        }
        layout.setSize(builder.layoutWidth,builder.layoutHeight);
        layout.setGravityAndPosition(builder.gravity, builder.x, builder.y);
        layout.setView(builder.view);
        layout.setClickListener(builder.clickListener);
        // The receiver calls back into showView/hideView through WindowStateCallback; destroy
        // unregisters it.
        screenReceiver = new ScreenStateReceiver(
                builder.context,
                builder.hideOnScreenOff,
                builder.showOnScreenOn,
                new WindowStateCallback(this));
    }

    @Override
    public void show() {
        // Records the state in the receiver, then reports the current side to the edge listener
        // using the same view-centre rule as DragTouchListener.
        screenReceiver.setState(1);
        showView();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        boolean rightSide = (layout.getX() * 2 + getView().getWidth() > screenWidth);
        if(edgeListener!=null) edgeListener.onEdgeChanged(getView(),rightSide);
    }

    @Override
    public void hide() {
        // Records the state in the receiver before hiding the view.
        screenReceiver.setState(0);
        hideView();
    }

    @Override
    void showView() {
        // The first call attaches the layout. Later calls only make the view visible and return
        // early if it already is, so repeated shows do not restart timers.
        if (firstShow) {
            layout.attach();
            firstShow = false;
            visible = true;
        } else {
            if (visible) {
                return;
            }
            getView().setVisibility(View.VISIBLE);
            visible = true;
        }
        // The idle timer starts only when the window is not already tucked and long-press mode is
        // off; long-press mode starts its own timer instead.
        if(!pendingReturn&&!DisplayUtil.longPressMode) idleTimer.start();
        if(DisplayUtil.longPressMode) longPressTimer.start();
    }

    @Override
    void hideView() {
        // Hiding uses INVISIBLE, so the layout stays attached and showView can simply make it
        // visible again.
        if (!firstShow) {
            if (visible) {
                getView().setVisibility(View.INVISIBLE);
                visible = false;
            }
        }
    }

    @Override
    void destroy() {
        // Timers stop before the layout is detached, so no countdown animates a detached layout.
        if(DisplayUtil.longPressMode) longPressTimer.cancel();
        idleTimer.cancel();
        layout.detach();
        visible = false;
        // Context.unregisterReceiver throws for a receiver that is not registered, so any such
        // failure is swallowed.
        try {
            config.context.unregisterReceiver(screenReceiver);
        } catch (Exception e) { }
    }

    @Override
    public void setX(int x) {
        // Mode 0 windows throw IllegalArgumentException. The value is also stored in config, which
        // move mode 4 snaps back to.
        checkMovable();
        config.x = x;
        layout.setLayoutX(x);
    }

    @Override
    public void setY(int y) {
        checkMovable();
        config.y = y;
        layout.setLayoutY(y);
    }

    @Override
    public int getX() {
        return layout.getX();
    }

    @Override
    public int getY() {
        return layout.getY();
    }

    @Override
    public View getView() {
        // Returns the builder's view, not the layout that wraps it.
        return config.view;
    }

    private void checkMovable(){
        if (config.moveMode == 0){
            throw new IllegalArgumentException("FloatWindow of this tag is not allowed to move!");
        }
    }

    private void setupDragListeners() {
        // Mode 1 can be moved through setX/setY but gets no touch dragging.
        if (config.moveMode == 1) {
            return;
        }
        DragTouchListener listener = new DragTouchListener(this);
        // For a ViewGroup, the listener goes on each direct child present now rather than on the
        // group, so children added later get none.
        if (getView() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) getView();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setOnTouchListener(listener);
            }
        } else {
            getView().setOnTouchListener(listener);
        }
    }

    final void runSnapAnimation() {
        // A missing interpolator defaults to one DecelerateInterpolator, written back into config
        // so later runs reuse it. snapAnimator must be assigned just before each call, because
        // every call adds another SnapFinishListener to it.
        if (config.interpolator == null) {
            if(interpolator==null) interpolator = new DecelerateInterpolator();
            config.interpolator = interpolator;
        }
        snapAnimator.setInterpolator(config.interpolator);
        snapAnimator.addListener(new SnapFinishListener(this));
        snapAnimator.setDuration(config.animDuration).start();
    }

    final void cancelAnimations() {
        if ((dockAnimator != null) && dockAnimator.isRunning()) {
            dockAnimator.cancel();
        }
        if (snapAnimator != null && snapAnimator.isRunning()) {
            snapAnimator.cancel();
        }
        if(idleTimer!=null) idleTimer.cancel();
    }

    /**
     * The side is picked by the view centre. Without an anchor, the target is screenWidth minus
     * half the width on the right, or minus half the width on the left. For example, screen 1080,
     * width 100, x 900: 1900 > 1080, so the target is 1030 and half the view hangs off the right
     * edge. With an anchor on the right side, the target is x plus half the anchor width.
     */
    final void animateToSide() {
        View anchor = this.anchorView==null?getView():anchorView;
        final int screenWidth = DisplayUtil.getScreenWidth(config.context);
        final int mHalfW = anchor.getWidth() / 2;
        int x = layout.getX();
        int targetX = (x*2+anchor.getWidth()>screenWidth)?anchorView==null?(screenWidth-mHalfW):(x+mHalfW):(-mHalfW);
        dockAnimator = ObjectAnimator.ofInt(x,targetX);
        dockAnimator.addUpdateListener(new SideUpdateListener(this));
        dockAnimator.addListener(new SideEndListener(this));
        dockAnimator.setDuration(config.animDuration).start();
    }

    /**
     * Animates only the axis named by the dock flag DragTouchListener set, to half the anchor's
     * width beyond that edge. For example, dockBottom with screen height 1920, view height 100 and
     * anchor width 100 sends y to 1820+50 = 1870.
     */
    final void animateToDock() {
        View anchor = this.anchorView==null?getView():anchorView;
        final int screenWidth = DisplayUtil.getScreenWidth(config.context);
        final int screenHeight = DisplayUtil.getScreenHeight(config.context);
        final int mMaxX = screenWidth - getView().getWidth();
        final int mMaxY = screenHeight - getView().getHeight();
        final int mHalfW = anchor.getWidth() / 2;
        int x = layout.getX();
        int y = layout.getY();
        if (DisplayUtil.dockTop) {
            dockAnimator = ObjectAnimator.ofInt(y,-mHalfW);
        } else if (DisplayUtil.dockLeft) {
            dockAnimator = ObjectAnimator.ofInt(x,-mHalfW);
        } else if (DisplayUtil.dockBottom) {
            dockAnimator = ObjectAnimator.ofInt(y,mMaxY+mHalfW);
        } else if (DisplayUtil.dockRight) {
            dockAnimator = ObjectAnimator.ofInt(x,mMaxX+mHalfW);
        }
        dockAnimator.addUpdateListener(new DockUpdateListener(this));
        dockAnimator.addListener(new DockEndListener(this));
        dockAnimator.setDuration(config.animDuration).start();
    }

    /**
     * Fades from full to half opacity over animDuration; the next touch down resets alpha to 1.
     */
    final void animateFade() {
        dockAnimator = ObjectAnimator.ofFloat(1f,0.5f);
        dockAnimator.addUpdateListener(new AlphaUpdateListener(this));
        dockAnimator.addListener(new FadeEndListener(this));
        dockAnimator.setDuration(config.animDuration).start();
    }

    /**
     * Slides x to 0 or to screenWidth minus width, depending on which side the centre is on,
     * bringing a tucked window fully back on screen.
     */
    final void animateToBoundary() {
        if(DisplayUtil.dockMode) return;
        View anchor = getView();
        int x = layout.getX();
        int targetX = ((x*2+anchor.getWidth())>DisplayUtil.getScreenWidth(config.context))?DisplayUtil.getScreenWidth(config.context)-anchor.getWidth():0;
        snapAnimator = ObjectAnimator.ofInt(x,targetX);
        snapAnimator.addUpdateListener(new PositionUpdateListener(this));
        runSnapAnimation();
    }

    final void clearDockFlags() {
        // These flags are static on DisplayUtil, so clearing them affects every window that reads
        // them.
        DisplayUtil.dockBottom = DisplayUtil.dockLeft = DisplayUtil.dockRight = DisplayUtil.dockTop = false;
    }

    final void keepOnlyDockFlag() {
        // Keeps the first set flag in the order bottom, left, right, top and clears the rest.
        if(DisplayUtil.dockBottom){
            DisplayUtil.dockLeft = DisplayUtil.dockRight = DisplayUtil.dockTop = false;
        } else if (DisplayUtil.dockLeft) {
            DisplayUtil.dockBottom =  DisplayUtil.dockRight = DisplayUtil.dockTop = false;
        } else if (DisplayUtil.dockRight) {
            DisplayUtil.dockLeft = DisplayUtil.dockBottom = DisplayUtil.dockTop = false;
        } else if (DisplayUtil.dockTop) {
            DisplayUtil.dockLeft = DisplayUtil.dockRight = DisplayUtil.dockBottom = false;
        }
    }

    @Override
    public void setMoveLocked(boolean b) {
        // While true, drags are tracked but the layout does not follow; release snapping still
        // runs.
        moveLocked = b;
    }

    /**
     * 设置悬浮窗是否自动收到贴边
     * */
    @Override
    public void setAutoHide(boolean b){
        // Read only when the idle timer fires, so turning it off after a tuck does not bring the
        // window back.
        autoHide = b;
    }

}
