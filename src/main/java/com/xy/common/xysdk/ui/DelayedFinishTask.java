/*
 * Runnable posted by BindSuccessCallback after a successful bind; when it runs, it finishes that
 * callback's activity.
 */
package com.xy.common.xysdk.ui;

class DelayedFinishTask implements Runnable {
    final BindSuccessCallback owner;

    DelayedFinishTask(BindSuccessCallback bindSuccessCallback) {
        this.owner = bindSuccessCallback;
    }

    public final void run() {
        owner.activity.finish();
    }
}
