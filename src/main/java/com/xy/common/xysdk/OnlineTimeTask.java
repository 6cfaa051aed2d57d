/*
 * TimerTask that reports online time with event type "2" each time it runs. With no user, or a
 * user with no id, it reports an empty id; otherwise it reports the id and also fetches the game's
 * online-time info.
 */
package com.xy.common.xysdk;

import android.content.Context;

import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.StringUtils;

import java.util.TimerTask;

final class OnlineTimeTask extends TimerTask {
    final Context context;

    OnlineTimeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // A missing user and a user without an id both report an empty id, and neither fetches
        // online-time info.
        if (XYSdk.userInfo == null) {
            StringUtils.openisclick(context, "2", "", XYSdk.defaultFlag, "");
        } else {
            if (XYSdk.userInfo.id == null) {
                StringUtils.openisclick(context, "2", "", XYSdk.defaultFlag, "");
            } else {
                StringUtils.openisclick(context, "2", XYSdk.userInfo.id, XYSdk.defaultFlag, "");
                XYLoginCenter.instance().getGameOnlineTimeInfo(context);
            }
        }
    }
}
