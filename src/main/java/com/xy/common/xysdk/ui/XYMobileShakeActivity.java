package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.SpUtils;

/**
 * Shown after the float ball was dropped into the hide zone: a shake brings it back. Ticking
 * "don't show again" stores isMobileShakeActivity false, and FloatBallManager then skips this page.
 */
public class XYMobileShakeActivity extends BaseControlActivity {

    CheckBox noMoreBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xyyou2_mobile_shake"));
        noMoreBox = (CheckBox) findViewById(ResourceUtils.getResId(this, "id", "xy_cb_shake_nomore"));
        TextView okView = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_shake_ok"));
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noMoreBox.isChecked()) {
                    SpUtils.put(XYMobileShakeActivity.this, "isMobileShakeActivity", false);
                }
                finish();
            }
        });
    }
}
