package com.xy.common.xysdk.ui;

import android.content.Context;

/**
 * Posted by playLog: after a short delay the role is reported again through the create-role
 * report, as not coming from the game's own call.
 */
class PlayLogRetryRunnable implements Runnable {
    final XYLoginCenter loginCenter;
    final Context context;
    final String uid;
    final String aid;
    final String zone;
    final String role;
    final String name;

    PlayLogRetryRunnable(XYLoginCenter loginCenter, Context context, String uid, String aid, String zone, String role, String name) {
        this.loginCenter = loginCenter;
        this.context = context;
        this.uid = uid;
        this.aid = aid;
        this.zone = zone;
        this.role = role;
        this.name = name;
    }

    @Override
    public void run() {
        loginCenter.submitCreateRole(context, uid, aid, zone, role, name, false);
    }
}
