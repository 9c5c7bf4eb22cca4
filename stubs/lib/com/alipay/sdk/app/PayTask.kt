/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk, not served): only the member the app calls,
 * payV2(orderInfo, isShowPayLoading), whose result map carries "resultStatus" ("9000" paid, "6001" cancelled),
 * "result" and "memo". No payment happens here: every call answers cancelled (unpaid). The app sends its WECHAT
 * orders through this same stand-in (there is no WeChat SDK stand-in).
 * Only a test may switch it to answer paid, through its own call of PayTask.paidForTest = true.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /** Blocking in the real SDK: call it off the main thread. */
    fun payV2(orderInfo: String?, isShowPayLoading: Boolean): Map<String, String> {
        return if (paidForTest) {
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
        } else {
            mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户取消")
        }
    }

    companion object {
        /** Test-only switch: true makes payV2 answer paid ("9000"). Nothing in the app sets it. */
        @JvmStatic
        @Volatile
        var paidForTest = false
    }
}
