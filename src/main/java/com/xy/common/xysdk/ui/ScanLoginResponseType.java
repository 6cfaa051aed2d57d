/*
 * TypeToken subclass that keeps the full generic type XYCommonResp<ScanLogin>, so Gson can parse
 * scan-login replies despite type erasure.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.ScanLogin;
import com.xy.common.xysdk.data.XYCommonResp;

class ScanLoginResponseType extends TypeToken<XYCommonResp<ScanLogin>> {
    final XYLoginThemeActivity activity;

    ScanLoginResponseType(XYLoginThemeActivity activity) {
        super();
        this.activity = activity;
    }
}
