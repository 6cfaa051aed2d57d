/*
 * Loads the QR code bitmap for XYQRActivity into the given ImageView, and hides the activity's
 * loading view once the request finishes.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ys.soul.callback.BitmapCallback;
import com.ys.soul.model.Response;

class QrBitmapCallback extends BitmapCallback {

    final XYQRActivity activity;

    final ImageView imageView;

    QrBitmapCallback(XYQRActivity activity, ImageView imageView) {
        this.activity = activity;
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
        // Hiding the loading view here rather than in onSuccess also covers the null-body case.
        super.onFinish();
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
