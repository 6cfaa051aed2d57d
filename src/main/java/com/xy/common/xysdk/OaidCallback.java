/*
 * Receives the OAID once OaidInitializer obtains it, keeps it in the static StringUtils.oaid for
 * later use, logs it, and saves it through LocalStorage with the given application.
 */
package com.xy.common.xysdk;

import android.app.Application;

import com.xy.common.xysdk.util.LocalStorage;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.OaidInitializer;
import com.xy.common.xysdk.util.StringUtils;

final class OaidCallback implements OaidInitializer.Listener {
    final Application application;

    OaidCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onOaidObtained(String oaid) {
        StringUtils.oaid = oaid;
        LogUtils.verbose("===oaid" + oaid);
        LocalStorage.saveOaid(application, oaid);
    }
}
