/*
 * Covers PayActivity's lists of goods and methods, the order request to the stub server and what
 * follows it, and WebViewActivity's title, back handling and JavaScript bridge. The pay tests lay
 * out the RecyclerViews by hand, click their rows, press pay, then poll with until, since the
 * order runs off the main thread. They then check the stub server's recorded orders and the device
 * info kept in SPUtils. PayTask.paidForTest is a static switch the first test sets, and tearDown
 * clears it so later tests get an unpaid answer. The web test drives the shadow WebView's history,
 * chrome client and JavaScript interface directly.
 */
package com.peldarex.elves.page.pay

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mm.box.browser.WebViewActivity
import com.mm.box.browser.js.AndroidInterface
import com.peldarex.elves.R
import com.peldarex.elves.adapter.PayGoodAdapter
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.page.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.Host
import java.net.URL

/** Pay (goods, methods, order, billing stand-in, VIP from the server) and the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class PayWebTest {

    private val sp get() = SPUtils.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Starts the stub server; the web test calls it again to get the base URL.
        Host.server()
    }

    @After
    fun tearDown() {
        PayTask.paidForTest = false
    }

    /**
     * Text of the latest toast, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The pay step runs on Dispatchers.IO: settle until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Up to 40 × 200 ms, about eight seconds; the final assertTrue fails the test if done
        // still does not hold.
        repeat(40) { if (done()) return; Host.settle(200) }
        assertTrue(done())
    }

    /**
     * A fixed 1080×1920 measure and layout binds the rows, since findViewHolderForAdapterPosition
     * gives null for rows not laid out.
     */
    private fun layout(rv: RecyclerView) {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    /** Taps row [i] of the list [rvId], as a user would. */
    private fun pick(pay: PayActivity, rvId: Int, i: Int): RecyclerView {
        val rv = pay.findViewById<RecyclerView>(rvId)
        layout(rv)
        // Layout runs again after the click so rows rebound by the selection change are current
        // when callers read them.
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        layout(rv)
        return rv
    }

    @Test
    fun payFromMine_ordersChosenGoodAndMethod_vipStaysWhatServerSays() {
        sp.put("SP_AGREE_PROTOCOL", true) // the splash registers the device and stores its token
        val splash = Host.launch(SplashActivity::class.java)
        // Four seconds let the splash register the device before it moves on.
        Host.settle(4000)
        val main = Host.follow(splash, MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_bnv_menu).selectedItemId = R.id.menu_main_mine
        Host.settle(300)
        main.findViewById<View>(R.id.mine_ll_pay_vip).performClick()
        val pay = Host.follow(main, PayActivity::class.java)

        // Picking row 0 then row 1 checks that selection moves, leaving only the second good
        // selected.
        pick(pay, R.id.pay_rv_good, 0)
        val goods = pick(pay, R.id.pay_rv_good, 1)
        val methods = pick(pay, R.id.pay_rv_method, 1)
        assertEquals(listOf(false, true, false), (goods.adapter as PayGoodAdapter).data.map { it.selected })
        // createdFromResId tells which drawable resource the select mark was made from.
        fun mark(i: Int) = methods.findViewHolderForAdapterPosition(i)!!.itemView
            .findViewById<ImageView>(R.id.method_iv_select).drawable.let { shadowOf(it).createdFromResId }
        assertEquals(listOf(R.drawable.ic_unselect, R.drawable.ic_select), listOf(mark(0), mark(1)))

        // billing stand-in answers unpaid: order recorded, page stays, MainActivity reloads an unpaid device
        sp.remove("SP_DEVICE_INFO")
        val payButton = pay.findViewById<View>(R.id.pay_btn_pay)
        payButton.performClick()
        until { toast() == "支付未完成" }
        val order = StubServer.orders().single()
        // Ids 2 and 2 belong to the second good and the second method in the served lists, and the
        // order is recorded as unpaid.
        assertEquals(listOf(2, 2, false), listOf(order.goodsId, order.payMethodId, order.paid))
        until { SpConfig.getDeviceInfo() != null }
        assertFalse(SpConfig.getDeviceVipStatus())
        // An unpaid answer leaves the pay page open.
        assertFalse(pay.isFinishing)

        // a paid answer closes the page, yet VIP is still only what the server's device info says
        PayTask.paidForTest = true
        // Cleared again so this reload is observed afresh.
        sp.remove("SP_DEVICE_INFO")
        payButton.performClick()
        until { pay.isFinishing }
        assertEquals("支付成功", toast())
        // The paid attempt adds a second order rather than updating the first.
        assertEquals(2, StubServer.orders().size)
        until { SpConfig.getDeviceInfo() != null }
        // Even after a paid answer, VIP is false because the reloaded device info from the server
        // says so.
        assertFalse(SpConfig.getDeviceVipStatus())
    }

    @Test
    fun payWithMissingSelection_toastsAndOrdersNothing_unknownDeviceRefused() {
        val pay = Host.launch(PayActivity::class.java) // no device registered
        val payButton = pay.findViewById<View>(R.id.pay_btn_pay)
        // The good is checked before the method, and both checks happen before any request.
        payButton.performClick()
        assertEquals("请选择套餐", toast())
        pick(pay, R.id.pay_rv_good, 2)
        payButton.performClick()
        assertEquals("请选择支付方式", toast())

        pick(pay, R.id.pay_rv_method, 0)
        payButton.performClick()
        // The order request reaches the server, which refuses it; until waits for the server's
        // message toast.
        until { toast() == "设备未初始化" } // the server's message for an order without a device token
        // The refused order is not recorded, and the page stays open.
        assertTrue(StubServer.orders().isEmpty())
        assertFalse(pay.isFinishing)
    }

    /**
     * Depth-first search for the first WebView under v, or null.
     */
    private fun webViewIn(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    private fun pressBack(web: WebViewActivity) {
        // Both down and up are sent, as a real key press would, since back may be handled on
        // either.
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.settle(200)
    }

    @Test
    fun webPage_fromServer_titleBackAndJsCallsReachInvokeFun() {
        // Host.server() returns the base URL, which the page and history URLs are built on.
        val base = Host.server()
        val url = "$base/files/customer_service.html"
        val web = Host.launch(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.KEY_WEB_URL, url))
        val view = webViewIn(web.findViewById(R.id.browser_ll_main))!!
        val shadow = shadowOf(view)
        // The activity loads the URL passed in the intent extra.
        assertEquals(url, shadow.lastLoadedUrl)

        // Robolectric runs no page: hand the served page's title to the chrome client
        val title = Regex("<title>(.*)</title>").find(URL(url).readText())!!.groupValues[1]
        // Handing the title to the chrome client must set the activity's title bar.
        shadow.webChromeClient.onReceivedTitle(view, title)
        assertEquals("在线客服", web.findViewById<TextView>(R.id.common_tv_title).text.toString())

        // back goes back in the page first, then closes (the page went on to a second one)
        shadow.pushEntryToHistory(url)
        // The second entry becomes the current page, so the first back has a page to return to.
        shadow.pushEntryToHistory("$base/files/notice.html")
        pressBack(web)
        // The first back only returns to the first page; the second, with no history left,
        // finishes the activity.
        assertEquals(url, view.url)
        assertFalse(web.isFinishing)
        pressBack(web)
        assertTrue(web.isFinishing)

        // the page's JavaScript object
        val js = shadow.getJavascriptInterface("Android") as AndroidInterface
        // Each call dispatches by method name with a JSON argument, then settles so any started
        // activity or toast appears.
        fun call(method: String, json: String) { js.invokeFun(method, json); Host.settle(300) }
        val next = { shadowOf(app).nextStartedActivity }

        call("jumpByUri", """{"uri":"market://details?id=x"}""")
        // No installed app resolves the market URI, so a toast is shown instead of starting
        // anything.
        assertEquals("没有可以打开该链接的应用", toast())
        val link = "https://app.example/x"
        // Registering a resolver for this ACTION_VIEW intent lets the jump start an activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x.browser"; name = "x.Browser" } })
        call("jumpByUri", """{"uri":"$link"}""")
        assertEquals(link, next()?.data.toString())

        val group = """{"qqGroupNumber":"123456","qqGroupKey":"abcKey"}"""
        call("joinQQGroup", group)
        val qq = next()?.data.toString()
        // The assertion message is the URI itself; the key must come last, URL-encoded as &k=.
        assertTrue(qq, qq.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && qq.endsWith("%26k%3DabcKey"))
        // With activity checks on, starting an activity that nothing resolves throws, as when QQ
        // is not installed.
        shadowOf(app).checkActivities(true) // QQ missing
        call("joinQQGroup", group)
        // On that failure the group number is copied to the clipboard and a toast explains it.
        assertEquals("123456", ClipboardUtils.getText().toString())
        assertEquals("未安装QQ，群号已复制到剪贴板", toast())
    }
}
