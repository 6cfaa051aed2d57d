package com.xy.common.xysdk.callback;

/**
 * The outcome of a verification step (captcha, SMS code, status check): a result string, or
 * cancel.
 */
public interface ResultCallback {

    void onResult(String result);

    void onCancel();
}
