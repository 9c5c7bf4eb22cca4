package com.mm.box.http.config

import com.peldarex.elves.http.interceptor.CommonInterceptor
import com.zhan.mvvm.http.BaseOkHttpClient
import com.zhan.mvvm.http.BaseRetrofitConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the OkHttpClient with CommonInterceptor and a logging interceptor set to Level.NONE (no logging).
 */
class DefaultRetrofitConfig : BaseRetrofitConfig() {
    override fun initOkHttpClient(): OkHttpClient {
        return BaseOkHttpClient.create(
            CommonInterceptor(),
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        )
    }
}
