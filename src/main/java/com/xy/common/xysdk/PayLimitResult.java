/*
 * Gson model of payment limit settings: total and single-payment limits, a money type and a send
 * flag, all kept as strings.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class PayLimitResult {
    @SerializedName("total_pay_money_limit")
    public String totalPayMoneyLimit;
    @SerializedName("is_send")
    public String isSend;
    @SerializedName("money_type")
    public String moneyType;
    @SerializedName("one_pay_money_limit")
    public String onePayMoneyLimit;
}
