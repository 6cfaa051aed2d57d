package com.xy.common.xysdk.data;

import java.util.List;

/**
 * The verify-code (captcha) background images: their URLs.
 */
public class XY2Pics {
    public List<String> pics;
}
