/*
 * RxJava subscriber bound to an XYPayCenter. Each emitted item is cast to XYCommonResp, so any
 * other type throws, and is handed to handleResult, whose body is empty; completion and errors are
 * ignored.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYCommonResp;

import rx.Subscriber;

class PayResponseSubscriber extends Subscriber {
    final XYPayCenter payCenter;

    PayResponseSubscriber(XYPayCenter payCenter) {
        super();
        this.payCenter = payCenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        handleResult((XYCommonResp) o);
    }

    public void handleResult(XYCommonResp resultCallback) {
    }
}
