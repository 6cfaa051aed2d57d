package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONObject;

/**
 * The minor's pay quota: fills payTips ("used/total") and remainingamount. A request of the
 * waiting payment (payActivity) over the limit opens the limit prompt (usertype 6, limit type
 * 1 to 5), otherwise the pay dialog shows. age_type: 0 no limit, 1 under 8 (no pay), 2 from 8 to
 * 16, 3 from 16 to 18; a single pay over one_limit gives type 2/3, over the month's rest 4/5.
 */
class SurPayNumCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginCenter loginCenter;
    final Context context;

    SurPayNumCallback(XYLoginCenter loginCenter, TypeToken type, Context context) {
        super(type, context);
        this.loginCenter = loginCenter;
        this.context = context;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        int limitType = 0;
        if (body.isSuccess() && body.result != null) {
            try {
                JSONObject info = new JSONObject(StringUtils.AESdecrypt(body.result.data, body.result.key));
                int ageType = info.optInt("age_type");
                double used = info.optDouble("month_used", 0);
                double total = info.optDouble("month_limit", 0);
                double remaining = Math.max(total - used, 0);
                StringUtils.payTips = ageType == 0 ? "" : info.optString("month_used") + "/" + info.optString("month_limit");
                StringUtils.remainingamount = info.optString("month_limit").isEmpty() ? "" : String.valueOf((int) remaining);
                double amount = Double.parseDouble(XYPayCenter.instance().payAmount == null ? "0" : XYPayCenter.instance().payAmount);
                if (ageType == 1) {
                    limitType = 1;
                } else if (ageType > 1 && amount > info.optDouble("one_limit", Double.MAX_VALUE)) {
                    limitType = ageType;
                } else if (ageType > 1 && amount > remaining) {
                    limitType = ageType + 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Activity payActivity = StringUtils.payActivity;
        if (payActivity == null || context != payActivity) {
            return;
        }
        if (limitType != 0) {
            loginCenter.AntiAddictionDialog(payActivity, 6, StringUtils.antiAddictionLoginType, limitType, limitType, 0);
        } else {
            XYPayDialogActivity.showPayDialog();
        }
    }
}
