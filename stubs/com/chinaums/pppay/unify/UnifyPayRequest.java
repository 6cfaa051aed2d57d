// Stand-in for the China UMS pay plug-in (com.chinaums.pppay.unify), which is not bundled: one
// payment request ("01" WeChat, "04" Alipay) with the order's pay data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
