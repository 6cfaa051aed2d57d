package com.xy.common.xysdk;

import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The Retrofit service of the login dialog path. Each call carries the time and the sign made by
 * the caller (already URL-encoded); the reply's result is encrypted as {o, t}.
 */
public interface LoginService {

    @GET("sdkv3/sdkinit/sdkConfig")
    Observable<XYCommonResp<EData>> getConfig(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                              @Query("version") String version, @Query("etype") String etype);

    /** A guest account for a device with no saved account. */
    @GET("sdkv3/account/getRegAccount")
    Observable<XYCommonResp<EData>> getAccountLogin(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                                    @Query("etype") String etype);

    @GET("sdkv3/account/login")
    Observable<XYCommonResp<EData>> login(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                          @Query("etype") String etype);

    /** Logs in the login dialog's guest or generated account, registering it on first use. */
    @GET("sdkv3/account/guestLogin")
    Observable<XYCommonResp<EData>> guestLogin(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                               @Query("etype") String etype);

    @GET("sdkv3/account/register")
    Observable<XYCommonResp<EData>> register(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                             @Query("etype") String etype);

    /** A generated account name and password, sent plain (not as {o, t}). */
    @GET("sdkv3/account/regAccount")
    Observable<XYCommonResp<XYAccount>> getRegAccount(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                                      @Query("etype") String etype);

    /** An empty code sends a login code to the phone; a code logs in with it. */
    @GET("sdkv3/account/phoneLogin")
    Observable<XYCommonResp<EData>> mobileLogin(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                                @Query("etype") String etype);

    /** An empty code sends a reset code to the account's phone; a code is checked. */
    @GET("sdkv3/account/mobilePass")
    Observable<XYCommonResp<EData>> mobileVerify(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                                 @Query("etype") String etype);

    /** Sets a new password with the code checked by mobileVerify. */
    @GET("sdkv3/account/passChange")
    Observable<XYCommonResp<EData>> passwordChange(@Query("time") String time, @Query(value = "sign", encoded = true) String sign,
                                                   @Query("etype") String etype);
}
