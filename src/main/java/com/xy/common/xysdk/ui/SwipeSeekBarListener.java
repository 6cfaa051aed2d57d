/*
 * Links the seek bar to the captcha. Each progress change moves the captcha piece and the progress
 * view. Touch start and stop record the timestamps later subtracted to give the drag duration.
 */
package com.xy.common.xysdk.ui;

import android.widget.SeekBar;

class SwipeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

   final XYSwipCaptchaActivity activity;
   SwipeSeekBarListener(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // This runs for programmatic changes too, such as setProgress(0) on reset, because fromUser
      // is not checked.
      activity.captchaView.setCurrentSwipeValue(progress);
      if (activity.progressView != null) {
         // 进度条跟随滑动同步更新
         activity.progressView.setCurrentCount(progress);
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      activity.dragStartMillis = System.currentTimeMillis();
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      activity.captchaView.finishSwipe();
      activity.dragStopMillis = System.currentTimeMillis();
   }
}
