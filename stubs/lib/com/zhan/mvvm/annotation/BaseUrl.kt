// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.annotation

/**
 * Base url of a Retrofit service interface; RetrofitFactory.create reads it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl(val value: String)
