package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.xy.common.xysdk.ui.DownloadUpActivity;
import com.xy.common.xysdk.util.HttpUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONObject;

/**
 * 游戏版本更新检查: asks the update server for the game's newest version and, when its
 * versionCode is higher than the installed one, opens DownloadUpActivity with its download URL and
 * md5.
 */
public class UpdateChecker {

    /**
     * Download progress, called on the main thread: progress in percent, sizes in MB.
     */
    public interface ProgressListener {
        void onProgressUpdate(int progress, String size, String totalFileSize);

        void onDownloadComplete();
    }

    private Activity activity;
    /** Whether "已是最新版本" is shown when there is no newer version. */
    private boolean showLatestTip;

    public UpdateChecker(Activity activity, boolean showLatestTip) {
        this.activity = activity;
        this.showLatestTip = showLatestTip;
    }

    /**
     * Checks in the background; the result is handled on the main thread.
     */
    public void check(final String gameId, final String gameType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = HttpUtils.get("https://update.example/mobile/version?gameid=" + gameId + "&gametype=" + gameType);
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    int versionCode = Integer.valueOf(json.getString("versionCode"));
                    final String downloadUrl = json.getString("download");
                    final String fileMd5 = json.getString("fileMd5");
                    final boolean newer = versionCode > installedVersionCode();
                    LogUtils.debug("update versionCode " + versionCode + " newer " + newer);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                activity.startActivity(new Intent(activity, DownloadUpActivity.class)
                                        .putExtra("downloadUrl", downloadUrl)
                                        .putExtra("fileMd5", fileMd5));
                            } else if (showLatestTip) {
                                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private int installedVersionCode() throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }
}
