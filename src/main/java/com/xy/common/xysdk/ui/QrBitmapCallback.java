package com.xy.common.xysdk.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ys.soul.callback.BitmapCallback;
import com.ys.soul.model.Response;

/**
 * Puts the downloaded QR bitmap into the given image view.
 */
class QrBitmapCallback2 extends BitmapCallback {

    final XYQRActivity activity;

    final ImageView imageView;

    QrBitmapCallback2(XYQRActivity xYQRActivity, ImageView imageView) {
        this.activity = xYQRActivity;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Response<Bitmap> response) {
        // A null body leaves the image view unchanged.
        if (response.body() == null) {
            return;
        } else {
            this.imageView.setImageBitmap(response.body());
            return;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the loading view once the request finishes.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
