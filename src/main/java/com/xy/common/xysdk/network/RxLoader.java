package com.xy.common.xysdk.network;

import rx.d.a;
import rx.d_2;
import rx.j;
import rx.k;

public class RxLoader {
	/**
	 * @description: 转线程
	 *
	 */
	public static <T> d_2<T> asyncTask(d_2<T> observable) {
		// Subscription and unsubscription both run on the same scheduler.
		return observable.subscribeOn(a.d())
			.unsubscribeOn(a.d());
	}
	/**
	 * @description: 转线程
	 *
	 */
	public static <T> d_2<T> asyncNetwork(d_2<T> observable) {
		return asyncTask(observable).observeOn(rx.a.b.a.a());
	}
	/**
	 * @description: 异步网络任务，回调主线程
	 *
	 */
	public static <T> k asyncNetworkSubscribe(d_2<T> observable, j<T> subscriber) {
		d_2<T> temp = asyncNetwork(observable);
		// A null subscriber still starts the stream, just with no callbacks.
		return subscriber == null ? temp.subscribe() : temp.subscribe(subscriber);
	}
	/**
	 * @description:异步网络任务，回调主线程
	 *
	 */
	public static <T> k asyncNetworkSubscribe(d_2<T> observable) {
		return asyncNetworkSubscribe(observable, null);
	}
}
