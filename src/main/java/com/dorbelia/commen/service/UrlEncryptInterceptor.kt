/*
 * Replaces each outgoing request's path with an RSA-encrypted form from
 * UrlRsaEncodeUtils.encodePath, keeping the scheme, host and raw query. isDigit decides whether
 * the port is written out, and the rebuilt URL is swapped into a copy of the request.
 */
package com.dorbelia.commen.service

import java.io.IOException
import java.util.regex.Pattern
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class UrlEncryptInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url()  //获取请求的Url地址
        val list = url.pathSegments()    //获取Url路径集合
        // Segments are joined with "/" and no leading slash, so /api/user/info gives
        // api/user/info.
        val path = StringBuilder()
        val query = url.query()
        if (list.size > 0) {
            for (i in 0 until list.size) {
                if (i == 0) {
                    path.append(list[0])
                } else {
                    path.append("/" + list[i])
                }
            }
        }

        //进行Url的加密覆盖原来Url
        val httpUrl: HttpUrl = HttpUrl.parse(
            url.scheme() + "://" + url.host() + (if (isDigit(
                    url.host()
                )
            ) ":" + url.port()
            else "") + "/RoaVGWBm" + UrlRsaEncodeUtils.encodePath(path.toString()) + (if (query != null) "?" + query else "")
        )!!

        // The new path is "/RoaVGWBm" followed by encodePath's own prefixed output. The port is
        // kept only for numeric hosts such as 192.168.1.5. An unparsable string makes the !!
        // throw.
        val newBuilder = httpUrl.newBuilder()
        val build = newBuilder?.build()
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.url(build)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    // IP是否为整数
    private fun isInteger(str: String): Boolean {
        // An empty segment also matches, since the digits are optional.
        val pattern: Pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }

    // 判断host是否为数字IP格式
    private fun isDigit(host: String): Boolean {
        val strs: List<String> = host.split(".")
        var result = true
        strs.forEach {
            if (!isInteger(it)) { //其中一位不是整数 直接false
                result = false
            }
        }
        return result
    }

}
