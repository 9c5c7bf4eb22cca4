/*
 * Drives the app from SplashActivity through MainActivity, its tabs, settings, about page, notices
 * and update dialog under Robolectric, with the stub server behind every request. Started
 * activities are read back from the application's shadow as intents, and Host launches, settles
 * and follows activities from screen to screen. Shared preferences carry state between steps,
 * notably SP_AGREE_PROTOCOL, SP_DEVICE_TOKEN and SP_DEVICE_ID. setUp swaps the security manager so
 * the app's exit calls throw instead of ending the test JVM.
 */
package com.peldarex.elves.page

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lxj.xpopup.core.BasePopupView
import com.mm.box.browser.WebViewActivity
import com.mm.common.eventbus.EventMessage
import com.mm.data.bean.AppNoticeRsp
import com.peldarex.elves.R
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.page.home.QualityHomeFragment
import com.peldarex.elves.page.mine.AboutActivity
import com.peldarex.elves.page.mine.MineFragment
import com.peldarex.elves.page.mine.SettingActivity
import com.peldarex.elves.page.pay.PayActivity
import com.peldarex.elves.page.tool.ToolFragment
import com.peldarex.elves.util.AppNoticeUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.Host
import java.security.Permission

/** Start-up from the launcher, main tabs, mine entries, settings, about, notice and update. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /**
     * A getter, so each use asks SPUtils for its instance again.
     */
    private val sp get() = SPUtils.getInstance()

    /**
     * Read when the test instance is built, before setUp replaces it, so tearDown can put it back.
     */
    private val oldSecurity = System.getSecurityManager()

    @Before
    fun setUp() {
        Host.server()
        // the test JVM outlives AppUtils.exitApp(): its System.exit throws instead
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so only exits are blocked.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            // The status goes into the message; callers check only the exception type.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
    }

    @After
    fun tearDown() {
        System.setSecurityManager(oldSecurity)
    }

    /**
     * Removes and returns the oldest started-activity intent not read yet, or null when none is
     * left.
     */
    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Null when the view is absent, e.g. once a dialog holding it is dismissed.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** A launch after the protocol was agreed: splash chain, ad closes by itself, main page. */
    private fun toMain(): MainActivity {
        // Stored before launch so the splash skips the protocol dialog.
        sp.put("SP_AGREE_PROTOCOL", true)
        val splash = Host.launch(SplashActivity::class.java)
        // Long enough for the splash requests and the ad to finish before MainActivity is
        // followed.
        Host.settle(4000)
        return Host.follow(splash, MainActivity::class.java)
    }

    private fun select(main: MainActivity, menuId: Int) {
        // Setting selectedItemId goes through the same selection listener as a tap.
        main.findViewById<BottomNavigationView>(R.id.main_bnv_menu).selectedItemId = menuId
        Host.settle(300)
    }

    /** True when [block] ran into AppUtils.exitApp()'s System.exit, which setUp turns into an exception. */
    private fun exits(block: () -> Unit) = try {
        // false means the block finished without reaching an exit.
        block(); false
    } catch (e: SecurityException) {
        true
    }

    @Test
    fun firstLaunch_agreeWalksThroughDeviceInitAndSplashAdToMain() {
        val splash = Host.launch(SplashActivity::class.java)
        // With SP_AGREE_PROTOCOL unset, the protocol dialog shows on this first launch.
        assertTrue(Host.texts(splash).any { "《画质管家隐私协议》" in it })

        splash.findViewById<View>(R.id.tv_agree).performClick()
        // Agreeing dismisses the dialog, so its button is gone from the activity.
        assertNull(splash.findViewById(R.id.tv_agree))
        assertTrue(sp.getBoolean("SP_AGREE_PROTOCOL"))
        // Covers the device check, registration, config fetch and splash ad.
        Host.settle(6000)

        // unknown device: registered, its token and the app config stored
        assertEquals(false, splash.mDeviceViewModel.mCheckInitResult.value?.init)
        assertNotNull(splash.mDeviceViewModel.mInitDeviceResult.value)
        assertTrue(sp.getString("SP_DEVICE_TOKEN").isNotEmpty())
        assertTrue(SpConfig.getAppConfig("TAG_CUSTOMER_SERVICE").endsWith("/files/customer_service.html"))
        assertTrue(splash.isFinishing)
        val main = Host.follow(splash, MainActivity::class.java)
        assertEquals("首页", text(main, R.id.common_tv_title))
    }

    @Test
    fun adSdkFailsToStart_splashStillOpensMain() {
        // Makes the ad SDK fail its start; finally resets it so later tests start normally, and
        // toMain reaching MainActivity is the assertion.
        TTAdSdk.failStart = true
        try {
            toMain()
        } finally {
            TTAdSdk.failStart = false
        }
    }

    @Test
    fun protocolDialog_linksOpenWeb_backAndOutsideKeepIt_disagreeExits() {
        val splash = Host.launch(SplashActivity::class.java)
        val desc = splash.findViewById<TextView>(R.id.tv_desc)
        // Every clickable span in the description; the dialog puts one on each title.
        val links = (desc.text as Spanned).getSpans(0, desc.text.length, ClickableSpan::class.java)
        links.forEach { it.onClick(desc) }
        // Each span click starts one activity; listOfNotNull drops a missing start so the set
        // comparison fails rather than crashing.
        val opened = listOfNotNull(next(), next())
        assertTrue(opened.all { it.component?.className == WebViewActivity::class.java.name })
        assertEquals(setOf("https://app.example/privacy.html", "https://app.example/aggreement.html"),
            opened.map { it.getStringExtra(WebViewActivity.KEY_WEB_URL) }.toSet())

        // Back must not close the protocol dialog.
        @Suppress("DEPRECATION") splash.onBackPressed()
        var popup: View = splash.findViewById(R.id.tv_agree)
        // Climbs from the agree button to the enclosing popup so the touch reaches the popup
        // itself, outside its content.
        while (popup !is BasePopupView) popup = popup.parent as View
        // An ACTION_UP at the top-left corner counts as a tap outside the content, which must not
        // dismiss the dialog either.
        popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertNotNull(splash.findViewById(R.id.tv_agree))
        assertFalse(splash.isFinishing)

        // Disagree goes into AppUtils.exitApp, which finishes the activity before its System.exit
        // throws here.
        assertTrue(exits { splash.findViewById<View>(R.id.tv_disagree).performClick() })
        assertTrue(splash.isFinishing)
        // Declining never stores the agreement flag.
        assertFalse(sp.getBoolean("SP_AGREE_PROTOCOL"))
    }

    @Test
    fun secondLaunch_skipsDialog_knownDeviceKeepsItsToken() {
        // The first run registers the device and stores its token.
        toMain().finish()
        val token = sp.getString("SP_DEVICE_TOKEN")

        val splash = Host.launch(SplashActivity::class.java)
        assertNull(splash.findViewById(R.id.tv_agree))
        // A known device: the check reports init true, no registration result appears and the
        // stored token stays the same.
        assertEquals(true, splash.mDeviceViewModel.mCheckInitResult.value?.init)
        assertNull(splash.mDeviceViewModel.mInitDeviceResult.value)
        assertEquals(token, sp.getString("SP_DEVICE_TOKEN"))
        Host.settle(4000)
        Host.follow(splash, MainActivity::class.java)
    }

    @Test
    fun tabs_switchTitleIconAndFragment_customerServiceIconOpensBrowser() {
        val main = toMain()
        val right = main.findViewById<ImageView>(R.id.common_iv_right)
        // On the home tab the right icon opens the customer service URL from the stored app config
        // in an external viewer.
        right.performClick()
        val web = next()
        assertEquals(Intent.ACTION_VIEW, web?.action)
        assertEquals(SpConfig.getAppConfig("TAG_CUSTOMER_SERVICE"), web?.data.toString())

        // Ends on the home tab so the icon check also covers returning to it.
        for ((menuId, title, type) in listOf(
            Triple(R.id.menu_main_tool, "工具", ToolFragment::class.java),
            Triple(R.id.menu_main_mine, "我的", MineFragment::class.java),
            Triple(R.id.menu_main_home, "首页", QualityHomeFragment::class.java)
        )) {
            select(main, menuId)
            assertEquals(title, text(main, R.id.common_tv_title))
            // The right icon shows only on the home tab.
            assertEquals(menuId == R.id.menu_main_home, right.drawable != null)
            val shown = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }
            // Only the app's own fragments are compared; fragments from other packages are
            // filtered out.
            assertEquals(listOf(type), shown.map { it.javaClass }.filter { it.name.startsWith("com.peldarex") })
        }
    }

    @Test
    fun recreatedMain_tabsAndQualityTabsStillSwitch() {
        // Started directly, without the splash chain.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        select(controller.get(), R.id.menu_main_tool)
        // recreate() rebuilds the activity from saved state; the checks below make sure switching
        // still shows exactly one tab fragment.
        controller.recreate()
        Host.settle()
        val main = controller.get()
        fun shown() = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && it.javaClass.name.startsWith("com.peldarex") }
            .map { it.javaClass }
        select(main, R.id.menu_main_mine)
        assertEquals(listOf(MineFragment::class.java), shown())
        select(main, R.id.menu_main_home)
        assertEquals(listOf(QualityHomeFragment::class.java), shown())
        main.findViewById<View>(R.id.home_tv_ai).performClick()
        // Tapping the AI tab on the home page hides the function list.
        assertFalse(main.findViewById<View>(R.id.home_rv_function).isShown)
    }

    @Test
    fun mineEntries_payServiceSettingAbout() {
        val main = toMain()
        select(main, R.id.menu_main_mine)
        fun click(id: Int) = main.findViewById<View>(id).performClick()

        // Each entry starts an activity, read back through next().
        click(R.id.mine_ll_pay_vip)
        assertEquals(PayActivity::class.java.name, next()?.component?.className)
        click(R.id.mine_tv_customer_service)
        val service = next()
        assertEquals(Intent.ACTION_VIEW, service?.action)
        assertTrue(service?.data.toString().endsWith("/files/customer_service.html"))

        click(R.id.mine_tv_setting)
        val setting = Host.follow(main, SettingActivity::class.java)
        val push = setting.findViewById<Switch>(R.id.setting_sw_custom)
        assertTrue(push.isChecked) // default on
        push.performClick()
        // The switch is now off; the true default argument shows a false value was actually
        // stored.
        assertFalse(sp.getBoolean("SP_CUSTOM_PUSH", true))

        click(R.id.mine_tv_about)
        val about = Host.follow(main, AboutActivity::class.java)
        val logo = about.findViewById<View>(R.id.about_iv_logo)
        logo.performClick() // the first tap arms the six-tap listener
        repeat(6) { logo.performClick() }
        // The flag and the toast both confirm the hidden module was switched on.
        assertTrue(sp.getBoolean("SP_SHOW_HIDDEN_MODULE"))
        assertEquals("隐藏功能已开启", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mineTab_vipShowsExpiry_thenExpiredAfterEvent10001() {
        val deviceId = sp.getString("SP_DEVICE_ID")
        // VIP is set before launch so the first device info load marks the device VIP.
        StubServer.setVip(deviceId, true)
        val main = toMain()
        select(main, R.id.menu_main_mine)
        assertTrue(SpConfig.getDeviceVipStatus())
        // A VIP status line shows an expiry as date and minutes, e.g. 2030-01-31 23:59.
        assertTrue(text(main, R.id.mine_vip_status)!!.matches(Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}""")))

        StubServer.setVip(deviceId, false)
        // Event 10001 reloads device info, now non-VIP, and the mine tab refreshes its status
        // line.
        EventBus.getDefault().post(EventMessage<Any>(10001))
        Host.settle()
        assertFalse(SpConfig.getDeviceVipStatus())
        assertEquals("会员已过期", text(main, R.id.mine_vip_status))
    }

    @Test
    fun notice_fromServer_wordDialogJumpsToInnerWeb() {
        val main = toMain()
        // Without an update, MainActivity shows the server notice in the common choose dialog.
        assertEquals("温馨提示", text(main, R.id.dialog_tv_title))
        assertTrue(text(main, R.id.dialog_tv_content)!!.startsWith("欢迎使用！新版画质功能已上线"))
        // CommonChooseDialog hides the negative button only for an empty negative text.
        assertEquals(View.GONE, main.findViewById<View>(R.id.dialog_tv_negative).visibility)

        main.findViewById<View>(R.id.dialog_tv_positive).performClick()
        // The positive click both closes the dialog and opens the notice's in-app page.
        assertNull(main.findViewById(R.id.dialog_tv_title))
        val web = next()
        assertEquals(WebViewActivity::class.java.name, web?.component?.className)
        assertTrue(web!!.getStringExtra(WebViewActivity.KEY_WEB_URL)!!.endsWith("/files/notice.html"))
    }

    @Test
    fun noticeJumpTypes_systemWebAndroidPageUnknown_imageShowsNothing() {
        // Any started activity can host the notice utilities; SettingActivity serves here.
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        fun notice(type: String, jump: String, value: String) = AppNoticeRsp(1, type, "公告", jump, value)
        val utils = AppNoticeUtils()

        utils.handleJumpNotice(host, notice("WORD", AppNoticeRsp.JUMP_TYPE_SYSTEM_WEB, "https://a.example/"))
        val web = next()
        assertEquals(Intent.ACTION_VIEW, web?.action)
        assertEquals("https://a.example/", web?.data.toString())
        utils.handleJumpNotice(host, notice("WORD", AppNoticeRsp.JUMP_TYPE_ANDROID_PAGE, PayActivity::class.java.name))
        assertEquals(PayActivity::class.java.name, next()?.component?.className)
        utils.handleJumpNotice(host, notice("WORD", AppNoticeRsp.JUMP_TYPE_UNKNOWN, "x"))
        // An unknown jump type starts nothing.
        assertNull(next())

        utils.showNotice(host, notice("IMAGE", AppNoticeRsp.JUMP_TYPE_INNER_WEB, "x"))
        // An IMAGE notice does not use the text dialog, so no dialog title appears.
        assertNull(host.findViewById(R.id.dialog_tv_title))
    }

    @Test
    fun update_fromServer_showsDialogInsteadOfNotice_andInstallsDownload() {
        // With an update on the server, MainActivity shows the update dialog instead of the
        // notice.
        StubServer.setUpdate(true)
        val main = toMain()
        assertEquals("发现新版本", text(main, R.id.dialog_tv_title))
        assertEquals("新增画质功能\n修复已知问题\n", text(main, R.id.dialog_tv_content)) // "|" splits lines
        assertFalse(Host.texts(main).contains("温馨提示"))

        main.findViewById<View>(R.id.dialog_tv_positive).performClick()
        // Time for the download to finish before the install intent is started.
        Host.settle(3000)
        val install = next()
        assertEquals(Intent.ACTION_VIEW, install?.action)
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install?.type)
    }

    @Test
    fun backTwice_within2sExits_laterPressShowsTipAgain() {
        val main = toMain()
        // The first press is consumed and shows the tip.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null))
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100) // the rule reads System.currentTimeMillis
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        // More than 2 s after the first press, this press counts as a new first press and shows
        // the tip again, so two toasts in all.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(main.isFinishing)

        // A third press within 2 s of the second exits and adds no toast.
        assertTrue(exits { main.onKeyDown(KeyEvent.KEYCODE_BACK, null) })
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(main.isFinishing)
    }
}
