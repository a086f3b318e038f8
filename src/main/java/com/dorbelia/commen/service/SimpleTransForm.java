/*
 * Supplies a reusable transformer for compose: upstream work is subscribed on the RxJava io
 * scheduler, and every emission, error and completion is delivered on the Android main thread.
 */
package com.dorbelia.commen.service;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/* 线程切换：请求在io线程，结果回到主线程 */
public class SimpleTransForm {
    public static <T> ObservableTransformer<T, T> Io2Main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
