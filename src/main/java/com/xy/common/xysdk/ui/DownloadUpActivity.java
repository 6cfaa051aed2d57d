/*
 * Shows a dialog that cannot be cancelled and takes the player from a new-version prompt, through
 * the APK download, to an install prompt. onCreate stores the download URL and checksum from the
 * launching intent in StringUtils. It then opens the update dialog when no downloaded checksum is
 * stored, or the install dialog otherwise. The update button leads through a storage-permission
 * check to startDownload, which builds an ApkDownloader reporting progress to a listener holding
 * this activity. checkDownloadedFile matches the download folder against the stored checksum. A
 * Timer started with the first update dialog drives a tip carousel until onDestroy cancels it.
 */
package com.xy.common.xysdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.ApkDownloader;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LocalStorage;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_SpringProgressView;

import java.io.File;
import java.util.Timer;

public class DownloadUpActivity extends BaseControlActivity {

    View                backgroundView;
    RelativeLayout      mainLayout;         //窗口
    RelativeLayout      downloadingLayout;  //下载页
    RelativeLayout 	    showTextLayout;     //完成页
    XY_SpringProgressView     progressView;       //进度条
    TextView 	        percentText;        //文字进度

    TextView 		    titleText;
    TextView            contentText;
    TextView            sizeText;
    TextView            contextText;

    TextView            actionButton;
    private View        dialogView;
    ApkDownloader       downloadTask;

    Context 		    context;
    /**
     * Static, so the start time of the latest download outlives this activity instance;
     * startDownload sets it just before the downloader starts.
     */
    static long         startTime;

    String[]            tips = {"全力下载中，请耐心等待！","泡杯茶的功夫，就更新八九不离十了~","人生就是打怪升级、打怪升级、打怪打怪打怪…","休息、休息一下~~",
            "做人呢，开心最重要，找到懂我的兄弟最开心。"};
    static AlertDialog          downloadDialog;

    /**
     * Holds either the install dialog or the update dialog. showUpdateDialog tells them apart by
     * whether timer is still null, because only the update dialog starts the timer.
     */
    AlertDialog updateDialog = null;

    /**
     * Checksum recorded for a finished download, read once in onCreate to decide which dialog
     * opens first.
     */
    String downloadedMd5 = "";

