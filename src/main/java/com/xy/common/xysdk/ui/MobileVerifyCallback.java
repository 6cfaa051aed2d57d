/*
 * Handles replies for a phone check with two uses. An empty code means the request sent an SMS
 * code, and a non-empty code means it checked one. A send records the time and posts to the
 * pass-code handler. A passed check stores the account and the checked code on the activity and
 * opens page 6. Every outcome, success included, re-enables the modify, submit and mode-switch
 * buttons and hides the loading view.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.ActivityStack;

class MobileVerifyCallback extends rx.Subscriber<XYCommonResp<EData>> {
    /**
     * The code typed by the user, empty for a send request. TextUtils.isEmpty treats null the same
     * as "".
     */
    final String code;
    final String account;
    /**
     * The code stored on the activity after a passed check. It is passed separately from code.
     */
    final String checkedCode;
    final XYLoginDialogActivity activity;

    MobileVerifyCallback(XYLoginDialogActivity activity, String code, String account, String checkedCode) {
        super();
        this.activity = activity;
        this.code = code;
        this.account = account;
        this.checkedCode = checkedCode;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        Log.d("mobilePass error", String.valueOf(e.getMessage()));
        this.activity.modifyButton.setEnabled(true);
        this.activity.submitButton.setEnabled(true);
        this.activity.switchModeButton.setEnabled(true);
        this.activity.loadingView.setVisibility(View.GONE);
        // The send-code button is re-enabled only for a send request, matching the reply handling
        // below.
        if(TextUtils.isEmpty(this.code)) {
            this.activity.sendCodeButton.setEnabled(true);
        }

        ActivityStack.handleRequestError(this.activity);
    }

    @Override
    public void onNext(XYCommonResp<EData> response) {
        this.handleMobileVerifyResponse(response);
    }

    /**
     * 手机验证数据响应处理
     */
    public void handleMobileVerifyResponse(XYCommonResp<EData> resp) {
        if(resp.isSuccess()) {
            if(TextUtils.isEmpty(this.code)) {
                this.activity.passCodeSendTime = System.currentTimeMillis();
                this.activity.passCodeHandler.sendEmptyMessage(0);
                this.activity.showToast("验证码发送成功");
            } else {
                // The account and the checked code are stored on the activity before page 6 is
                // shown.
                this.activity.resetAccount = this.account;
                this.activity.resetCode = this.checkedCode;
                this.activity.showPage(6);
            }

        }else if(TextUtils.isEmpty(this.code)) {
            this.activity.showToast(" 验证码发送失败 " + resp.msg);

        } else {
            this.activity.showToast(" 验证失败 " + resp.msg);
        }

        // These steps run after every reply branch, so the controls come back even after page 6 is
        // shown.
        this.activity.modifyButton.setEnabled(true);
        this.activity.submitButton.setEnabled(true);
        this.activity.switchModeButton.setEnabled(true);
        this.activity.loadingView.setVisibility(View.GONE);
        if(TextUtils.isEmpty(this.code)) {
            this.activity.sendCodeButton.setEnabled(true);
        }
    }
}
