/*
 * Builds a 250 by 141 dp alert dialog from a layout found by name, colours its ok, cancel and info
 * text views from XYTheme, and wires their clicks. The ok view goes to OkClickListener, which
 * checks the network and starts an update check. The cancel view goes to CancelClickListener,
 * which just dismisses. The views are assigned only in onCreate, so applyTheme works only after
 * the dialog has been created.
 */
package com.xy.common.xysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;

public class GeneralDialog extends AlertDialog {
	private View contentView;
	private TextView okView;
	private TextView cancelView;
	private TextView infoView;
	/**
	 * Package-visible because OkClickListener reads it and casts it to Activity, so it must be an
	 * Activity.
	 */
	Context context;
	private View lineOne;
	private View lineTwo;

	public GeneralDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(getContext()).inflate(
				ResourceUtils.getResId(getContext(), "layout", "dialog_general_purpose"),
				null);
		setContentView(contentView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(DensityUtils.dp2px(context, 250), DensityUtils.dp2px(context, 141));//设置Dialog宽和高,可以覆盖自定义布局的宽高
		// Outside touches do not close the dialog, but back still can, because setCancelable is
		// left unchanged.
		setCanceledOnTouchOutside(false);

		cancelView = (TextView) contentView.findViewById(ResourceUtils.getResId(
				contentView.getContext(), "id", "tv_cancle"));
		okView = (TextView) contentView.findViewById(ResourceUtils.getResId(
				contentView.getContext(), "id", "tv_ok"));
		infoView = (TextView) contentView.findViewById(ResourceUtils.getResId(
				contentView.getContext(), "id", "tv_info"));

		lineOne = contentView.findViewById(ResourceUtils.getResId(
				contentView.getContext(), "id", "line_one"));
		lineTwo = contentView.findViewById(ResourceUtils.getResId(
				contentView.getContext(), "id", "line_two"));
		applyTheme();
	}

	public void applyTheme() {
		okView.setTextColor(Color.parseColor(XYTheme.mainColor));
		infoView.setTextColor(Color.parseColor(XYTheme.primaryColor));
		cancelView.setTextColor(Color.parseColor(XYTheme.secondaryColor));

		// These fixed colours replace the theme colours just set for the info and cancel text, so
		// only the ok text keeps a theme colour.
		infoView.setTextColor(Color.parseColor("#333333"));
		cancelView.setTextColor(Color.parseColor("#666666"));
		DrawableUtils.applyButtonStyle(okView, XYTheme.buttonSize, XYTheme.buttonColor);
		// The ok background is filled with the theme main colour and rounded by XYTheme.UIRadius.
		okView.setBackground(DrawableUtils.createBackground(context, okView, 0, 0,
				XYTheme.mainColor, 0, 0, 0, XYTheme.UIRadius));
		// Listeners are bound here, so each call to applyTheme replaces them with new listener
		// objects.
		bindClickListeners();
	}

	private void bindClickListeners() {
		cancelView.setOnClickListener(new CancelClickListener(this));
		okView.setOnClickListener(new OkClickListener(this));

	}
}
