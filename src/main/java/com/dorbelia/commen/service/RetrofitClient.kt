/*
 * Builds the Retrofit instance for the shop API with Gson conversion and RxJava2 call adapters.
 * Its OkHttp client runs a first interceptor that attaches the bearer token and device headers to
 * each request, then a body-level logger that masks the Authorization header. Each get() call
 * builds a fresh client and Retrofit instead of reusing the previous one.
 */
package com.dorbelia.commen.service

import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.SystemUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Describ:RetrofitClient 封装单例类, 实现网络请求
 */
object RetrofitClient {
    private var mOkHttpBuilder: OkHttpClient.Builder? = null
    private var mLogging: HttpLoggingInterceptor? = null
    private lateinit var mRetrofit: Retrofit
    /**
     * Holds the URL of the latest request that passed the header interceptor, and nothing in this
     * object reads it.
     */
    private var mLastUrl = ""
    /** The shop API server; the System property "shop.api.url" points runs and tests at the local stand-in. */
    var baseUrl: String = System.getProperty("shop.api.url") ?: "https://api.shop.example"
    fun get(): Retrofit {
        //OKHTTP
        mOkHttpBuilder =
            OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    val token = SpUtils.getToken()
                    val builder = chain.request().newBuilder()
                    val url = chain.request().url().url()
                    // The token is skipped when empty and for the scenes-list endpoint, which is
                    // always sent without it.
                    if (token.isNotEmpty() && !url.toString()
                            .contains("/goods/scenes/getScenesList")
                    ) {
                        builder.addHeader(
                            "Authorization", "Bearer $token"
                        )
                    }
                    val request = builder.addHeader("Connection", "close")
                        .addHeader("PLATFORM", "android")
                        .addHeader("VRESION", SystemUtil.getVerName(BaseApplication.mInstance))
                        .addHeader("SYSTEM", SystemUtil.getSystemVersion())
                        .addHeader(
                            "DEVICENAME",
                            SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel()
                        ).build()
                    mLastUrl = url.toString()
                    chain.proceed(request)
                })
        //日志拦截器
        mLogging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            if (message.startsWith("Authorization:", true)) {
                HttpLoggingInterceptor.Logger.DEFAULT.log("Authorization: ***")
            } else {
                HttpLoggingInterceptor.Logger.DEFAULT.log(message)
            }
        })
        mLogging!!.level = HttpLoggingInterceptor.Level.BODY
        // The logger is added after the header interceptor, so the logged request already includes
        // those headers.
        mOkHttpBuilder?.interceptors()?.add(mLogging)
        //retrofit使用rxjava
        mRetrofit = Retrofit.Builder()
            .client(mOkHttpBuilder?.build())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return mRetrofit
    }

}
