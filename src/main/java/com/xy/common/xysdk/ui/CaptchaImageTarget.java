/*
 * Receives a Glide-loaded drawable and installs it as the swipe-captcha picture. It then resets
 * the puzzle and re-enables the slider at zero, so each newly loaded image starts a fresh attempt.
 */
package com.xy.common.xysdk.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CaptchaImageTarget extends SimpleTarget<Drawable> {

   final XYSwipCaptchaActivity activity;
   CaptchaImageTarget(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

      activity.captchaView.setImageDrawable(resource);

      activity.captchaView.resetCaptcha();
      // 重置交互滑动
      activity.seekBar.setEnabled(true);
      activity.seekBar.setProgress(0);

   }
}
