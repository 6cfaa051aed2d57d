package com.xy.common.xysdk.ui;

import android.os.Bundle;

/**
 * A transparent screen under China Telecom's one-tap auth page. It opens the page at once; when
 * the page has closed and this screen shows again, it closes too.
 */
public class XYEmptyActivity extends BaseControlActivity {
    boolean authPageOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtLoginHelper.getInstance().openAuthPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (authPageOpened) {
            finish();
        }
        authPageOpened = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYLoginCenter.instance().loginInProgress = false;
    }
}
