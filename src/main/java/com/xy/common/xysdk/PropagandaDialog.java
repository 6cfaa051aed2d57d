/*
 * Builds a dialog in code, with no layout file, holding the picture from XYSdk.settings.adPic and
 * a 24dp close icon in its top end corner, over StringUtils.gameActivity. The one instance keeps
 * the last dialog, so show returns early while that dialog is still showing. A tap on the picture,
 * on the icon or outside the dialog closes it. Glide loads the picture into the 300dp-wide view.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * The propaganda window: the configured picture (settings.adPic) over the game's activity, closed
 * by a tap on the picture or on the close icon. One window at a time.
 */
public class PropagandaDialog {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PropagandaDialog instance;
    Dialog dialog;

    public static PropagandaDialog getInstance() {
        if (instance == null) {
            instance = new PropagandaDialog();
        }
        return instance;
    }

    public void show() {
        Activity activity = StringUtils.gameActivity;
        // Nothing is shown without a live game activity or a configured picture.
        if (activity == null || activity.isFinishing() || XYSdk.settings == null || XYSdk.settings.adPic == null) {
            return;
        }
        // The old dialog is kept after dismissal, so only isShowing blocks a new one; a dismissed
        // dialog is replaced.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Final local copy so the click listener dismisses this dialog even after the field points
        // to a newer one.
        final Dialog window = new Dialog(activity);
        dialog = window;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        ImageView picture = new ImageView(activity);
        // With WRAP_CONTENT height, the view's height follows the picture's aspect ratio at 300dp
        // width.
        picture.setAdjustViewBounds(true);
        frame.addView(picture, new FrameLayout.LayoutParams(DensityUtils.dpToPx(activity, 300),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView close = new ImageView(activity);
        close.setImageBitmap(ThemeResources.getBitmap(activity, "xyyou2_new_cloes.png"));
        int size = DensityUtils.dpToPx(activity, 24);
        frame.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
        picture.setOnClickListener(dismiss);
        close.setOnClickListener(dismiss);
        dialog.setContentView(frame);
        // The transparent window background leaves only the picture and the icon visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        Glide.with(activity).load(XYSdk.settings.adPic).into(picture);
        dialog.show();
    }
}
