/*
 * Keeps one floating window in static state. FloatBuilder gathers the view, size, movement,
 * listeners and an activity filter. Its show() destroys any current window, builds a FloatWindow
 * from itself and stores both the window and the builder. The first show registers one
 * ActivityFilter on the Application; from then on each resumed activity goes through applyFilter,
 * which shows or hides the current window by the builder's filter. remove() clears both static
 * references together, so applyFilter can read currentBuilder whenever current is set.
 */
package com.ys.floatingitem;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and keeps the one floating window. Building a new one removes the old one.
 */
public class FloatManager {

    private static FloatItem current;
    private static FloatBuilder currentBuilder;
    /**
     * Only ever set to true, so after remove() the callbacks stay registered and return early
     * while current is null.
     */
    private static boolean filterRegistered;

    public static FloatBuilder newBuilder(Context context) {
        return new FloatBuilder(context);
    }

    public static FloatItem getCurrent() {
        return current;
    }

    /**
     * A second call finds current null and does nothing.
     */
    public static void remove() {
        if (current != null) {
            current.destroy();
            current = null;
            currentBuilder = null;
        }
    }

    /**
     * Shows the current window in the activities its filter allows and hides it in the others.
     */
    static void applyFilter(Activity activity) {
        // With no filter, a resume leaves the window's visibility as it is.
        if (current == null || currentBuilder.filterActivities == null) {
            return;
        }
        if (currentBuilder.allows(activity)) {
            current.show();
        } else {
            current.hide();
        }
    }

    public static class FloatBuilder {
        Context context;
        View view;
        /** The view the click goes to; its half width is what docking leaves on screen. */
        View anchorView;
        /**
         * The window wraps its content unless a size is given.
         */
        int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.TOP | Gravity.START;
        int x, y;
        /**
         * 0 fixed, 1 set by code only, 2 dragged freely, 3 snaps to the nearer side, 4 returns to
         * x and y.
         */
        int moveMode = 3;
        long animDuration = 300;
        TimeInterpolator interpolator;
        int minY;
        int maxY = Integer.MAX_VALUE;
        boolean autoHide = true;
        EdgeChangeListener edgeListener;
        MoveListener moveListener;
        PositionListener positionListener;
        View.OnClickListener clickListener;
        View.OnTouchListener touchListener;
        boolean hideOnScreenOff = true;
        boolean showOnScreenOn = true;
        /** Keeps the window shown when the user leaves the app. */
        boolean showOutsideApp;
        boolean filterShow;
        Class<?>[] filterActivities;
        /**
         * All zero by default, so endTime is not greater than startTime and show() runs no
         * entrance fade.
         */
        float startAlpha, startTime, endAlpha, endTime;

        FloatBuilder(Context context) {
            this.context = context;
        }

        public FloatBuilder setPrimaryView(View view) {
            this.view = view;
            return this;
        }

        public FloatBuilder setSecondaryView(View view) {
            this.anchorView = view;
            return this;
        }

        public FloatBuilder setWidth(int width) {
            this.layoutWidth = width;
            return this;
        }

        public FloatBuilder setHeight(int height) {
            this.layoutHeight = height;
            return this;
        }

        public FloatBuilder setMoveMode(int moveMode) {
            this.moveMode = moveMode;
            return this;
        }

        public FloatBuilder setAnimation(long duration, TimeInterpolator interpolator) {
            this.animDuration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /**
         * With show true the window is shown only in the listed activities, with false in all
         * others.
         */
        public FloatBuilder setActivityFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = activities;
            return this;
        }

        public FloatBuilder setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        public FloatBuilder setEdgeListener(EdgeChangeListener listener) {
            this.edgeListener = listener;
            return this;
        }

        public FloatBuilder setLocationListener(PositionListener listener) {
            this.positionListener = listener;
            return this;
        }

        public FloatBuilder setMoveListener(MoveListener listener) {
            this.moveListener = listener;
            return this;
        }

        public FloatBuilder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public FloatBuilder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public FloatBuilder setX(int x) {
            this.x = x;
            return this;
        }

        public FloatBuilder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Entrance animation: the view's opacity (0 or 1) when it first shows, at this time in
         * seconds.
         */
        public FloatBuilder setStartAnimation(int alpha, float time) {
            this.startAlpha = alpha;
            this.startTime = time;
            return this;
        }

        /**
         * Entrance animation: the opacity the view fades to, reached at this time in seconds.
         */
        public FloatBuilder setEndAnimation(int alpha, float time) {
            this.endAlpha = alpha;
            this.endTime = time;
            return this;
        }

        /**
         * Any Context can be passed, but only an instance of a listed class counts as listed.
         * Example: a filter of (true, A.class) allows an A activity and rejects a B activity or
         * the application context; with (false, A.class) the results swap.
         */
        boolean allows(Context context) {
            if (filterActivities == null) {
                return true;
            }
            boolean listed = false;
            // isInstance also matches subclasses of a listed class.
            for (Class<?> c : filterActivities) {
                if (c.isInstance(context)) listed = true;
            }
            return listed == filterShow;
        }

        public void show() {
            // Runs before the new window is stored, so the old builder is dropped as well.
            remove();
            FloatWindow window = new FloatWindow(this);
            window.setAutoHide(autoHide);
            current = window;
            currentBuilder = this;
            // Registers only when the application context is an Application. Otherwise resumes
            // never reach applyFilter, and only the check below decides visibility.
            if (!filterRegistered && context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityFilter());
                filterRegistered = true;
            }
            // The builder's own context is checked, so a builder made from an activity applies the
            // filter to it at once.
            if (allows(context)) {
                window.show();
            } else {
                window.hide();
            }
            // Example: start (0, 0.5) and end (1, 1.5) set alpha 0, wait 500 ms, then fade to 1
            // over 1000 ms.
            if (endTime > startTime) {
                view.setAlpha(startAlpha);
                view.animate().alpha(endAlpha)
                        .setStartDelay((long) (startTime * 1000))
                        .setDuration((long) ((endTime - startTime) * 1000))
                        .start();
            }
        }
    }

    /**
     * Only resumes act, so the filter is checked each time an activity comes to the front.
     */
    private static class ActivityFilter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            applyFilter(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }
    }
}
