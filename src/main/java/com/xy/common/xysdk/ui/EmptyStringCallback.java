/*
 * String request callback whose success handler discards the response body.
 */
package com.xy.common.xysdk.ui;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

class EmptyStringCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
    }

}
