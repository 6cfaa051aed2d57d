/*
 * Runs the dynamic-password screen. onCreate binds the views, attaches the code, submit, resend
 * and close listeners, and requests the first code at once through resendCode. resendCode restarts
 * a 60-second countdown that keeps the resend text disabled. submitCode sends the entered code
 * with the current uid, token and verifyId. Each request reads XYSdk.userInfo, so that object must
 * be set before this screen opens.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

/**
 * The dynamic-password check a login reply asks for with status 4: a six-digit code sent to the
 * account's phone. Passing it tells StringUtils.loginCallBack "0"; closing cancels it.
 */
public class XYDynamicPaswActivity extends BaseControlActivity {
    Context context;
    XY_CodeView codeInput;
    TextView resendText;
    /**
     * Ticks once a second for 60 seconds and shows the whole seconds left; for example, 59999 ms
     * gives 59999 / 1000 = 59, so the text reads "59秒后重发". The text stays disabled until onFinish
     * enables it again.
     */
    CountDownTimer resendTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setEnabled(false);
            resendText.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            resendText.setEnabled(true);
            resendText.setText("重发验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_activity_dynamic_password"));
        codeInput = (XY_CodeView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_dynamic_codeview"));
        resendText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_dynamic_resend"));
        Button submitButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_dynamic_submit"));
        ImageView closeIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_dynamic_close"));
        closeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));

        codeInput.setOnCodeFinishListener(new DynamicPasswordCodeListener(this));
        submitButton.setOnClickListener(new DynamicPasswordSubmitListener(this));
        resendText.setOnClickListener(new DynamicPasswordResendListener(this));
        closeIcon.setOnClickListener(new DynamicPasswordCloseListener(this));
        // The first code is requested as soon as the screen is created, before any tap on resend.
        resendCode();
    }

    /** Sends a new code to the account's phone and restarts the countdown. */
    void resendCode() {
        // Cancelling and then starting makes each send begin a fresh 60-second countdown instead
        // of carrying on an older one.
        resendTimer.cancel();
        resendTimer.start();
        // The type argument 4 is the same number as the status that opens this screen; neither
        // outcome of the send is handled, so the countdown runs even if sending fails.
        sendMobileCode(XYSdk.userInfo.account, XYSdk.userInfo.mobile, 4, XYSdk.userInfo.verifyId, "", XYSdk.userInfo.id, XYSdk.userInfo.token, new ResultCallback() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the &key=value query from the user fields and the code the view holds now, encrypts
     * it onto the endpoint with AESencryption, sends it with Soul.get, and leaves the reply to
     * DynamicPasswordJsonCallback.
     */
    void submitCode() {
        StringBuilder sb = new StringBuilder();
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&verifyId=" + XYSdk.userInfo.verifyId);
        sb.append("&code=" + codeInput.getCodeText());
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/account/dynamicPassword"))
                .execute(new DynamicPasswordJsonCallback(this, new DynamicPasswordResponseType(this), this));
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from touching resendText after the screen is gone.
        resendTimer.cancel();
        super.onDestroy();
    }
}
