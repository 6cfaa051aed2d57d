/*
 * Switches to the change-account screen. It shows loading, dismisses any open code dialog and
 * removes message 0 from the handler. It then starts XYChangeAccountActivity with isBack set to
 * true, hides loading and finishes this activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class ThemeChangeAccountClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    ThemeChangeAccountClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        // The dismissal is wrapped so that a failure there is only logged and does not stop the
        // switch.
        try {
            if(activity.codeDialog != null && activity.codeDialog.isShowing()) {
                activity.codeDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        activity.handler.removeMessages(0);
        activity.startActivity(new Intent(activity, XYChangeAccountActivity.class).putExtra("isBack", true));
        activity.dismissLoading();
        activity.finish();
    }
}
