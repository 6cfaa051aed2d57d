package com.xy.common.xysdk.ui;

public class XYForgetPWActivity extends BaseControlActivity {
}
