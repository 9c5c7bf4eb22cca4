// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.bean

/**
 * What BaseViewModel.superLaunchRequest needs from a server answer; the app's BaseResponse implements it.
 */
interface IResponse<out T> {
    val data: T?
    val msg: String?
    fun isSuccess(): Boolean
}
