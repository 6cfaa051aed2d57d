/*
 * Handles the reply to the user-status query made after a real-name submission. The payload is
 * decrypted and parsed as XY2AccountManagement. When isbang is "1", the card, name and age status
 * go into StringUtils, and antiAddictionType picks how screens close and what takes over: the
 * anti-addiction dialog, AntiAddictionHandler or the login callback. Bound users are then marked
 * as real-named, and the pay count and online time are requested. Fields of activity.realNameInfo
 * are read, so RealNameInfoCallback must have stored it first; an unsuccessful reply does nothing.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class RealNameUserStatusCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYRealNameActivity activity;

    RealNameUserStatusCallback(XYRealNameActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp data = response.body();
        if (response.body().isSuccess()) {
            String info = StringUtils.AESdecrypt(((EncryptedPayload) data.result).data, ((EncryptedPayload) data.result).key);
            LogUtils.debug("====etuserstatus" + info);
            XY2AccountManagement xY2AccountManagement = new Gson().fromJson(info, XY2AccountManagement.class);
            if (TextUtils.equals(xY2AccountManagement.isbang, "1")) {
                StringUtils.realcard = xY2AccountManagement.realcard;
                StringUtils.realname = xY2AccountManagement.realname;
                // agestatus is the value AntiAddictionHandler compares to "1" before showing the
                // pay limit.
                StringUtils.agestatus = xY2AccountManagement.agestatus;
                // Type 2 sends the activity_control broadcast and closes this screen before
                // choosing: a nonage or limit flag of 1 opens the anti-addiction dialog, otherwise
                // login completes. Type 1 below shows the same dialog but finishes afterwards and
                // never completes login.
                if (StringUtils.antiAddictionType == 2) {
                    Intent intent = new Intent("activity_control");
                    intent.putExtra("close_all", 3);
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                    if (this.activity.realNameInfo.nonageFlag == 1 || this.activity.realNameInfo.limitFlag == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, this.activity.realNameInfo.antiAddictionLoginType, 2, this.activity.realNameInfo.nonageFlag, this.activity.realNameInfo.limitFlag, this.activity.realNameInfo.unsmzLimitLogin);
                    } else {
                        this.activity.onLoginSuccess();
                    }
                } else if (StringUtils.antiAddictionType == 1) {
                    if (this.activity.realNameInfo.nonageFlag == 1 || this.activity.realNameInfo.limitFlag == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, this.activity.realNameInfo.antiAddictionLoginType, 1, this.activity.realNameInfo.nonageFlag, this.activity.realNameInfo.limitFlag, this.activity.realNameInfo.unsmzLimitLogin);
                    }
                    this.activity.finish();
                } else if (StringUtils.antiAddictionType == 3) {
                    activity.finish();
                    // payActivity is passed as the context, and the pay-limit path casts it to
                    // Activity.
                    AntiAddictionHandler.getInstance().dispatchAntiAddiction(activity.realNameInfo, StringUtils.payActivity);
                } else {
                    // Only status "0" acts here, and status must be non-null. When coming from
                    // account management it records isbang "1"; otherwise the flags are reset
                    // before loginCallBack receives "0".
                    if (this.activity.realNameInfo.status.equals("0")) {
                        if (StringUtils.isFromManger) {
                            StringUtils.isbang = "1";
                            StringUtils.resetRealNameFlags();
                        } else {
                            StringUtils.resetRealNameFlags();
                            StringUtils.loginCallBack.onResult("0");
                        }
                    }
                    this.activity.finish();
                }
                StringUtils.isRealName = true;
                XYLoginCenter.instance().getSurPayNum(this.activity, "");
                XYLoginCenter.instance().getGameOnlineTimeInfo(this.activity);
            } else {
                StringUtils.isRealName = false;
            }
            // Runs for bound and unbound users alike.
            StringUtils.resetRealNameFlags();
        }
    }

}
