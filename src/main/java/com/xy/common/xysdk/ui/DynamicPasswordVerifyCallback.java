/*
 * Result listener handed to showCode when a dynamic password login needs further verification;
 * onResult and onCancel both have empty bodies, so neither outcome triggers work here.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class DynamicPasswordVerifyCallback implements ResultCallback {
    private final DynamicPasswordJsonCallback jsonCallback;

    DynamicPasswordVerifyCallback(DynamicPasswordJsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    @Override
    public void onResult(String s) {
    }

    @Override
    public void onCancel() {

    }
}
