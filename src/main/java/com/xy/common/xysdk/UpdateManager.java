/*
 * Coordinates an app update. checkUpdate starts a VersionCheckThread, whose result comes back
 * through the handler, and the handler calls startUpdate when a newer version exists. On Android 6
 * and later, startUpdate requests storage read permission if it is missing; otherwise it downloads
 * from StringUtils.downloadUrl, checked against StringUtils.fileMd5.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 软件更新逻辑处理
 */
public class UpdateManager {

    Context context;
    private boolean initialized = false;
    private UpdateDownloader downloader;
    private boolean updating = false;
    private boolean checked = false;

    /**
     * Created without a looper argument, so the handler binds to the looper of the thread that
     * constructs the manager, and that thread must have one.
     */
    Handler handler = new UpdateHandler(this);

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        new VersionCheckThread(this).start();
    }

    /**
     * 开始下载更新包
     */
    final void startUpdate() {
        // context must be an Activity. When permission is requested, no download starts here; the
        // result arrives in the activity's permission callback with request code 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((Activity) context).checkSelfPermission(StringUtils.permissionsREAD[0]) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(StringUtils.permissionsREAD, 200);
        } else {
            // The downloader is created once per manager and reused on later calls.
            if (downloader == null) {
                downloader = new UpdateDownloader(context, StringUtils.downloadUrl, "Demo游戏会员", "", StringUtils.fileMd5);
            }
            downloader.download();
        }

    }
}
