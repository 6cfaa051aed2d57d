package com.xy.common.xysdk.callback;

/**
 * Told when the slide captcha was passed, with the values the swipe view measured.
 */
public interface CaptchaCallback {

    void onSlideSuccess(int duration, String position, String normalized);
}
