package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xy.common.xysdk.util.ResourceUtils;
import com.ys.soul.Soul;

/**
 * Shows a QR code image fetched from the URL in the "url" extra, with a loading view until the
 * request ends and a close control.
 */
public class XYQRActivity extends BaseControlActivity {

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xyyou2_activity_qr"));
        loadingView = findViewById(ResourceUtils.getResId(this, "id", "xy_qr_loading"));
        ImageView qrImage = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_qr"));
        findViewById(ResourceUtils.getResId(this, "id", "xy_iv_qr_close")).setOnClickListener(new QrCloseClickListener(this));
        Soul.get(getIntent().getStringExtra("url")).execute(new QrBitmapCallback(this, qrImage));
    }
}
