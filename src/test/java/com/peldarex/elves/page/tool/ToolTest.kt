/*
 * Checks the tool tab of MainActivity: hero power list, search and per-platform score pages, the
 * sight list with its crosshair overlay, face codes, and the reward-ad locks kept in SPUtils under
 * SP_LOCKED_SIGHT and SP_LOCKED_FACE. toolTab opens the tab. tap clicks an entry and, when it is
 * locked, expects the unlock popup before any activity has started and confirms it. rows and tabs
 * read what the server sent. TTAdSdk.failLoads is a static that one test sets so ad loads fail,
 * and tearDown clears it. Opened activities are followed with Host.follow, and the overlay
 * permission is driven through ShadowSettings and receiveResult.
 */
package com.peldarex.elves.page.tool

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.impl.ConfirmPopupView
import com.mm.box.R
import com.mm.box.page.face.FaceActivity
import com.mm.box.page.sight.SightActivity
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.page.tool.hero.HeroPowerActivity
import com.peldarex.elves.page.tool.hero.HeroPowerDetailActivity
import com.peldarex.elves.page.tool.hero.HeroSearchActivity
import com.peldarex.elves.page.tool.sight.GalveLorEquipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import testsupport.Host

/** The tool tab (hero power, sight, face) and its reward-ad locks, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ToolTest {

    private val sp get() = SPUtils.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Starts the stub server that serves hero, sight and face data and the app config.
        Host.server()
    }

    @After
    fun tearDown() {
        // Cleared after each test so the ad failure does not leak into later tests.
        TTAdSdk.failLoads = false
    }

    private fun toolTab(): MainActivity {
        val main = Host.launch(MainActivity::class.java)
        // Selecting the bottom navigation item switches MainActivity to the tool tab; the settle
        // lets its fragment show.
        main.findViewById<BottomNavigationView>(R.id.main_bnv_menu).selectedItemId = R.id.menu_main_tool
        Host.settle(300)
        return main
    }

    /**
     * Same depth-first search as in the home test: first shown view of type accepted by pred, a
     * parent before its children, or null.
     */
    private fun <T : View> find(root: View, type: Class<T>, pred: (T) -> Boolean = { true }): T? {
        @Suppress("UNCHECKED_CAST")
        if (type.isInstance(root) && root.isShown && pred(root as T)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, pred)?.let { return it }
        return null
    }

    /**
     * The first shown TextView whose text equals text exactly.
     */
    private fun button(root: View, text: String) = find(root, TextView::class.java) { it.text.toString() == text }

    /**
     * Only a ConfirmPopupView holding the unlock button counts, so other popups are ignored.
     */
    private fun unlockPopup(a: Activity) =
        find(a.window.decorView, ConfirmPopupView::class.java) { button(it, "解锁工具") != null }

    /** Taps the tool entry [id]; with [locked] the unlock popup must come and is confirmed. */
    private fun tap(main: MainActivity, id: Int, locked: Boolean) {
        main.findViewById<View>(id).performClick()
        Host.settle(300)
        // For an unlocked entry, returns after asserting that no unlock popup came up.
        if (!locked) return assertNull(unlockPopup(main))
        // A locked entry must not start anything before the user confirms.
        assertNull(shadowOf(app).peekNextStartedActivity())
        button(unlockPopup(main)!!, "确定")!!.performClick()
        // 500 ms let the reward ad, or its failure, run after confirming.
        Host.settle(500)
    }

    private fun rows(rv: RecyclerView): List<View> {
        // The settle lets data arriving from the server bind before the rows are read.
        Host.settle(300)
        // Only bound rows are returned; unbound positions give null and are dropped, so the result
        // can be shorter than itemCount.
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Tab labels in order, from the TabLayout's tabs.
     */
    private fun tabs(tl: TabLayout) = (0 until tl.tabCount).map { tl.getTabAt(it)!!.text.toString() }

    @Test
    fun hero_searchedFromList_detailShowsServerScoresOnEachPlatform() {
        val main = toolTab()
        main.findViewById<View>(R.id.tool_ll_hero).performClick()
        val list = Host.follow(main, HeroPowerActivity::class.java)
        // The adapter holds all three heroes from the server, while only the first two rows are
        // checked on screen.
        assertEquals(listOf("亚瑟", "妲己", "后羿"), list.mHeroPowerAdapter.data.map { it.cname })
        val names = rows(list.findViewById(R.id.hero_rv_list)).map { it.findViewById<TextView>(R.id.hero_tv_name).text }
        assertEquals(listOf("亚瑟", "妲己"), names.take(2))

        list.findViewById<View>(R.id.hero_ll_search).performClick()
        val search = Host.follow(list, HeroSearchActivity::class.java)
        val rv = search.findViewById<RecyclerView>(R.id.search_rv_list)
        assertEquals(3, rows(rv).size)
        // Typing filters the list right away, with no submit; "妲" leaves one hero.
        search.findViewById<EditText>(R.id.search_et_input).setText("妲")
        val found = rows(rv)
        assertEquals(listOf("妲己"), found.map { it.findViewById<TextView>(R.id.hero_tv_name).text.toString() })
        found[0].findViewById<View>(R.id.hero_tv_fetch).performClick()

        val detail = Host.follow(search, HeroPowerDetailActivity::class.java)
        assertEquals("妲己", text(detail, R.id.detail_tv_name))
        assertEquals("魅力之狐", text(detail, R.id.detail_tv_desc))
        // The detail has one tab per platform, in this order.
        assertEquals(listOf("安卓QQ", "安卓微信", "苹果QQ", "苹果微信"), tabs(detail.findViewById(R.id.detail_tl_platform)))
        // Each string is one page: the first three texts of each row joined by spaces, rows joined
        // by |.
        val expected = listOf(
            "区标 东城区 2317|市标 北京市 3129|省标 北京 3967|国标 国际上榜 6338",
            "区标 天河区 2370|市标 广州市 3182|省标 广东 4020|国标 国际上榜 6391",
            "区标 武侯区 2423|市标 成都市 3235|省标 四川 4073|国标 国际上榜 6444",
            "区标 西湖区 2476|市标 杭州市 3288|省标 浙江 4126|国标 国际上榜 6497"
        )
        val pager = detail.findViewById<ViewPager2>(R.id.detail_vp_content)
        expected.forEachIndexed { page, scores ->
            pager.setCurrentItem(page, false)
            Host.settle(1000)
            val view = detail.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            val cells = rows(view.findViewById(R.id.score_rv_list)).map { Host.texts(it) }
            assertEquals(scores, cells.joinToString("|") { it.take(3).joinToString(" ") })
            // The fourth text of every row is the same update time.
            assertTrue(cells.all { it[3] == "2023-06-01 10:00:00" })
        }
    }

    @Test
    fun sight_crosshairRefusedThenEquippedOverOtherApps() {
        // Unlocked beforehand, so the tap opens the sight list directly.
        sp.put("SP_LOCKED_SIGHT", false)
        val main = toolTab()
        tap(main, R.id.tool_ll_sight, locked = false)
        val sight = Host.follow(main, SightActivity::class.java)
        val rv = sight.findViewById<RecyclerView>(R.id.sight_rv_pubg)
        // The server sends 12 sights.
        assertEquals(12, rv.adapter!!.itemCount)
        rows(rv)[0].findViewById<View>(R.id.item_pubg_sight_download).performClick()
        val equip = Host.follow(sight, GalveLorEquipActivity::class.java)
        assertEquals("寻仇", text(equip, R.id.equip_tv_title))

        // The shadow window manager lists the views added to the window manager, which is where
        // the crosshair overlay goes.
        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        fun overlays() = wm.views.filter {
            (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        // The overlay settings screen opens; the user comes back having granted or not.
        fun askAndReturn(grant: Boolean) {
            // Refused before the click, so the app must ask for overlay permission.
            ShadowSettings.setCanDrawOverlays(false)
            equip.findViewById<View>(R.id.equip_tv_equip).performClick()
            Host.settle(300)
            val ask = shadowOf(equip).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)
            // The grant is set before the return and the result code is canceled either way, so
            // only the permission state differs between the two calls.
            ShadowSettings.setCanDrawOverlays(grant)
            shadowOf(equip).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
            Host.settle(300)
        }

        askAndReturn(grant = false)
        assertEquals("未授予悬浮窗权限，无法装备准星", ShadowToast.getTextOfLatestToast())
        // Refused: an explanatory toast and no overlay added.
        assertTrue(overlays().isEmpty())

        askAndReturn(grant = true)
        assertEquals("已装备准星：寻仇", ShadowToast.getTextOfLatestToast())
        // Granted: the crosshair is equipped with its title in the toast, and exactly one overlay
        // is added.
        assertEquals(1, overlays().size)

        // Already granted: equips at once, replacing the crosshair shown
        val toasts = ShadowToast.shownToastCount()
        equip.findViewById<View>(R.id.equip_tv_equip).performClick()
        Host.settle(300)
        // With permission already held, the overlay settings screen is not requested again.
        val again = shadowOf(equip).nextStartedActivityForResult?.intent?.action
        assertFalse(again == Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // One more toast, yet still one overlay: the new crosshair replaces the old one rather
        // than adding a second.
        assertEquals(1, overlays().size)
    }

    @Test
    fun face_unlockedOpensDirectly_tabPerServerCategory_copiesCode() {
        // Only the face lock is cleared, so the sight lock keeps its default.
        sp.put("SP_LOCKED_FACE", false)
        val main = toolTab()
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tool_iv_lock_face).visibility)
        // The sight lock icon still shows because SP_LOCKED_SIGHT is unset and counts as locked.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tool_iv_lock_sight).visibility)
        tap(main, R.id.tool_ll_face, locked = false)
        val face = Host.follow(main, FaceActivity::class.java)
        assertEquals(listOf("男性", "女性"), tabs(face.findViewById(R.id.face_tl_type)))

        val pager = face.findViewById<ViewPager2>(R.id.face_vp_container)
        fun page(i: Int): List<View> {
            pager.setCurrentItem(i, false)
            Host.settle(1000)
            // Each page is found by its "f$i" fragment tag after a second to load.
            return rows(face.supportFragmentManager.findFragmentByTag("f$i")!!.requireView().findViewById(R.id.face_rv))
        }
        fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.face_name).text.toString() }

        val men = page(0)
        assertEquals(listOf("硬汉", "少年"), names(men))
        // Tapping the second man's download button copies his code rather than downloading.
        men[1].findViewById<View>(R.id.face_tv_download).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("1022-4410", clip.getItemAt(0).text.toString())
        assertEquals("代码已复制，请到游戏中粘贴使用", ShadowToast.getTextOfLatestToast())
        // The second tab holds the other category's faces.
        assertEquals(listOf("甜美", "御姐"), names(page(1)))
    }

    @Test
    fun lockedSight_rewardAdUnlocksAndOpens_laterTapsOpenDirectly() {
        val main = toolTab()
        val lock = main.findViewById<View>(R.id.tool_iv_lock_sight)
        assertEquals(View.VISIBLE, lock.visibility)
        // A fresh install starts locked, so the popup comes and is confirmed.
        tap(main, R.id.tool_ll_sight, locked = true)
        val close = button(main.window.decorView, "关闭")
        // The reward ad's close button shows while the lock is already cleared and the sight list
        // opened behind it.
        assertNotNull(close) // the reward ad's cover
        assertFalse(sp.getBoolean("SP_LOCKED_SIGHT", true))
        assertEquals(View.INVISIBLE, lock.visibility)
        Host.follow(main, SightActivity::class.java)
        close!!.performClick()

        tap(main, R.id.tool_ll_sight, locked = false)
        assertEquals(SightActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Unlocking the sight leaves the face lock in place.
        assertTrue(sp.getBoolean("SP_LOCKED_FACE", true)) // the other tool stays locked
    }

    @Test
    fun lockedFace_adErrorOpensWithoutUnlocking_nextTapAsksAgain() {
        val main = toolTab()
        TTAdSdk.failLoads = true
        // The ad fails to load after the unlock is confirmed.
        tap(main, R.id.tool_ll_face, locked = true)
        // No ad cover is shown, yet the face page still opens.
        assertNull(button(main.window.decorView, "关闭"))
        Host.follow(main, FaceActivity::class.java)
        assertTrue(sp.getBoolean("SP_LOCKED_FACE", true))
        // The failed ad leaves the lock set and its icon visible.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tool_iv_lock_face).visibility)

        // So the next tap asks to unlock again before opening.
        tap(main, R.id.tool_ll_face, locked = true)
        Host.follow(main, FaceActivity::class.java)
    }

    @Test
    fun marketReview_hidesSightEntry() {
        // An app config with TAG_MARKET_REVIEW set to "1" hides the sight entry while the face
        // entry stays visible.
        sp.put("SP_APP_CONFIG", """{"TAG_MARKET_REVIEW":"1"}""")
        val main = toolTab()
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tool_ll_sight).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tool_ll_face).visibility)
    }
}
