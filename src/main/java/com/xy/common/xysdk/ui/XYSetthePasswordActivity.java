package com.xy.common.xysdk.ui;

public class XYSetthePasswordActivity extends BaseControlActivity {
}
