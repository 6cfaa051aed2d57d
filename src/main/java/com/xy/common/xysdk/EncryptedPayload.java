/*
 * Gson model of an encrypted reply, where "o" maps to data and "t" to key, and the two are passed
 * together to StringUtils.AESdecrypt.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class EncryptedPayload {
    @SerializedName("t")
    public String key;
    @SerializedName("o")
    public String data;
}
