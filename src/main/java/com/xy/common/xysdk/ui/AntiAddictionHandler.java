/*
 * A lazily created single instance that reacts to RealNameInfo.antiAddictionLoginType. Type 2
 * closes the pay dialog, types 3 to 5 check the minor pay limit, and any other value does nothing.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

import com.xy.common.xysdk.RealNameInfo;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 防沉迷处理器
 */
public class AntiAddictionHandler {

    // 单例实例
    private static AntiAddictionHandler instance;

    // 私有构造函数
    private AntiAddictionHandler() {
    }

    /**
     * 获取单例实例
     */
    public static AntiAddictionHandler getInstance() {
        if (instance == null) {
            instance = new AntiAddictionHandler();
        }
        return instance;
    }

    /**
     * 按防沉迷登录类型分发处理
     */
    public void dispatchAntiAddiction(RealNameInfo realNameInfo, Context context) {
        switch (realNameInfo.antiAddictionLoginType) {
            case 2:
                XYPayDialogActivity.closeDialog();
                break;

            case 3:
            case 4:
            case 5:
                // There is no break here, but the fall-through only reaches the default break.
                handlePayLimit(context);

            default:
                break;
        }
    }

    /**
     * 处理支付限额逻辑
     */
    private void handlePayLimit(Context context) {
        // The limit notice appears only when settings exist, nonage_limit_pay is "1" and agestatus
        // is "1"; in every other case the pay dialog closes. The context is cast to Activity, so
        // callers must pass an Activity.
        if (XYSdk.settings != null && XYSdk.settings.nonage_limit_pay != null &&
                XYSdk.settings.nonage_limit_pay.equals("1") && StringUtils.agestatus.equals("1")) {
            StringUtils.userPayLimitInfo((Activity) context);
        } else {
            XYPayDialogActivity.closeDialog();
        }
    }

}
