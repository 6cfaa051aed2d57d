package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;
import com.ys.soul.Soul;

/**
 * Posted by loginMultiple after a random delay: sends the multi-open login report.
 */
class LoginMultipleRunnable implements Runnable {
    final XYLoginCenter loginCenter;
    final String url;
    final XYUserInfo userInfo;

    LoginMultipleRunnable(XYLoginCenter loginCenter, String url, XYUserInfo userInfo) {
        this.loginCenter = loginCenter;
        this.url = url;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        Soul.get(url).execute(new EmptyStringCallback());
    }
}
