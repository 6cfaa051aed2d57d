package com.xy.common.xysdk.callback;

/**
 * Told how the extra login check (captcha, user status, dynamic password, real name) ended:
 * a result string, or cancel.
 */
public interface DismissCallback {

    void onResult(String result);

    void onCancel();

    /** An empty result. */
    default void onResult() {
        onResult("");
    }
}