    int tipIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getId(this, "layout", "activity_download_up"));
        context = this;

        Intent intent = getIntent();
        // Kept in static fields rather than locals because onRequestPermissionsResult and
        // checkDownloadedFile have no intent to read, and both reuse these two values.
        StringUtils.downloadUrl = intent.getStringExtra("downloadUrl");
        StringUtils.fileMd5 = intent.getStringExtra("fileMd5");

        downloadedMd5 = LocalStorage.getDownloadedFileMd5(this);

        // An empty stored checksum means no finished download is recorded, so the player is
        // offered the update; any other value goes straight to the install prompt.
        if (downloadedMd5.equals("") && downloadedMd5 != null){
            showUpdateDialog(StringUtils.downloadUrl,StringUtils.fileMd5);
        } else {
            showInstallDialog();
        }
    }

    private void showUpdateDialog(final String url, final String md5){

        // The install dialog (no timer yet) gives way to a new update dialog.
        if (updateDialog != null && timer == null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        // Views are looked up and styled only when no dialog exists yet; later calls reuse the
        // same dialog, the same view fields and the running timer.
        if (updateDialog == null) {
            updateDialog = new AlertDialog.Builder(context).create();
            updateDialog.setCancelable(false);
            updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogView = LayoutInflater.from(context).inflate(ResourceUtils.getId(context,"layout","xyyou2_update"), null);

            backgroundView = dialogView.findViewById(ResourceUtils.getId(context, "id", "xy_view_bg_update"));
            mainLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_mainUI_update"));
            downloadingLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_downloading_update"));
            showTextLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_showtext_update"));
            percentText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_percent_update"));
            progressView = (XY_SpringProgressView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_progress_update"));
            titleText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_title_update"));
            contentText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_content_update"));

            TextView problemText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_problem_update"));
            sizeText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_size_update"));
            contextText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_context_update"));
            actionButton = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_btn_action_update"));
            // Mobile data gets a suggestion to switch to Wi-Fi first; Wi-Fi, any other network
            // type and no active network (info is null) all get the plain new-version text.
            ConnectivityManager mgr = (ConnectivityManager) ((Activity) context).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                contextText.setText("当前为移动网络，建议连WIFI后立即更新，畅玩新版。");
            } else {
                contextText.setText("发现游戏新版本，立即更新即刻畅玩。");
            }

            DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.littledialogbackgroundColorWidth,XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
            mainLayout.setBackground(DrawableUtils.createRoundRectDrawable(context,mainLayout,XYTheme.dialogWidth,XYTheme.dialogHeight,XYTheme.backgroundColor,XYTheme.UIRadius));
            DrawableUtils.setTextStyle(titleText,XYTheme.loginTipSize,XYTheme.primaryColor);
            DrawableUtils.setTextStyle(contentText,XYTheme.buttonSize,XYTheme.supportColor);
            DrawableUtils.setTextStyle(contextText,XYTheme.accountSize,XYTheme.secondaryColor);
            DrawableUtils.setTextStyle(percentText,XYTheme.buttonSize,XYTheme.secondaryColor);
            DrawableUtils.setTextStyle(problemText,XYTheme.buttonSize,XYTheme.secondaryColor);
            DrawableUtils.setTextStyle(sizeText,XYTheme.buttonSize,XYTheme.secondaryColor);
            DrawableUtils.setTextStyle(actionButton,XYTheme.buttonSize,XYTheme.buttonColor);
            actionButton.setBackground(DrawableUtils.createRoundRectDrawable(context,actionButton,XYTheme.buttonWidth,XYTheme.buttonHeight,XYTheme.mainColor,XYTheme.buttonRadius));

            // With a maximum of 100, the progress bar takes percentage values.
            progressView.setMaxCount(100f);

            //timer
            startTipTimer();

            problemText.setOnClickListener(new DownloadUpServiceClickListener(this));
        }
        // Skipping a dialog that is already visible makes repeated calls harmless. For example,
        // checkDownloadedFile calls this once per deleted file, and only the first call changes
        // anything.
        if (!updateDialog.isShowing()) {
            //初始化Dialog
            DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.littledialogbackgroundColorWidth,XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
            mainLayout.setBackground(DrawableUtils.createRoundRectDrawable(context,mainLayout,XYTheme.dialogWidth,XYTheme.dialogHeight,XYTheme.backgroundColor,XYTheme.UIRadius));

            //设置新版本内容弹窗窗口
            titleText.setText("游戏更新提示");
            actionButton.setText("立即更新");
            // The listener is given the url and md5 passed to this call, not the static copies in
            // StringUtils.
            actionButton.setOnClickListener(new DownloadClickListener(this, url, md5));
            updateDialog.show();
            // Set after show() because an AlertDialog installs its own layout when it is first
            // shown; setting dialogView afterwards replaces that layout.
            updateDialog.setContentView(dialogView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否获取到权限
        if (PermissionUtils.handlePermissionsResult(this, requestCode, permissions , grantResults) == PackageManager.PERMISSION_GRANTED)
        {
            //成功的情况下开始下载更新
            startDownload(StringUtils.downloadUrl,StringUtils.fileMd5);
        }
    }

    final void checkPermissionAndDownload(Activity activity,String url,String md5)
    {
        // Starts at once only when the permission is already granted. Otherwise nothing starts
        // here, and the download waits until onRequestPermissionsResult reports a grant.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, XYSdk.XYYOU_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            //有权限 开始下载
            startDownload(url,md5);
        }
    }

    /**
     * Must run after showUpdateDialog has built the views. It switches that dialog to the
     * in-progress page, retitles it and widens the panel from the small dialog size to the full UI
     * size.
     */
    final void startDownload(String url,String md5)
    {
        startTime = System.currentTimeMillis();
        downloadingLayout.setVisibility(View.VISIBLE);
        showTextLayout.setVisibility(View.GONE);
        titleText.setText("游戏正在更新中");
        DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.bigdialogbackgroundColorWidth,XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        mainLayout.setBackground(DrawableUtils.createRoundRectDrawable(context,mainLayout,XYTheme.UIWidth,XYTheme.UIHeight,XYTheme.backgroundColor,XYTheme.UIRadius));
        // The title comes from the xyyou_download_title string resource and the fourth argument is
        // empty; the progress listener receives this activity.
        downloadTask = new ApkDownloader(context, url,context.getResources().getString(ResourceUtils.getId(context, "string", "xyyou_download_title")),"",md5);
        downloadTask.progressListener = new DownloadProgressListener(this);
        downloadTask.start();
    }


    Timer timer;
    private void startTipTimer() {
        Handler handler = new Handler(new CarouselHandlerCallback(this));
        timer = new Timer();
        // The first tick comes after 5 ms, then one every 4000 ms on the Timer's own thread. The
        // Handler is created on the thread that calls this method, which is the main thread when
        // reached from onCreate, so messages the task sends to it are handled there.
        timer.schedule(new CarouselTimerTask(this,handler), 5, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the carousel task; otherwise the Timer thread would keep firing after
        // the activity is gone.
        if (timer != null) timer.cancel();
    }

    //当有新版本时检查是否下载完成，删除残留文件，下载新文件
    public void checkDownloadedFile(){
        // Requires downloadTask to be non-null, because a matching file is installed through it;
        // showInstallDialog and startDownload both set it.
        String filemd5 = LocalStorage.getDownloadedFileMd5(this);

        //检查目录是否存在，是否为空
        File downloadDir = Environment.getExternalStoragePublicDirectory(ApkDownloader.APK_DIR);
        // A missing download folder clears the stored checksum and offers the update again.
        if (!downloadDir.exists()&&!downloadDir.isDirectory()){
            System.out.println("//不存在");
            LocalStorage.setDownloadedFileMd5(this,"");
            showUpdateDialog(StringUtils.downloadUrl,StringUtils.fileMd5);
            return;
        }
        // An empty folder is handled the same way as a missing one.
        if (downloadDir.listFiles().length == 0){
            LocalStorage.setDownloadedFileMd5(this,"");
            showUpdateDialog(StringUtils.downloadUrl,StringUtils.fileMd5);
            return;
        }

        // Each entry is tested on its own. A regular file whose name contains the stored checksum
        // is installed. Every other entry, folders included, is deleted, the stored checksum is
        // cleared and the update dialog is requested. For example, with files abc.apk and old.apk
        // and stored checksum abc, abc.apk is installed and old.apk is deleted.
        for(File file:downloadDir.listFiles()){
            String name = file.getName();
            if (file.isFile() && name.contains(filemd5)){
                //打开文件
                LogUtils.log("==1234"+filemd5);
                downloadTask.installApk(this,filemd5);
            } else {
                //删除文件
                file.delete();
                LocalStorage.setDownloadedFileMd5(this,"");
                showUpdateDialog(StringUtils.downloadUrl,StringUtils.fileMd5);
            }
        }
    }

    /**
     * Builds a fresh dialog each time without starting the tip timer, which is what lets
     * showUpdateDialog recognise this dialog and dismiss it later.
     */
    private void showInstallDialog(){
        //更新完成弹窗
        updateDialog = new AlertDialog.Builder(context).create();
        updateDialog.setCancelable(false);
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView = LayoutInflater.from(context).inflate(ResourceUtils.getId(context,"layout","xyyou2_update"), null);

        backgroundView = dialogView.findViewById(ResourceUtils.getId(context, "id", "xy_view_bg_update"));
        mainLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_mainUI_update"));
        downloadingLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_downloading_update"));
        showTextLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_rl_showtext_update"));
        percentText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_percent_update"));
        progressView = (XY_SpringProgressView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_progress_update"));
        titleText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_title_update"));
        contentText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_content_update"));
        TextView problemText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_problem_update"));
        sizeText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_size_update"));
        contextText = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_tv_context_update"));
        actionButton = (TextView) dialogView.findViewById(ResourceUtils.getId(context,"id","xy_btn_action_update"));

        DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.littledialogbackgroundColorWidth,XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        mainLayout.setBackground(DrawableUtils.createRoundRectDrawable(context,mainLayout,XYTheme.dialogWidth,XYTheme.dialogHeight,XYTheme.backgroundColor,XYTheme.UIRadius));
        DrawableUtils.setTextStyle(titleText,XYTheme.loginTipSize,XYTheme.primaryColor);
        DrawableUtils.setTextStyle(contentText,XYTheme.buttonSize,XYTheme.supportColor);
        DrawableUtils.setTextStyle(contextText,XYTheme.accountSize,XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(percentText,XYTheme.buttonSize,XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(problemText,XYTheme.buttonSize,XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(sizeText,XYTheme.buttonSize,XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(actionButton,XYTheme.buttonSize,XYTheme.buttonColor);
        actionButton.setBackground(DrawableUtils.createRoundRectDrawable(context,actionButton,XYTheme.buttonWidth,XYTheme.buttonHeight,XYTheme.mainColor,XYTheme.buttonRadius));

        // Only the last visibility and background calls take effect: the completion page shows,
        // and the panel stays at the small dialog size.
        downloadingLayout.setVisibility(View.VISIBLE);
        showTextLayout.setVisibility(View.GONE);
        DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.bigdialogbackgroundColorWidth,XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        downloadingLayout.setVisibility(View.GONE);
        showTextLayout.setVisibility(View.VISIBLE);
        DrawableUtils.setBackgroundImage(context,backgroundView, XYTheme.littledialogbackgroundColorWidth,XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        mainLayout.setBackground(DrawableUtils.createRoundRectDrawable(context,mainLayout,XYTheme.dialogWidth,XYTheme.dialogHeight,XYTheme.backgroundColor,XYTheme.UIRadius));
        titleText.setText("游戏下载完毕");
        actionButton.setText("点击安装");
        contextText.setText("大人久等啦，赶紧安装更新开启新征程吧！");
        updateDialog.show();
        updateDialog.setContentView(dialogView);
        // Pressing the action button now goes to DownloadRetryClickListener, which receives this
        // activity.
        actionButton.setOnClickListener(new DownloadRetryClickListener(this));
        // An ApkDownloader built with empty arguments, so that checkDownloadedFile has an instance
        // on which to call installApk.
        downloadTask = new ApkDownloader(context, "","","","");
    }

}
