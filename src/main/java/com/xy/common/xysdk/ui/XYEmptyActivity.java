package com.xy.common.xysdk.ui;

public class XYEmptyActivity extends BaseControlActivity {
}
