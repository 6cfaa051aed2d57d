/*
 * Drives the update-download screen from UpdateChecker progress events. Each progress tick updates
 * the progress view, the percent label and the size text. Completion switches the layout from the
 * downloading view to the install prompt and restyles the dialog. It also reports the whole
 * seconds elapsed since the static DownloadUpActivity.startTime through StringUtils.openisclick.
 * All state lives in the owning activity's views and that static start time.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.UpdateChecker;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;

class DownloadProgressListener implements UpdateChecker.ProgressListener {
   final DownloadUpActivity activity;
   DownloadProgressListener(DownloadUpActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressUpdate(int progress, String size,String totalFileSize) {
      LogUtils.debug("progress = " + progress);
      if (activity.progressView != null) {
         activity.progressView.setCurrentCount(progress);
         activity.percentText.setText(progress + "%");
      }

      // Sizes are shown as given with an M suffix, so 12 and 80 become 12M/80M; this line runs
      // even when progressView is null.
      activity.sizeText.setText(size + "M" + "/" + totalFileSize+"M");
   }

   @Override
   public void onDownloadComplete() {
      if (activity.progressView != null) {
         activity.progressView.setCurrentCount(100.0F);
         activity.percentText.setText("100%");
      }

      long endTime = System.currentTimeMillis();
      long elapsedTime = endTime - DownloadUpActivity.startTime;
      // Integer division truncates, so 65,900 ms elapsed is reported as PackUpdateTime-65.
      long seconds = elapsedTime / 1000;
      StringUtils.openisclick(activity.context, "1", "", "PackUpdateTime-" + seconds, "1");
      activity.downloadingLayout.setVisibility(View.GONE);
      activity.showTextLayout.setVisibility(View.VISIBLE);


      DrawableUtils.loadBackground(activity.context, activity.backgroundView, XYTheme.littledialogbackgroundColorWidth,
              XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");

      activity.mainLayout.setBackground(DrawableUtils.createBackground(activity.context, activity.mainLayout, XYTheme.dialogWidth, XYTheme.dialogHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
      activity.titleText.setText("游戏下载完毕");
      activity.actionButton.setText("点击安装");
      // The age line is added only when settings exist and game_age_notice is neither empty nor
      // "0".
      if (XYSdk.settings != null && !TextUtils.isEmpty(XYSdk.settings.game_age_notice) && !TextUtils.equals(XYSdk.settings.game_age_notice,"0")){
         activity.contextText.setText("大人久等啦，赶紧安装更新开启新征程吧！\n" + "本游戏适合" + XYSdk.settings.game_age_notice + "岁以上玩家");

      }else {
         activity.contextText.setText("大人久等啦，赶紧安装更新开启新征程吧！");

      }
      // This replaces the button's earlier listener, so later taps go to InstallClickListener
      // instead.
      activity.actionButton.setOnClickListener(new InstallClickListener(this));
   }
}
