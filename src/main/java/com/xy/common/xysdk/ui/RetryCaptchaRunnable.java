/*
 * Runnable that asks the swipe-captcha activity to load another random picture when it runs.
 */
package com.xy.common.xysdk.ui;

class RetryCaptchaRunnable implements Runnable {
   final XYSwipCaptchaActivity activity;
   RetryCaptchaRunnable(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.loadRandomPicture();
   }
}
