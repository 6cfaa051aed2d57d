/*
 * Waits for the first layout of the captcha view, then sizes the slider. The seek bar and the
 * progress view both get the view width minus the piece size as their maximum.
 */
package com.xy.common.xysdk.ui;

import android.view.ViewTreeObserver;

class SwipeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final XYSwipCaptchaActivity activity;
   SwipeLayoutListener(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      // Removing the listener first makes this run only once, so later layout passes do not reset
      // the maximum.
      activity.captchaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      // 获得容器宽度减去滑块宽度后的最大可滑动距离，以此做为SeekBar的最大值
      activity.maxSwipeDistance = activity.captchaView.getWidth() - activity.captchaView.getPieceSize();
      // For example, a 600 px view with a 100 px piece size gives 500.
      activity.seekBar.setMax(activity.maxSwipeDistance);
      // 进度条最大值与SeekBar保持一致
      activity.progressView.setMaxCount(activity.maxSwipeDistance);
   }
}
