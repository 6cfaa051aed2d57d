package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Opens its content with a circular reveal and closes it with the reverse. The intent extras
 * "anim_target_id" (the view to reveal, the content by default) and "activity_animation_pivotx" /
 * "activity_animation_pivoty" (the centre inside it, its middle by default) may be set up to the
 * end of onCreate. Below Android 5.0 there is no animation; the callbacks still come.
 */
public abstract class AbsFluctuationActivity extends Activity {

    private boolean closing;

    /** The opening animation has ended. */
    public abstract void onAnimationFinished();

    /** The closing animation has ended and the activity is finishing. */
    public abstract void onCloseAnimationEnd();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final View target = getTarget();
        target.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !target.isAttachedToWindow()) {
                    onAnimationFinished();
                    return;
                }
                Animator animator = createReveal(target, true);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onAnimationFinished();
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    public void finish() {
        if (closing) {
            return;
        }
        closing = true;
        final View target = getTarget();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !target.isAttachedToWindow()) {
            super.finish();
            onCloseAnimationEnd();
            return;
        }
        Animator animator = createReveal(target, false);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.INVISIBLE);
                AbsFluctuationActivity.super.finish();
                onCloseAnimationEnd();
            }
        });
        animator.start();
    }

    private View getTarget() {
        int id = getIntent() == null ? 0 : getIntent().getIntExtra("anim_target_id", 0);
        View target = id == 0 ? null : findViewById(id);
        return target != null ? target : findViewById(android.R.id.content);
    }

    private Animator createReveal(View target, boolean open) {
        int w = target.getWidth();
        int h = target.getHeight();
        int cx = getIntent() == null ? w / 2 : getIntent().getIntExtra("activity_animation_pivotx", w / 2);
        int cy = getIntent() == null ? h / 2 : getIntent().getIntExtra("activity_animation_pivoty", h / 2);
        // Far enough to cover the farthest corner from the centre.
        float radius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));
        Animator animator = ViewAnimationUtils.createCircularReveal(target, cx, cy,
                open ? 0 : radius, open ? radius : 0);
        animator.setDuration(400);
        return animator;
    }
}
