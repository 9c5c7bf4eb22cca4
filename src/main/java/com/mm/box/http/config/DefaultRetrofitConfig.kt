package com.mm.box.http.config

import b.l.a.b.a.LogInterceptor
import com.mm.box.http.interceptor.CommonInterceptor
import com.zhan.mvvm.http.BaseOkHttpClient
import com.zhan.mvvm.http.BaseRetrofitConfig
import okhttp3.OkHttpClient

/**
 * Builds the OkHttpClient with CommonInterceptor and LogInterceptor(false) as its interceptors.
 */
class DefaultRetrofitConfig : BaseRetrofitConfig() {
    override fun initOkHttpClient(): OkHttpClient {
        return BaseOkHttpClient.create(
            CommonInterceptor(),
            LogInterceptor(false)
        )
    }
}
