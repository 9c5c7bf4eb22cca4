/*
 * Runs the three pay requests of PayActivity; each call starts a new request whose outcome reaches
 * the matching CommonLiveData.
 */
package com.peldarex.elves.vm

import com.mm.data.bean.CreatePayOrderRsp
import com.mm.data.bean.PayGoodRsp
import com.mm.data.bean.PayMethodRsp
import com.mm.data.repository.PayRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

/**
 * 商品、支付方式与下单; each result arrives in its matching LiveData.
 */
class PayViewModel : BaseViewModel<PayRepository>() {
    val mPayGoodResult = CommonLiveData<List<PayGoodRsp>>()
    val mPayMethodResult = CommonLiveData<List<PayMethodRsp>>()
    val mCreatePayOrderResult = CommonLiveData<CreatePayOrderRsp>()

    fun fetchPayGood() {
        superLaunchRequest(mPayGoodResult) { repository.fetchPayGood() }
    }

    fun fetchPayMethod() {
        superLaunchRequest(mPayMethodResult) { repository.fetchPayMethod() }
    }

    /**
     * Takes only the chosen good and method ids; price and pay type come back from the server,
     * e.g. good 1 with method 2 gives a 12.00 WECHAT order from the test server.
     */
    fun createPayOrder(goodsId: Int, payMethodId: Int) {
        superLaunchRequest(mCreatePayOrderResult) { repository.createPayOrder(goodsId, payMethodId) }
    }
}
