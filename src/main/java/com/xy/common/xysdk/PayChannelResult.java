/*
 * Gson model of a reply that names the payment channel under "paychannel".
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class PayChannelResult {
    @SerializedName("paychannel")
    public String payChannel;
}
