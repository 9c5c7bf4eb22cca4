/*
 * Fetches goods and payment methods and creates an order; callers get each BaseResponse as
 * returned, without a success check.
 */
package com.mm.data.repository

import com.mm.data.api.ApiMainService
import com.mm.data.bean.BaseResponse
import com.mm.data.bean.CreatePayOrderRsp
import com.mm.data.bean.PayGoodRsp
import com.mm.data.bean.PayMethodRsp
import com.zhan.mvvm.http.RetrofitFactory
import com.zhan.mvvm.mvvm.BaseRepository

/**
 * 商品、支付方式、创建订单
 */
class PayRepository : BaseRepository() {

    private val service by lazy { RetrofitFactory.create(ApiMainService::class.java) }

    suspend fun fetchPayGood(): BaseResponse<List<PayGoodRsp>> = service.fetchPayGood()

    suspend fun fetchPayMethod(): BaseResponse<List<PayMethodRsp>> = service.fetchPayMethod()

    /**
     * The ids are sent as a map with keys goodsId and payMethodId; for example, goods 3 with
     * method 1 becomes {goodsId=3, payMethodId=1}.
     */
    suspend fun createPayOrder(goodsId: Int, payMethodId: Int): BaseResponse<CreatePayOrderRsp> =
        service.createPayOrder(mapOf("goodsId" to goodsId, "payMethodId" to payMethodId))
}
