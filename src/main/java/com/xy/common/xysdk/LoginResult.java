/*
 * Gson model of a login reply holding its status, a verification id and the access token.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("status")
    public String status;

    @SerializedName("verifyId")
    public String verifyId;

    @SerializedName("access_token")
    public String accessToken;
}
