/*
 * Shows a slide-to-verify captcha inside a themed dialog. onCreate inflates the layout and finds
 * its views by resource names looked up at runtime, styles the dialog and sizes the seek bar
 * thumb. It then registers a global layout listener on the captcha view and calls bindListeners,
 * which wires the back button, the captcha callback and the seek bar listener, each built with
 * this activity, and posts a retry runnable. loadRandomPicture picks one of the SDK's shared
 * captcha pictures and loads it through Glide into a target that also holds this activity.
 */
package com.xy.common.xysdk.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.captchalib.SwipeCaptchaView;
import com.xy.common.xysdk.widget.PicTransform;
import com.xy.common.xysdk.widget.XY_SwipCatchProgressView;

/**
 * 滑动验证码界面
 */
public class XYSwipCaptchaActivity extends BaseControlActivity {


    SwipeCaptchaView captchaView;
    SeekBar seekBar;
    private ImageView queryBackImage, closeImage;
    private LinearLayout swipBackLayout;
    private RelativeLayout swipRootLayout;
    private TextView titleText;
    XY_SwipCatchProgressView progressView;
    long dragStopMillis, dragStartMillis;
    int maxSwipeDistance;
    /**
     * Fallback pixel sizes: onCreate replaces both with 150 dp and 98 dp converted to pixels
     * before the thumb is built, so they only matter if that order changes.
     */
    private int thumbWidth = 500;
    private int thumbHeight = 300;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "layout", "activity_xyswip_captcha"));
        // The thumb size is given in dp and converted at runtime, so the thumb keeps the same
        // physical size across screen densities.
        thumbWidth = DensityUtils.dip2px(XYSwipCaptchaActivity.this, 150f);
        thumbHeight = DensityUtils.dip2px(XYSwipCaptchaActivity.this, 98f);
        captchaView = (SwipeCaptchaView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "swipeCaptchaView"));
        seekBar = (SeekBar) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "dragBar"));
        queryBackImage = (ImageView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "iv_query_back"));
        swipBackLayout = (LinearLayout) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xyyou_swip_back"));
        swipRootLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xyyou_rl_swip_back"));
        queryBackImage = (ImageView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "iv_query_back"));
        closeImage = (ImageView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xyyou_iv_close"));
        titleText = (TextView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xyyou_tv_title"));
        progressView = (XY_SwipCatchProgressView) findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xy_progress_update"));
        closeImage = findViewById(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "id", "xyyou_iv_close"));
        // The back arrow is shown and the close icon hidden, so the only exit wired in
        // bindListeners is the back image's CloseClickListener.
        queryBackImage.setImageBitmap(ThemeResources.getBitmap(XYSwipCaptchaActivity.this, "xyyou2_gray_back.png"));
        queryBackImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
        DrawableUtils.setBackgroundImage(this, swipBackLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        swipRootLayout.setBackground(DrawableUtils.createRoundedBackground(this, swipRootLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        titleText.setText(getString(ResourceUtils.getResId(XYSwipCaptchaActivity.this, "string", "xyyou_swipcaptch")));
        // This must run after the two size assignments above; otherwise the thumb would be scaled
        // to the 500 by 300 fallbacks.
        BitmapDrawable thumb = StringUtils.getNewDrawable(XYSwipCaptchaActivity.this, ResourceUtils.getResId(XYSwipCaptchaActivity.this, "drawable", "xyyou2_thume_bg"), thumbWidth, thumbHeight);
        seekBar.setThumb(thumb);
        // The view tree calls this listener on global layout changes, which is when the captcha
        // view's measured size becomes available.
        captchaView.getViewTreeObserver().addOnGlobalLayoutListener(new SwipeLayoutListener(this));
        bindListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        queryBackImage.setOnClickListener(new CloseClickListener(this));
        captchaView.setCaptchaCallback(new SwipeCaptchaCallback(this));
        seekBar.setOnSeekBarChangeListener(new SwipeSeekBarListener(this));
        // Posting puts the runnable on the UI thread's queue instead of running it now, so it runs
        // after the captcha view is attached rather than in the middle of onCreate.
        captchaView.post(new RetryCaptchaRunnable(this));
    }


    /*
     * 加载验证码图片
     */
    final void loadRandomPicture() {
        try {
            // Nothing is loaded when the shared picture list is null or empty, so the captcha
            // stays without an image; any exception thrown here is printed and swallowed.
            if (XYSdk.XY2Pics != null && XYSdk.XY2Pics.pics.size() > 0) {
                //随机加载一张图片
                int randomnumber = StringUtils.randomInt(0, XYSdk.XY2Pics.pics.size());
                LogUtils.debug("=======randomnumber:" + randomnumber + "===" + XYSdk.XY2Pics.pics.size());
                Glide
                        .with(this)
                        .load(XYSdk.XY2Pics.pics.get(randomnumber))
                        .apply(
                                RequestOptions.bitmapTransform(new PicTransform(this, 0))
                        )
                        .into(new CaptchaImageTarget(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
