/*
 * Builds the OkHttp client for the Retrofit setup, passing BaseOkHttpClient.create the
 * header-adding CommonInterceptor and a logging interceptor whose level is NONE.
 */
package com.peldarex.elves.http.config

import okhttp3.logging.HttpLoggingInterceptor

import com.peldarex.elves.http.interceptor.CommonInterceptor
import com.zhan.mvvm.http.BaseOkHttpClient
import com.zhan.mvvm.http.BaseRetrofitConfig

import okhttp3.OkHttpClient

class DefaultRetrofitConfig : BaseRetrofitConfig() {
    override fun initOkHttpClient(): OkHttpClient {
        return BaseOkHttpClient.create(
            CommonInterceptor(),
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        )
    }
}
