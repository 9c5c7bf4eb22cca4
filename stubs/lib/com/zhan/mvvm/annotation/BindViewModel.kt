// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.annotation

/**
 * Marks a `lateinit var` view model field that the screen base classes fill in before initView.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindViewModel
