// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.http

import com.zhan.mvvm.annotation.BaseUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates Retrofit services: one Retrofit (Gson converter) per base url, all sharing the OkHttpClient
 * of the config registered with [init] (a plain BaseOkHttpClient until then).
 */
object RetrofitFactory {

    /** When set, this system property replaces every @BaseUrl (a local server in place of the hosts). */
    const val BASE_URL_PROPERTY = "retrofit.base.url"

    private var config: BaseRetrofitConfig? = null
    private var client: okhttp3.OkHttpClient? = null
    private val retrofits = HashMap<String, Retrofit>()

    @Synchronized
    fun init(config: BaseRetrofitConfig) {
        this.config = config
        client = null
        retrofits.clear()
    }

    @Synchronized
    fun <T> create(service: Class<T>): T {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY)
            ?: service.getAnnotation(BaseUrl::class.java)?.value
            ?: throw IllegalArgumentException("${service.name} has no @BaseUrl")
        val retrofit = retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit.create(service)
    }

    private fun client(): okhttp3.OkHttpClient =
        client ?: (config?.initOkHttpClient() ?: BaseOkHttpClient.create()).also { client = it }
}
