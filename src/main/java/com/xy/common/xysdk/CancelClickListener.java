/*
 * Dismisses the given general-purpose dialog when its cancel view is clicked, and does nothing
 * else.
 */
package com.xy.common.xysdk;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GeneralDialog dialog;

    CancelClickListener(GeneralDialog generalDialog) {
        dialog = generalDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
