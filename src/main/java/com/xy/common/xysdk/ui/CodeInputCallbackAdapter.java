/*
 * Result callback tied to a CodeVerifyCallback owner. Both a result and a cancel return at once
 * without any action.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;

class CodeInputCallbackAdapter implements ResultCallback {
    final CodeVerifyCallback owner;

    CodeInputCallbackAdapter(CodeVerifyCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onResult(String result) {}
}
