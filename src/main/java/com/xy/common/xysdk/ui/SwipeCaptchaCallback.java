/*
 * Reacts to the captcha verdict. Success locks the slider, reports the drag duration and position
 * values to the static slide callback, and closes the activity. Failure shows a toast and loads a
 * new picture.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.captchalib.SwipeCaptchaView;

class SwipeCaptchaCallback implements SwipeCaptchaView.SwipeCaptchaListener {

   final XYSwipCaptchaActivity activity;
   SwipeCaptchaCallback(XYSwipCaptchaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSwipeSuccess(SwipeCaptchaView v, int position, int normalized) {
      activity.seekBar.setEnabled(false);

      // StringUtils.xy2SlidingCallback must be set before a success arrives. The duration comes
      // from the timestamps set by SwipeSeekBarListener; a drag started at 1000 and stopped at
      // 2250 gives 1250.
      StringUtils.xy2SlidingCallback.onSlideSuccess((int) (activity.dragStopMillis - activity.dragStartMillis), position + "", normalized + "");
      activity.finish();
   }

   @Override
   public void onSwipeFailed(SwipeCaptchaView v) {
      ToastUtils.show(activity, "验证失败，请重试", 1);
      activity.loadRandomPicture();
   }
}
