package com.xy.common.xysdk.ui;

public class XYDynamicPaswActivity extends BaseControlActivity {
}
