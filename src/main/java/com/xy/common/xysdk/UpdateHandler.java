/*
 * Receives the version-check result on the thread whose looper it was built on and stores the
 * download URL and MD5 in StringUtils. It starts the update only when the server version is newer
 * than the installed one.
 */
package com.xy.common.xysdk;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;

class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 carries data; message 2, which is sent when the check fails, falls
        // through and is ignored.
        if (msg.what == 1) {
            Bundle bundle = msg.getData();

            int versionCode = bundle.getInt("versionCode");
            // These fields are stored before the comparison, so they change even when no update
            // follows.
            StringUtils.downloadUrl = bundle.getString("downloadUrl");
            StringUtils.fileMd5 = bundle.getString("fileMd5");
            final boolean important = bundle.getBoolean("important");
            LogUtils.debug("-------" + StringUtils.downloadUrl);
            try {
                // 服务器版本高于已安装版本时才下载
                if (versionCode > manager.context.getPackageManager().getPackageInfo(manager.context.getPackageName(), 0).versionCode) {
                    manager.startUpdate();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
