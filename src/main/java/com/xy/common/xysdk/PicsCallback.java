/*
 * Handles the encrypted pictures reply during SDK start-up. On success it decrypts the payload and
 * parses it into XYSdk.XY2Pics. On success and on error alike, it counts down XYLoginCenter's
 * initCountDownLatch once, so code waiting on that latch is released even when the request fails.
 */
package com.xy.common.xysdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2Pics;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

final class PicsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    PicsCallback(TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            // When isSuccess is true, resp.result must be present; its data is decrypted with the
            // key from the same payload.
            String info = StringUtils.AESdecrypt(resp.result.data, resp.result.key);
            LogUtils.info("=======info:" + info);
            // Parse errors are only printed, leaving XY2Pics at its previous value.
            try {
                XYSdk.XY2Pics = new Gson().fromJson(info, XY2Pics.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This sits outside the if, so a reply with isSuccess false still releases the latch.
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        super.onError(response);
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }
}
