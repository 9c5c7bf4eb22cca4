/*
 * Runs the view models, BaseActivity and the HTTP client setup under Robolectric against a local
 * stub server. setUp takes the server's base URL from Host, requests go out through the view
 * models, and the call and ok helpers watch one CommonLiveData's success, failure and exception
 * channels and demand exactly one delivery. Probe records BaseActivity's hook order and what
 * quickObserve routes, MainActivity is driven by event 10001, and tearDown points
 * retrofit.base.url back at the server after a test redirects it.
 */
package com.mm.data

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.mm.box.R
import com.mm.common.base.BaseActivity
import com.mm.common.eventbus.EventMessage
import com.mm.data.bean.DeviceInitReq
import com.mm.data.bean.DeviceInitRsp
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.http.config.DefaultRetrofitConfig
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.vm.AppViewModel
import com.peldarex.elves.vm.DeviceViewModel
import com.peldarex.elves.vm.HeroViewModel
import com.peldarex.elves.vm.PayViewModel
import com.peldarex.elves.vm.QualityViewModel
import com.zhan.mvvm.annotation.BindViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import testsupport.Host
import java.net.ServerSocket

/** The MVVM bases and screens over the repositories, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /** A screen on BaseActivity that writes down its hooks and what reaches its quickObserve callbacks. */
    class Probe : BaseActivity() {
        /**
         * The BindViewModel fields must already hold instances when initView runs, which its log
         * line records.
         */
        @BindViewModel lateinit var hero: HeroViewModel
        @BindViewModel lateinit var app: AppViewModel
        val log = mutableListOf<String>()

        override fun getLayoutId() = R.layout.activity_splash
        override fun initView() {
            // Logs whether the layout is inflated and both view models are injected at the first
            // hook.
            log += "initView ${findViewById<View>(R.id.splash_cl_container) != null} ${::hero.isInitialized && ::app.isInitialized}"
        }
        override fun initListener() { log += "initListener" }
        override fun dataObserver() {
            log += "dataObserver"
            // One routing block for any CommonLiveData: each outcome becomes a log line prefixed
            // ok, fail or ex, and exceptions log only their class name.
            fun <T> watch(live: CommonLiveData<T>) = quickObserve(live) {
                onSuccess { log += "ok $it" }
                onFailure { log += "fail $it" }
                onException { log += "ex ${it.javaClass.simpleName}" }
            }
            watch(hero.mHeroDetailResult)
            watch(app.mAppConfigResult)
        }
        override fun initData() { log += "initData" }
    }

    private lateinit var base: String

    /**
     * Host.server() gives the stub server's base URL, kept so tearDown can restore it.
     */
    @Before fun setUp() { base = Host.server() }

    /**
     * Undoes the first test's redirect to a closed port, so later tests reach the server again.
     */
    @After fun tearDown() { System.setProperty("retrofit.base.url", base) }

    /** Starts a request and returns the one delivery it made: "ok"/"fail"/"ex" to its payload. */
    private fun <T> call(live: CommonLiveData<T>, start: () -> Unit): Pair<String, Any?> {
        val seen = mutableListOf<Pair<String, Any?>>()
        // The value itself carries success; failure and exception are separate LiveData on the
        // same object.
        val channels = listOf<Pair<String, LiveData<*>>>("ok" to live, "fail" to live.failure, "ex" to live.exception)
        // observeForever needs no lifecycle owner; each observer stays paired with its LiveData so
        // it can be removed.
        val observers = channels.map { (kind, data) -> data to Observer<Any?> { seen += kind to it }.also { data.observeForever(it) } }
        // A LiveData already holding a value hands it to a new observer at once, so anything seen
        // on registration is dropped before the request starts.
        seen.clear()
        start()
        settleUntil { seen.isNotEmpty() }
        // After the first delivery a further half-second wait gives a second delivery, on any
        // channel, time to arrive, and the size check then rejects it.
        Host.settle(500)
        // Removing the observers keeps later calls on the same LiveData from being counted here.
        observers.forEach { (data, o) -> data.removeObserver(o) }
        assertEquals("$seen", 1, seen.size)
        return seen[0]
    }

    /** Runs the main looper until [done] (at most ~15 s real time: the first calls load many classes). */
    private fun settleUntil(done: () -> Boolean) = repeat(100) { if (!done()) Host.settle(500) }

    /** The probe's next log line after [start]. */
    private fun Probe.next(start: () -> Unit): String {
        // Only a line added after this size ends the wait, and the newest line is returned.
        val n = log.size
        start()
        settleUntil { log.size > n }
        return log.last()
    }

    /**
     * The observers see Any?, so the payload is cast back to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ok(live: CommonLiveData<T>, start: () -> Unit): T? =
        call(live, start).let { (kind, data) -> assertEquals("$data", "ok", kind); data as T? }

    @Test
    fun screenBase_injectsViewModels_runsHooksInOrder_routesSuccessFailureException() {
        // setup() runs the whole create-start-resume sequence, so all four hooks have run when the
        // log is read.
        val probe = Robolectric.buildActivity(Probe::class.java).setup().get()
        assertEquals(listOf("initView true true", "initListener", "dataObserver", "initData"), probe.log)
        // The same instance from the activity's ViewModelProvider shows the injected field is the
        // activity-scoped view model.
        assertSame(ViewModelProvider(probe).get(HeroViewModel::class.java), probe.hero)

        val detail = probe.next { probe.hero.fetchHeroDetail("亚瑟", "aqq") }
        // Checks one field from the start of the printed data class and one from its middle.
        assertTrue(detail, detail.startsWith("ok HeroDetailRsp(area=东城区") && "guobiao=6021" in detail)

        // a hero the server does not know: code != 200 -> onFailure with the server's msg
        assertEquals("fail 未找到该英雄", probe.next { probe.hero.fetchHeroDetail("无此英雄", "aqq") })

        // server unreachable -> onException
        System.setProperty("retrofit.base.url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there and
        // the request made after the property change fails to connect.
        assertEquals("ex ConnectException", probe.next { probe.app.fetchAppConfig() })
    }

    @Test
    fun mainScreen_deviceInfoNeedsTheToken_event10001ReloadsIt() {
        // The device id stored at app start is what the stub server keys registration and VIP
        // status on.
        val id = SPUtils.getInstance().getString("SP_DEVICE_ID")
        assertTrue("App writes the device id", id.isNotEmpty())
        val device = DeviceViewModel()
        // Registers the device and keeps the token the server issues for it.
        val token = ok(device.mInitDeviceResult) {
            device.initDevice(DeviceInitReq("Google", "Pixel", "[arm64-v8a]", "35", false, false, false, id))
        }!!.token
        // After registration the check reports the device as initialised, with the same token.
        assertEquals(DeviceInitRsp(true, token), ok(device.mCheckInitResult) { device.checkDeviceInit() })
        StubServer.setVip(id, true)
        // VIP is on for this device only inside the try; finally turns it off so other tests see a
        // non-VIP device.
        try {
            // no token stored: /device/info refuses the unknown device, nothing is stored
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The refusal shows up on the failure channel, so the wait ends there.
            settleUntil { controller.get().mDeviceViewModel.mDeviceInfoResult.failure.value != null }
            // A failed load stores nothing under SP_DEVICE_INFO, so SpConfig reports no info.
            assertNull(SpConfig.getDeviceInfo())

            SPUtils.getInstance().put("SP_DEVICE_TOKEN", token)
            // The still-open MainActivity reacts to event 10001 by requesting device info again,
            // now with the stored token.
            EventBus.getDefault().post(EventMessage<Any>(10001))
            settleUntil { SpConfig.getDeviceInfo() != null }
            // The stored info carries the VIP flag set on the server.
            assertTrue(SpConfig.getDeviceInfo()!!.vipStatus)

            // the order is recorded for the device the token names, unpaid
            val pay = PayViewModel()
            val order = ok(pay.mCreatePayOrderResult) { pay.createPayOrder(1, 2) }!!
            assertEquals("WECHAT" to "12.00", order.payType to order.price)
            // The last order the server recorded must match this one field by field.
            assertEquals(StubServer.Order(order.orderNo, id, 1, 2, "12.00"), StubServer.orders().last())
            controller.destroy()
        } finally {
            StubServer.setVip(id, false)
        }
    }

    @Test
    fun commonInterceptor_sendsTheQueryAsEncoded() {
        // Captured inside the interceptor below, which answers with an empty 200 itself, so no
        // request leaves the process.
        var sent: Request? = null
        // The added interceptor runs after those initOkHttpClient installs, so it sees the request
        // as they left it.
        val client = DefaultRetrofitConfig().initOkHttpClient().newBuilder().addInterceptor {
            sent = it.request()
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build()
        }.build()
        // %26 and %20 encode & and space inside one value; reading back "a&b c" shows the value
        // stayed one parameter and was not split at the &.
        client.newCall(Request.Builder().url("$base/face/detail?name=a%26b%20c&id=1").build()).execute().close()
        assertEquals("a&b c", sent!!.url().queryParameter("name"))
        // id still parses as its own parameter.
        assertEquals("1", sent!!.url().queryParameter("id"))
    }

    @Test
    fun repositories_returnTheServersData() {
        val app = AppViewModel()
        // Each ok call asserts a success delivery and returns the decoded data for one field
        // check.
        assertEquals("TAG_CUSTOMER_SERVICE", ok(app.mAppConfigResult) { app.fetchAppConfig() }!![0].tag)
        assertEquals("WORD", ok(app.mAppNoticeResult) { app.fetchAppNotice() }!!.noticeType)
        assertEquals(2, ok(app.mAppBannerResult) { app.fetchAppBanner() }!!.size)
        // no update: the server answers success with null data, still delivered as success
        StubServer.setUpdate(false)
        assertNull(ok(app.mAppUpdateResult) { app.checkAppUpdate() })

        val quality = QualityViewModel()
        assertEquals("CJZC", ok(quality.mQualityAIResult) { quality.fetchQualityAiConfig() }!!.iniType)
        assertEquals("120帧流畅", ok(quality.mQualityFunctionResult) { quality.fetchQualityFunction() }!![0].name)

        val pay = PayViewModel()
        // The list comparison checks the order of the goods as well as their prices.
        assertEquals(listOf("12.00", "30.00", "68.00"), ok(pay.mPayGoodResult) { pay.fetchPayGood() }!!.map { it.price })
        assertEquals(listOf("ALIPAY", "WECHAT"), ok(pay.mPayMethodResult) { pay.fetchPayMethod() }!!.map { it.payType })

        val hero = HeroViewModel()
        assertEquals("亚瑟", ok(hero.mHeroListResult) { hero.fetchHeroList() }!![0].cname)
    }
}
