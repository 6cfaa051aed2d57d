package com.xy.common.xysdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress bar under the slide captcha; it follows the slider the same way as the download
 * progress bar, whose drawing it uses.
 */
public class XY_SwipCatchProgressView extends XY_SpringProgressView {

    public XY_SwipCatchProgressView(Context context) {
        super(context);
    }

    public XY_SwipCatchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
