package com.xy.common.xysdk.callback;

/**
 * The outcome of a verification step (captcha, SMS code, status check): a result string, or
 * cancel. onSuccess/onFailure and onCancelled are the same two calls under other names.
 */
public interface ResultCallback {

    void onResult(String result);

    void onCancel();

    default void onSuccess(String result) {
        onResult(result);
    }

    default void onFailure() {
        onCancel();
    }

    default void onCancelled() {
        onCancel();
    }
}
