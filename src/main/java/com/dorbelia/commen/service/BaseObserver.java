/*
 * Default handling of a Response<T> from an RxJava stream, so implementers usually supply only
 * onSuccess and onFailed. onNext sorts the response by its code, and onError turns a thrown error
 * into a toast. onSubscribe and onComplete do nothing, so nothing here keeps the Disposable.
 */
package com.dorbelia.commen.service;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.BaseApplication;
import com.dorbelia.commen.model.bean.Response;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.commen.utils.ToastUtils;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Describ:公共Observer
 * Java, so that callers may write BaseObserver<X?> and override onSuccess with X or X?.
 */
public interface BaseObserver<T> extends Observer<Response<T>> {
    @Override
    default void onSubscribe(Disposable d) {

    }

    /**
     * Only code 200 reaches onSuccess, and data may be null there. 401 and 402 go to login without
     * calling onFailed.
     */
    @Override
    default void onNext(Response<T> t) {
        switch (t.getCode()) {
            case 200:
                onSuccess(t.getData());
                break;

            // A null msg is replaced by the fallback text before the toast.
            case 500:
                // The toast is skipped for this one message, but onFailed still runs.
                if (!"当前无可用优惠券".equals(t.getMsg()))
                    ToastUtils.show(t.getMsg() != null ? t.getMsg() : "接口异常");
                onFailed();
                break;

            // Only onErrorMsg is called here. Its default does nothing, so there is no toast and
            // no onFailed unless it is overridden.
            case 400100:
                onErrorMsg(t.getMsg());
                break;

            // Unlike 402, 401 navigates to login with toHome set but leaves stored data untouched.
            case 401:
                ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation();
                break;

            case 402: {
                // 保留oss配置，清除其余本地数据后跳转登录
                String oss = SpUtils.getOss();
                // Order matters here. oss is read before clear wipes it and is saved again after.
                // The user, privacy-agreed and first-install values are then written explicitly
                // rather than left at their cleared state.
                SpUtils.clear(BaseApplication.mInstance);
                SpUtils.saveUser("");
                SpUtils.saveOss(oss);
                SpUtils.saveAgreePrivate(true);
                SpUtils.saveFirstInstall(false);
                ToastUtils.show(t.getMsg() != null ? t.getMsg() : "");
                ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation();
                break;
            }

            // Any other code, for example 403 or 0, toasts msg as given and calls onFailed.
            default:
                ToastUtils.show(t.getMsg());
                onFailed();
        }
    }

    @Override
    default void onError(Throwable e) {
        // Delegates to onErrorAble, so overriding that one method changes the handling of every
        // stream error.
        onErrorAble(e);
    }

    @Override
    default void onComplete() {

    }

    /**
     * Every throwable gives exactly one toast and then onFailed. Types not listed get the generic
     * message.
     */
    default void onErrorAble(Throwable e) {
        // The types are checked in order and the first match wins. A SocketTimeoutException is an
        // InterruptedIOException, not an InterruptedException, so it reaches its own branch below.
        if (e instanceof NullPointerException) {
            ToastUtils.show("接口挂了");
        } else if (e instanceof HttpException) {
            ToastUtils.show("Http错误");
        } else if (e instanceof ConnectException) {
            ToastUtils.show("连接错误");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.show("找不到主机");
        } else if (e instanceof InterruptedException) {
            ToastUtils.show("连接超时");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.show("请求超时");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ToastUtils.show("解析错误");
        } else {
            ToastUtils.show("未知错误");
        }
        onFailed();
    }

    /**
     * Called only for code 400100, and msg may be null.
     */
    default void onErrorMsg(String msg) {

    }

    void onSuccess(T value);

    /**
     * Called for code 500, for codes outside the handled set, and for every stream error; it is
     * not called for 400100, 401 or 402.
     */
    void onFailed();
}
