package com.xy.common.xysdk;

import com.xy.common.xysdk.data.EData;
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
}
