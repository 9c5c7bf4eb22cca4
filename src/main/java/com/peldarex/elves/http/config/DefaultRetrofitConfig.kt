package com.peldarex.elves.http.config

import b.s.c.b.a_2

import com.peldarex.elves.http.interceptor.CommonInterceptor
import com.zhan.mvvm.http.BaseOkHttpClient
import com.zhan.mvvm.http.BaseRetrofitConfig

import okhttp3.OkHttpClient

/**
 * Every client built from this config runs CommonInterceptor, which adds the shared headers to
 * each request.
 */
class DefaultRetrofitConfig : BaseRetrofitConfig() {
    override fun initOkHttpClient(): OkHttpClient {
        return BaseOkHttpClient.create(
            CommonInterceptor(),
            a_2(false)
        )
    }
}
