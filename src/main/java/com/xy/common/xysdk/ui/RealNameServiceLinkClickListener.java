/*
 * Click target for the highlighted link that RealNameStateClickListener builds; it reaches the
 * activity through that parent listener and opens XYServiceActivity.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class RealNameServiceLinkClickListener implements View.OnClickListener {

    final RealNameStateClickListener parent;

    RealNameServiceLinkClickListener(RealNameStateClickListener realNameStateClickListener) {
        parent = realNameStateClickListener;
    }

    @Override
    public void onClick(View view) {
        parent.activity.startActivity(new Intent(parent.activity, XYServiceActivity.class));
    }
}
