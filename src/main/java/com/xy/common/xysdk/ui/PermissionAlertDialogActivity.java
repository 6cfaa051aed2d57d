/*
 * Shows a themed tips dialog in immersive full-screen mode, and its click handler checks whether
 * external storage write permission is granted. On API 23 and above without that permission, it
 * opens the system app-details settings page for this package and then ends the process, so the
 * user must grant the permission and relaunch. In every other case it only closes the dialog, and
 * the back key is swallowed.
 */
package com.xy.common.xysdk.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;

public class PermissionAlertDialogActivity extends BaseControlActivity {
	private LinearLayout dialogBackground, titleLayout;
	private TextView titleView, contentView;
	private Button confirmButton;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the navigation bar; with sticky immersive mode a swipe reveals it only briefly
		// before it hides again.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_tips_dialog"));
		dialogBackground = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_permissionalerttitl_bg"));
		titleLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_lly_permissionalerttitl"));
		titleView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_dialog_title"));
		contentView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "tv_dialog_content"));
		confirmButton = (Button) findViewById(ResourceUtils.getResourceId(this, "id", "btn_confirm"));

		DrawableUtils.setBackgroundImage(this, dialogBackground, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight,"xyyou2_bigdialogbackground.png");

		titleLayout.setBackground(DrawableUtils.createRoundedDrawable(this, titleLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));

		DrawableUtils.setTextStyle(titleView, 15, XYTheme.primaryColor);
		DrawableUtils.setTextStyle(contentView, 13, XYTheme.secondaryColor);

		confirmButton.setBackground(DrawableUtils.createRoundedDrawable(this, confirmButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));

		DrawableUtils.setTextStyle(confirmButton, XYTheme.buttonSize, XYTheme.buttonColor);

	}

	public void onClick(View v) {
		// Runtime permission checks exist only from API 23; on older versions the permission is
		// granted at install, so the dialog just closes.
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent();
				// NEW_TASK lets the settings screen live in its own task, so it stays open after
				// this process exits below.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
				finish();
				//关闭应用

				System.exit(0);
			}else {
				finish();
			}
		}else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes Back; every other key returns false without calling super, so no
		// default key handling runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return false;
	}
}
