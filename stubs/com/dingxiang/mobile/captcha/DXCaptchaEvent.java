// Stand-in for the DingXiang captcha SDK (com.dingxiang.mobile.captcha), which is not bundled:
// the events DXCaptchaView hands to its listener.
package com.dingxiang.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
