/*
 * Builds the announcement screen in a fixed chain: onCreate finds each view by resource name, then
 * initDatas styles the title, background and body from XYTheme, hides the back arrow, shows the
 * close icon and loads the notice page into a WebView. Finally setListeners attaches
 * AnnouncementAgreeListener to the close icon. The views must be bound before initDatas runs, or
 * its styling calls would hit unset fields.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;

public class XYAnnouncementActivity extends BaseControlActivity {


	private TextView titleView;
	private WebView noticeWebView;
	private ImageView backImage,closeImage;
	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private RelativeLayout bodyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_activity_announcement"));
		titleView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_title"));
		backImage = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "iv_query_back"));
		closeImage = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_iv_close"));
		titleLayout = (RelativeLayout)findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_rl_payquery_title"));
		contentLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this,"id","xyyou_lly_announcement_bg"));
		bodyLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_rl_announ_bg"));
		noticeWebView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "web_noticeActivity"));
		initDatas();
	}

	@Override
	public void initDatas() {

		titleView.setText(getString(ResourceUtils.getResourceId(this, "string","xyyou_announcement")));
		DrawableUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);
		// Only the first two corner arguments get UIRadius and the last two are square;
		// XYAntiAddictionActivity uses the same split for its title strip and the mirrored one for
		// the body below it.
		titleLayout.setBackground(DrawableUtils.createCornerDrawable(this,titleLayout,XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor,
				XYTheme.UIRadius,XYTheme.UIRadius,0,0));

		DrawableUtils.setBackgroundImage(this, contentLayout, XYTheme.bigdialogbackgroundColorWidth,
				XYTheme.bigdialogbackgroundColorHeight,"xyyou2_bigdialogbackground.png");
		bodyLayout.setBackground(DrawableUtils.createRoundedDrawable(this,bodyLayout,XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor,
				XYTheme.UIRadius));
		closeImage.setImageBitmap(ThemeResources.getBitmap(this,"xyyou2_new_cloes.png"));

		// With the back arrow gone, the close icon is the only exit wired on this screen.
		backImage.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);
		// The page address is read from the SDK settings each time initDatas runs.
		noticeWebView.loadUrl(XYSdk.settings.notice_url);
		setListeners();
	}

	@Override
	public void setListeners() {
		closeImage.setOnClickListener(new AnnouncementAgreeListener(this));
	}

}
