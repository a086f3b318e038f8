package com.dorbelia.commen.service

import com.alibaba.android.arouter.launcher.ARouter
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.model.bean.Response
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.ToastUtils
import com.google.gson.JsonParseException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Describ:公共Observer
 */
interface BaseObserver<T : Any> : Observer<Response<T>> {
    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Only code 200 reaches onSuccess, and data may be null there. 401 and 402 go to login without
     * calling onFailed.
     */
    override fun onNext(t: Response<T>) {
        when (t.code) {
            200 -> {
                onSuccess(t.data)
            }

            500 -> {
                // The toast is skipped for this one message, but onFailed still runs.
                if (t.msg != "当前无可用优惠券")
                    ToastUtils.show(t.msg ?: "接口异常")
                onFailed()
            }

            // Only onErrorMsg is called here. Its default does nothing, so there is no toast and
            // no onFailed unless it is overridden.
            400100 -> {
                onErrorMsg(t.msg)
            }

            401 -> {
                ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation()
            }

            402 -> {
                // 保留oss配置，清除其余本地数据后跳转登录
                val oss = SpUtils.getOss()
                SpUtils.clear(BaseApplication.mInstance)
                SpUtils.saveUser("")
                SpUtils.saveOss(oss)
                SpUtils.saveAgreePrivate(true)
                SpUtils.saveFirstInstall(false)
                ToastUtils.show(t.msg ?: "")
                ARouter.getInstance().build("/login/login").withBoolean("toHome", true).navigation()
            }

            else -> {
                ToastUtils.show(t.msg)
                onFailed()
            }
        }
    }

    override fun onError(e: Throwable) {
        onErrorAble(e)
    }

    override fun onComplete() {

    }

    /**
     * Every throwable gives exactly one toast and then onFailed. Types not listed get the generic
     * message.
     */
    fun onErrorAble(e: Throwable?) {
        if (e is NullPointerException) {
            ToastUtils.show("接口挂了")
        } else if (e is HttpException) {
            ToastUtils.show("Http错误")
        } else if (e is ConnectException) {
            ToastUtils.show("连接错误")
        } else if (e is UnknownHostException) {
            ToastUtils.show("找不到主机")
        } else if (e is InterruptedException) {
            ToastUtils.show("连接超时")
        } else if (e is SocketTimeoutException) {
            ToastUtils.show("请求超时")
        } else if (e is JsonParseException || e is JSONException || e is ParseException) {
            ToastUtils.show("解析错误")
        } else {
            ToastUtils.show("未知错误")
        }
        onFailed()
    }

    fun onErrorMsg(msg: String) {

    }

    fun onSuccess(value: T?)

    fun onFailed()
}
