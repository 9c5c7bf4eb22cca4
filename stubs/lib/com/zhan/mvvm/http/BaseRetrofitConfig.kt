// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.http

import okhttp3.OkHttpClient

/**
 * What the app registers with RetrofitFactory.init: the OkHttpClient every service uses.
 */
abstract class BaseRetrofitConfig {
    abstract fun initOkHttpClient(): OkHttpClient
}
