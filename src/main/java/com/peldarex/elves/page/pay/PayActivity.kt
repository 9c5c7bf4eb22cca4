/*
 * Lets the user pick one good and one payment method from two server-fed lists, then creates an
 * order and pays it. initData starts both list fetches, dataObserver fills the adapters when they
 * arrive, the pay button reads the selections and asks PayViewModel for an order, and a successful
 * order result leads to pay(). Selection lives in each item's selected flag, which the two click
 * listeners keep at one per list.
 */
package com.peldarex.elves.page.pay

import android.widget.Button

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.mm.common.base.BaseActivity
import com.mm.common.eventbus.EventMessage
import com.mm.common.utils.TbarUtils
import com.mm.data.bean.CreatePayOrderRsp
import com.peldarex.elves.R
import com.peldarex.elves.adapter.PayGoodAdapter
import com.peldarex.elves.adapter.PayMethodAdapter
import com.peldarex.elves.vm.PayViewModel
import com.zhan.mvvm.annotation.BindViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * 开通会员: 选择商品和支付方式, 服务端下单后交给支付服务付款.
 * 是否为会员只看服务端的设备信息, 付款结束后发送 10001 让 MainActivity 重新加载设备信息.
 */
class PayActivity : BaseActivity() {

    @BindViewModel
    lateinit var mPayViewModel: PayViewModel

    private val mPayGoodAdapter = PayGoodAdapter()
    private val mPayMethodAdapter = PayMethodAdapter()

    override fun getLayoutId() = R.layout.activity_pay

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.str_pay_title), true)
        findViewById<RecyclerView>(R.id.pay_rv_good).run {
            // Goods show three per row.
            layoutManager = GridLayoutManager(this@PayActivity, 3)
            adapter = mPayGoodAdapter
        }
        findViewById<RecyclerView>(R.id.pay_rv_method).run {
            layoutManager = LinearLayoutManager(this@PayActivity)
            adapter = mPayMethodAdapter
        }
    }

    override fun initListener() {
        super.initListener()
        // 单选: 点中的一项 selected, 其余取消
        mPayGoodAdapter.setOnItemClickListener { _, _, position ->
            mPayGoodAdapter.data.forEachIndexed { index, good -> good.selected = index == position }
            // Every row is redrawn because the click may have cleared the flag on an item anywhere
            // in the list.
            mPayGoodAdapter.notifyDataSetChanged()
        }
        mPayMethodAdapter.setOnItemClickListener { _, _, position ->
            mPayMethodAdapter.data.forEachIndexed { index, method -> method.selected = index == position }
            mPayMethodAdapter.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.pay_btn_pay).setOnClickListener {
            // firstOrNull gives null when no item is flagged, which the branches below turn into a
            // toast; goods are checked first, so with neither chosen only the goods prompt
            // appears.
            val good = mPayGoodAdapter.data.firstOrNull { it.selected }
            val method = mPayMethodAdapter.data.firstOrNull { it.selected }
            when {
                good == null -> showToast(R.string.str_pay_choose_good)
                method == null -> showToast(R.string.str_pay_choose_method)
                else -> mPayViewModel.createPayOrder(good.id, method.id)
            }
        }
    }

    override fun dataObserver() {
        super.dataObserver()

        quickObserveSuccess(mPayViewModel.mPayGoodResult) {
            // toMutableList hands the adapter its own copy of the list; a null result passes null
            // on.
            mPayGoodAdapter.setNewInstance(it?.toMutableList())
        }

        quickObserveSuccess(mPayViewModel.mPayMethodResult) {
            mPayMethodAdapter.setNewInstance(it?.toMutableList())
        }

        // quickObserve instead of quickObserveSuccess so failures also reach the user: the
        // server's message when it sends one, otherwise the generic order-failure text.
        quickObserve(mPayViewModel.mCreatePayOrderResult) {
            onSuccess {
                // A success carrying no order data is still shown as a failed order.
                if (it != null) {
                    pay(it)
                } else {
                    showToast(R.string.str_pay_order_fail)
                }
            }
            onFailure { showToast(it ?: getString(R.string.str_pay_order_fail)) }
            onException { showToast(R.string.str_pay_order_fail) }
        }
    }

    override fun initData() {
        super.initData()
        mPayViewModel.fetchPayGood()
        mPayViewModel.fetchPayMethod()
    }

    /**
     * 支付服务付款 (ALIPAY 与 WECHAT 都交给 PayTask); payV2 会阻塞, 放到 IO 线程.
     */
    private fun pay(order: CreatePayOrderRsp) {
        // lifecycleScope ties the payment coroutine to this activity and brings it back to the
        // main thread for the toasts and finish().
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // PayTask gets only the order number; the true argument asks it to show its own
                // loading UI, and the call returns the result fields as a map.
                PayTask(this@PayActivity).payV2(order.orderNo, true)
            }
            // Only resultStatus "9000" counts as paid; any other value, or a missing key, takes
            // the unpaid branch.
            val paid = result["resultStatus"] == "9000"
            // 付没付成都让 MainActivity 重新拉取设备信息(会员状态)
            EventBus.getDefault().post(EventMessage<Any>(10001))
            if (paid) {
                showToast(R.string.str_pay_success)
                // The screen closes only on success, so after an unpaid result the user can retry
                // with the same selections.
                finish()
            } else {
                showToast(R.string.str_pay_unpaid)
            }
        }
    }
}
