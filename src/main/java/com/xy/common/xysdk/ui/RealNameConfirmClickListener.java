/*
 * Decides how the real-name screen is left, driven entirely by shared flags in StringUtils and
 * XYSdk. When antiAddictionType is 1, 2 or 3, it closes the screen and either resumes login,
 * unwinds a pending pay flow or offers an account switch, then sets antiAddictionType back to 0.
 * Any other type hides the keyboard on both inputs, reports to loginCallBack according to the pay
 * setting and the user's status, and then finishes. resetRealNameFlags runs at the end unless an
 * early return is taken.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.StringUtils;

class RealNameConfirmClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    RealNameConfirmClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (StringUtils.antiAddictionType == 1 || StringUtils.antiAddictionType == 3 || StringUtils.antiAddictionType == 2) {
            // Login is restricted for users without a real name: the screen closes, and if no
            // login has completed yet, isOpenisclick is cleared and onLoginSuccess runs.
            if (StringUtils.antiAddictionLoginType == 1 && StringUtils.unsmz_limit_login == 1) {
                this.activity.finish();
                if (!StringUtils.isLogined) {
                    StringUtils.isOpenisclick = false;
                    this.activity.onLoginSuccess();
                }
                if (StringUtils.ispayAntiAddiction && StringUtils.payActivity != null) {
                    StringUtils.ispayAntiAddiction = false;
                    StringUtils.isPayAction = false;
                    StringUtils.openisclick(this.activity, "1", XYSdk.userInfo.id, "pay_realname_close_click", "1");
                    // The pay dialog is closed unless settings exist and either pay_smz is "2" or
                    // pay_smz is "3" with realnamerules 2; those cases finish the whole pay
                    // activity instead. Example: pay_smz "3" with realnamerules 1 closes only the
                    // dialog.
                    if ((XYSdk.settings == null || !TextUtils.equals(XYSdk.settings.pay_smz, "3") || StringUtils.realnamerules != 2) && (XYSdk.settings == null || !TextUtils.equals(XYSdk.settings.pay_smz, "2"))) {
                        XYPayDialogActivity.closeDialog();
                    } else {
                        StringUtils.payActivity.finish();
                    }
                }
            } else if (StringUtils.ispayAntiAddiction) {
                StringUtils.ispayAntiAddiction = false;
                StringUtils.openisclick(this.activity, "1", XYSdk.userInfo.id, "pay_realname_close_click", "1");
                this.activity.finish();
                StringUtils.isPayAction = false;
                if ((XYSdk.settings == null || !TextUtils.equals(XYSdk.settings.pay_smz, "3") || StringUtils.realnamerules != 2) && (XYSdk.settings == null || !TextUtils.equals(XYSdk.settings.pay_smz, "2"))) {
                    XYPayDialogActivity.closeDialog();
                } else {
                    StringUtils.payActivity.finish();
                }
            } else {
                // With no login restriction and no pending pay check, an account switch is offered
                // rather than closing.
                this.activity.showSwitchAccountDialog();
            }
            StringUtils.antiAddictionType = 0;
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                this.activity.finish();
            }
        } else {
            KeyboardUtils.hideSoftInput(this.activity.nameInput, this.activity);
            KeyboardUtils.hideSoftInput(this.activity.cardInput, this.activity);
            // Both early returns below skip the final resetRealNameFlags call.
            if (StringUtils.loginCallBack == null) {
                this.activity.finish();
                return;
            }
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                this.activity.finish();
                return;
            }
            // The checks run in this order. A pending pay check under pay_smz "2" reports with no
            // argument. Status "3" outside account management reports "0". Status "2" reports and
            // then requests a pre-login, with isHideLogin set only for that call.
            if (XYSdk.settings != null && TextUtils.equals(XYSdk.settings.pay_smz, "2") && StringUtils.isPayAction) {
                StringUtils.openisclick(this.activity, "1", XYSdk.userInfo.id, "pay_realname_close_click", "1");
                StringUtils.isPayAction = false;
                StringUtils.loginCallBack.onResult();
            } else if (TextUtils.equals(XYSdk.userInfo.status, "3") && !StringUtils.isFromManger) {
                StringUtils.loginCallBack.onResult("0");
            } else if (TextUtils.equals(XYSdk.userInfo.status, "2")) {
                StringUtils.loginCallBack.onResult();
                StringUtils.isHideLogin = true;
                StringUtils.isOneClickLogin = false;
                CtLoginHelper.getInstance().requestPreLogin((Context) this.activity);
                StringUtils.isHideLogin = false;
            }

            StringUtils.resetRealNameFlags();
            this.activity.finish();
        }

        StringUtils.resetRealNameFlags();
    }
}
