/*
 * Wraps every API reply so the framework's IResponse can check it; only code 200 counts as
 * success.
 */
package com.mm.data.bean

import com.zhan.mvvm.bean.IResponse

/**
 * 接口统一返回格式：{"code":200,"msg":"ok","data":...}
 * code 为 200 时请求成功，其余为失败，msg 为失败原因。
 */
data class BaseResponse<T>(
    val code: Int,
    override val msg: String?,
    override val data: T?
) : IResponse<T> {

    override fun isSuccess(): Boolean = code == 200
}
