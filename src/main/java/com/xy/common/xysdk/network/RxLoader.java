/*
 * Wraps RxJava 1 observables so their work runs on the IO scheduler and, for the network variants,
 * results arrive on the Android main thread; asyncNetworkSubscribe builds on asyncNetwork, which
 * builds on asyncTask.
 */
package com.xy.common.xysdk.network;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxLoader {
	/**
	 * @description: 转线程
	 *
	 */
	public static <T> Observable<T> asyncTask(Observable<T> observable) {
		// Unsubscribing on IO as well keeps the source's teardown off the thread that calls
		// unsubscribe.
		return observable.subscribeOn(Schedulers.io())
			.unsubscribeOn(Schedulers.io());
	}
	/**
	 * @description: 转线程
	 *
	 */
	public static <T> Observable<T> asyncNetwork(Observable<T> observable) {
		return asyncTask(observable).observeOn(AndroidSchedulers.mainThread());
	}
	/**
	 * @description: 异步网络任务，回调主线程
	 *
	 */
	public static <T> Subscription asyncNetworkSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
		Observable<T> temp = asyncNetwork(observable);
		return subscriber == null ? temp.subscribe() : temp.subscribe(subscriber);
	}
	/**
	 * @description:异步网络任务，回调主线程
	 *
	 */
	public static <T> Subscription asyncNetworkSubscribe(Observable<T> observable) {
		return asyncNetworkSubscribe(observable, null);
	}
}
