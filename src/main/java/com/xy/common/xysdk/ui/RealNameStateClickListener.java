/*
 * Puts the real-name activity back into its entry form, undoing the minor reminder from
 * RealNameAgeCheckCallback by clearing isMinorTip and isrefreshUi. One of three views is chosen,
 * in order: a pay prompt when isPayAction is set, a trial countdown when isAminorID is set, or
 * otherwise the standard prompt with a tappable service link. Every branch shows the name and card
 * fields and the close button, and hides promptOneText and the back button.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.ClickableTextHelper;

class RealNameStateClickListener implements View.OnClickListener {
    final XYRealNameActivity activity;

    RealNameStateClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isMinorTip = false;
        StringUtils.isrefreshUi = false;
        if (StringUtils.isPayAction) {
            this.activity.noTipsLayout.setVisibility(View.GONE);
            // A non-zero realnamerules uses the configured copy only when it is non-empty;
            // otherwise the prompt keeps whatever text it had. A zero value always uses the pay
            // string resource.
            if (StringUtils.realnamerules != 0) {
                if (!TextUtils.isEmpty(StringUtils.realnameremindcopywriter)) {
                    this.activity.promptText.setText(StringUtils.realnameremindcopywriter);
                }
            } else {
                this.activity.promptText.setText(this.activity.getString(ResourceUtils.getIdentifier(this.activity, "string", "xyyou_agreement_dialog_pay")));
            }

            this.activity.promptTwoText.setVisibility(View.GONE);
            this.activity.promptText.setVisibility(View.VISIBLE);
            this.activity.nameLayout.setVisibility(View.VISIBLE);
            this.activity.cardLayout.setVisibility(View.VISIBLE);
            this.activity.promptOneText.setVisibility(View.GONE);
            this.activity.okButton.setText("确定");
            XYRealNameActivity.titleView.setText(this.activity.getString(ResourceUtils.getIdentifier(this.activity, "string", "xyyou_user_real")));
            this.activity.closeButton.setVisibility(View.VISIBLE);
            this.activity.backButton.setVisibility(View.GONE);
        } else if (StringUtils.isAminorID) {
            this.activity.noTipsLayout.setVisibility(View.VISIBLE);
            this.activity.promptTwoText.setVisibility(View.VISIBLE);
            this.activity.promptText.setVisibility(View.GONE);
            this.activity.nameLayout.setVisibility(View.VISIBLE);
            this.activity.cardLayout.setVisibility(View.VISIBLE);
            this.activity.promptOneText.setVisibility(View.GONE);
            this.activity.promptTwoText.setText("完成实名且年满18岁即可无限时间畅玩");
            this.activity.okButton.setText("立即实名");
            // For touristsTime 30 the title reads 试玩倒计时：30分钟.
            XYRealNameActivity.titleView.setText("试玩倒计时：" + StringUtils.touristsTime + "分钟");
            this.activity.closeButton.setVisibility(View.VISIBLE);
            this.activity.backButton.setVisibility(View.GONE);
        } else {
            this.activity.noTipsLayout.setVisibility(View.GONE);
            this.activity.promptTwoText.setVisibility(View.GONE);
            this.activity.promptText.setVisibility(View.VISIBLE);
            this.activity.nameLayout.setVisibility(View.VISIBLE);
            this.activity.cardLayout.setVisibility(View.VISIBLE);
            this.activity.promptOneText.setVisibility(View.GONE);
            this.activity.okButton.setText("确定");
            XYRealNameActivity.titleView.setText(this.activity.getString(ResourceUtils.getIdentifier(this.activity, "string", "xyyou_user_real")));
            this.activity.closeButton.setVisibility(View.VISIBLE);
            this.activity.backButton.setVisibility(View.GONE);
            //实名协议
            String promptText = this.activity.getString(ResourceUtils.getIdentifier(this.activity, "string", "xyyou_agreement_realname"));
            // The link covers the last four characters, so a 20-character string links positions
            // 16 to 20. The string must have at least four characters, or the start goes negative.
            int highlightPoint = promptText.length() - 4;
            // This range, XYTheme.highLevelColor and a RealNameServiceLinkClickListener built from
            // this listener are handed to ClickableTextHelper, tying the linked text to the
            // service page.
            ClickableTextHelper.apply(activity, this.activity.promptText, promptText, true, XYTheme.highLevelColor, highlightPoint, promptText.length(),
                    0, false, 0, 0, new RealNameServiceLinkClickListener(this));
        }
    }
}
