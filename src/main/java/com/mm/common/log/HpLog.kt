/*
 * Thin wrapper over android.util.Log that logs info and error messages under one fixed tag.
 */
package com.mm.common.log

import android.util.Log

/**
 * 日志工具, 统一 tag
 */
object HpLog {

    private const val TAG = "HpLog"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
