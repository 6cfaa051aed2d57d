/*
 * Implements back navigation over the owner's pageStack of page ids, and finishes the activity
 * when no earlier page remains.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    XYForgetPWActivity owner;

    BackClickListener(XYForgetPWActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 返回上一页，没有上一页则关闭
        if (owner.pageStack != null && owner.pageStack.size() > 1) {
            // The target is read before the top entry is removed. For example, with stack [1,3,5],
            // page 3 is shown and the stack becomes [1,3].
            int page = owner.pageStack.get(owner.pageStack.size() - 2);
            owner.pageStack.remove(owner.pageStack.size() - 1);
            owner.showPage(page, true);
        } else {
            owner.finish();
        }
    }
}
