/*
 * Shows a screen built from the layout named "dingxiang" and attaches an EmptyClickListener to its
 * button, whose id is also "dingxiang".
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.xy.common.xysdk.util.ResourceUtils;

public class dingxiang extends BaseControlActivity {
    private Button dingxiangButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and view are looked up by name at runtime, so both must exist under these exact
        // names.
        setContentView(ResourceUtils.getResId(this, "layout", "dingxiang"));
        dingxiangButton = findViewById(ResourceUtils.getResId(this, "id", "dingxiang"));

        dingxiangButton.setOnClickListener(new EmptyClickListener(this));

    }
}
