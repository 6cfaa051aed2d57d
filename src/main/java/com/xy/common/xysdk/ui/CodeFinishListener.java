package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.widget.XY_CodeView;

/**
 * Submits the SMS code (type 3) as soon as all six boxes are filled.
 */
class CodeFinishListener implements XY_CodeView.CodeCompleteListener {
    final XYAccountManagementActivity activity;

    CodeFinishListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        if (code.length() == 6) {
            activity.submitVerifyCode(3);
        }
    }
}
