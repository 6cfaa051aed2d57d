/*
 * Fetches version information over HTTP on a background thread and hands the result to the
 * UpdateManager's handler. A parsed reply becomes message 1, whose bundle carries the version
 * code, name, download URL, MD5, file name and importance flag. An empty reply or a JSON error
 * becomes an empty message 2.
 */
package com.xy.common.xysdk;

import android.os.Bundle;
import android.os.Message;

import com.xy.common.xysdk.util.HttpUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckThread extends Thread {
    final UpdateManager manager;

    VersionCheckThread(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        // This is a blocking network call, which is why it runs on its own thread rather than the
        // main one.
        String content = HttpUtils.get("https://update.example/mobile/version");


        if (!StringUtils.isEmpty(content)) {
            try {
                JSONObject jsonVersion = new JSONObject(content);
                // versionCode arrives as a JSON string and is parsed to an int, so "12" becomes 12
                // for the comparison in UpdateHandler.
                int versionCode = Integer.valueOf(jsonVersion
                        .getString("versionCode"));
                String downloadUrl = jsonVersion.getString("download");
                String fileMd5 = jsonVersion.getString("fileMd5");
                String versionName = jsonVersion.getString("versionName");
                String fileName = jsonVersion.getString("fileName");
                // getString and getBoolean throw JSONException for a missing key, so all six keys
                // must be present to reach message 1.
                boolean important = jsonVersion.getBoolean("important");
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("versionCode", versionCode);
                bundle.putString("versionName", versionName);
                bundle.putString("downloadUrl", downloadUrl);
                bundle.putString("fileMd5", fileMd5);
                bundle.putString("fileName", fileName);
                bundle.putBoolean("important", important);
                msg.setData(bundle);
                // sendMessage queues the message on the handler's looper thread, so UpdateHandler
                // reads the bundle there rather than on this thread.
                manager.handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                manager.handler.sendEmptyMessage(2);
            }
        } else {
            manager.handler.sendEmptyMessage(2);
        }
    }
}
