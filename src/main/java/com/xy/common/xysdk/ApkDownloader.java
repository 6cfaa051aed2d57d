/*
 * Runs one APK download on its own thread. run streams the HTTP body into a file while feeding an
 * MD5 digest, and posts percent progress and toasts to the main thread through handler. When the
 * md5 matches, or no md5 was given, it either tells progressListener the download is complete or
 * installs the file at once. The listener must be set before show starts the thread, because run
 * reads it once to choose the folder and the game-update path. cancel and the worker share the
 * volatile cancelled flag; once finished is set, the same cancel call installs instead of
 * stopping.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.util.LocalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an APK in the background (named by its md5 when one is given), reports the progress to
 * progressListener and checks the md5. The game update, the download with a listener, goes into
 * /apkDownloads/ and its md5 is recorded in LocalStorage, which DownloadUpActivity reads; other
 * downloads go into /xyDownloads/ and are installed as soon as they are there.
 */
public class ApkDownloader extends Thread {

    /** Under the external storage root. */
    public static final String APK_DIR = "apkDownloads";
    /**
     * Folder for downloads started without a progress listener; these are installed as soon as
     * they pass the md5 check.
     */
    private static final String OTHER_DIR = "xyDownloads";

    /**
     * Set before show: null makes run treat the download as a plain one, while non-null makes it
     * the game update whose completion is reported instead of installed.
     */
    public UpdateChecker.ProgressListener progressListener;

    private final Context context;
    private final String url;
    private final String title;
    private final String md5;
    /**
     * Written by cancel on the caller's thread and polled by the read loop on the worker thread,
     * hence volatile.
     */
    private volatile boolean cancelled;
    /**
     * Set by run only after the md5 check passes; cancel uses it to switch from stopping to
     * installing.
     */
    private File finished;
    /**
     * Every listener call, install and toast goes through this main-looper handler, because run
     * itself executes on the worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApkDownloader(Context context, String url, String title, String description, String md5) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.md5 = md5;
    }

    /**
     * Starts the download.
     */
    public void show() {
        start();
    }

    /**
     * Stops the download; once it has finished, installs it instead (the 点击安装 button).
     */
    public void cancel() {
        if (finished != null) {
            install(context, finished);
            return;
        }
        cancelled = true;
    }

    @Override
    public void run() {
        // Read once here: it decides the folder, and whether the md5 is recorded or cleared in
        // LocalStorage.
        final boolean gameUpdate = progressListener != null;
        File dir = Environment.getExternalStoragePublicDirectory(gameUpdate ? APK_DIR : OTHER_DIR);
        dir.mkdirs();
        // A given md5 m names the file m.apk, the same name installApk rebuilds; without an md5
        // the name is guessed from the URL.
        final File file = new File(dir, md5.isEmpty() ? URLUtil.guessFileName(url, null, null) : md5 + ".apk");
        try {
            // execute blocks until the server answers, which is acceptable because this code runs
            // on the download thread.
            Response response = NetworkCenter.client().newCall(new Request.Builder().url(url).build()).execute();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try {
                // A non-2xx status is thrown into the outer catch, which deletes the file and
                // shows the failure toast.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // OkHttp gives -1 when the length is unknown; total then stays non-positive and
                // the percent below stays 0.
                long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked after each read: the chunk just read is not written, and the
                        // file is deleted once the streams are closed.
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        done += n;
                        // Example: 5 MB done of 20 MB gives 5*100/20 = 25. Multiplying before
                        // dividing keeps whole percents, and the long done keeps done*100 from
                        // overflowing an int.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the percent changes avoids one main-thread post per 8
                        // KB chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(percent, done, total);
                        }
                    }
                } finally {
                    // Closed in finally so the file handle is released even when a read throws.
                    out.close();
                }
            } finally {
                response.close();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            // hex yields lowercase, so equalsIgnoreCase also accepts an uppercase md5. An empty
            // md5 skips the check.
            if (!md5.isEmpty() && !md5.equalsIgnoreCase(hex(digest.digest()))) {
                file.delete();
                if (gameUpdate) {
                    // Clears the recorded md5 so none stays stored for the deleted file.
                    LocalStorage.setDownloadedFileMd5(context, "");
                }
                toast(title + "校验失败，请重新下载");
                return;
            }
            if (!md5.isEmpty() && gameUpdate) {
                // Records the md5 so installApk can later rebuild the file name from it.
                LocalStorage.setDownloadedFileMd5(context, md5);
            }
            // Set before the post so that a cancel tapped after completion installs the file.
            finished = file;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onDownloadComplete();
                    } else {
                        install(context, file);
                    }
                }
            });
        } catch (Exception e) {
            // Any network, HTTP or file error deletes the partial file and shows a toast;
            // progressListener is not told.
            e.printStackTrace();
            file.delete();
            toast(title + "下载失败，请检查网络后重试");
        }
    }

    /**
     * Installs the APK downloaded earlier with this md5.
     */
    public void installApk(Context context, String md5) {
        // Rebuilds the game-update path for a given md5; the context passed in, not the field,
        // starts the installer.
        install(context, new File(Environment.getExternalStoragePublicDirectory(APK_DIR), md5 + ".apk"));
    }

    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".xyfileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void postProgress(final int percent, long done, long total) {
        // 1048576 is 1024*1024, so 3145728 bytes shows as "3.0"; Locale.US keeps the decimal point
        // a dot.
        final String size = String.format(Locale.US, "%.1f", done / 1048576f);
        final String totalSize = String.format(Locale.US, "%.1f", total / 1048576f);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because the field can change after the post.
                if (progressListener != null) {
                    progressListener.onProgressUpdate(percent, size, totalSize);
                }
            }
        });
    }

    private void toast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * b & 0xff turns the signed byte into 0..255, so -1 prints as ff; %02x pads 10 to 0a.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
