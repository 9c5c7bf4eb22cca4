/*
 * Checks the home tab of MainActivity under Robolectric, against the stub server that setUp
 * starts. Enabling a function or AI quality should download a served ini and write it into the
 * game's config directory, and recovery should delete it. Failures, VIP limits, storage and folder
 * grants, and leaving the screen early are checked too. Each test launches the activity through
 * Host, clicks views by id, then lets pending work run with Host.settle before asserting on
 * toasts, shown dialogs and files. AppConstants.mCurGamePkg is static state shared by all tests,
 * so setUp resets it.
 */
package com.peldarex.elves.page.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.provider.DocumentsContract
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.mm.box.R
import com.mm.core.pubg.PubgConstants
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.dialog.CommonChooseDialog
import com.peldarex.elves.dialog.QualityLoadingDialog
import com.peldarex.elves.page.MainActivity
import com.peldarex.elves.page.pay.PayActivity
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.Host
import java.io.File

/** The home tab's quality functions, AI quality and recovery, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp") // the whole function list laid out
class QualityTest {

    /**
     * A getter rather than a stored value, because Robolectric creates a fresh application for
     * each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The default game's package; config paths and the recovery checks are built from it unless a
     * test switches area.
     */
    private val cn = "com.tencent.tmgp.pubgmhd"

    @Before
    fun setUp() {
        AppConstants.mCurGamePkg = cn // a static: the AI test switches it
        // Starts the stub server that serves the function list and the ini files; the returned
        // base URL is not needed here.
        Host.server()
    }

    /**
     * Depth-first search that returns the first view of type that is shown and accepted by pred,
     * testing a parent before its children. It returns null when nothing matches, and any view
     * under a hidden parent fails isShown, so closed dialogs are never found.
     */
    private fun <T : View> find(root: View, type: Class<T>, pred: (T) -> Boolean = { true }): T? {
        // The unchecked cast only runs after type.isInstance has accepted root.
        @Suppress("UNCHECKED_CAST")
        if (type.isInstance(root) && root.isShown && pred(root as T)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, pred)?.let { return it }
        return null
    }

    /** The shown choose dialog whose content is the string [content]. */
    private fun dialog(a: Activity, content: Int) = find(a.window.decorView, CommonChooseDialog::class.java) {
        // Matching on the resolved content string tells apart several choose dialogs; a shown
        // dialog with other text is skipped and the search goes on.
        it.findViewById<TextView>(R.id.dialog_tv_content).text.toString() == a.getString(content)
    }

    /**
     * Null once the loading dialog is gone, which the tests use to check that it closed.
     */
    private fun loading(a: Activity) = find(a.window.decorView, QualityLoadingDialog::class.java)

    /**
     * Path of the file the app writes for pkg, in the directory PubgConstants gives for that
     * package.
     */
    private fun config(pkg: String, name: String) = File(PubgConstants.getConfigDir(pkg), name)

    /**
     * The stub server's copy of a file, read relative to the test's working directory, so written
     * configs can be compared byte for byte.
     */
    private fun served(name: String) = File("stubs/data/files/$name").readText()

    /**
     * Requires the row to be bound; the tall h1500dp qualifier lays out the whole list, otherwise
     * the holder is null and the !! throws.
     */
    private fun row(main: MainActivity, pos: Int) =
        main.findViewById<RecyclerView>(R.id.home_rv_function).findViewHolderForAdapterPosition(pos)!!.itemView

    /** Taps 开启 on the function at [pos] of the server's list. */
    private fun enable(main: MainActivity, pos: Int) {
        row(main, pos).findViewById<View>(R.id.func_tv_enable).performClick()
        // 300 ms lets the click's first effects, such as a dialog or the loading dialog, appear
        // before the caller asserts.
        Host.settle(300)
    }

    @Test
    fun freeFunction_writesEngineIni_recoveryRemovesIt_failedDownloadShowsError() {
        val main = Host.launch(MainActivity::class.java)
        val names = Host.texts(main.findViewById<View>(R.id.home_rv_function))
        // The names come from the server's function list, so this also shows the list was fetched.
        assertTrue(names.containsAll(listOf("120帧流畅", "HDR高清", "超高清120帧", "全画质解锁")))
        // Without VIP only the FREE function wears the tag
        assertEquals(listOf(true, false, false, false), (0..3).map { row(main, it).findViewById<ImageView>(R.id.func_iv_tag).drawable != null })

        enable(main, 0) // FREE, CJZC
        assertNotNull(loading(main)) // stays up one second after the result
        // Two seconds cover the download, the write and the one-second hold of the loading dialog.
        Host.settle(2000)
        assertNull(loading(main))
        assertEquals("画质修改成功，重启游戏后生效", ShadowToast.getTextOfLatestToast())
        // The function writes Engine.ini with exactly the served bytes and does not create
        // UserCustom.ini.
        assertEquals(served("func_fluent120.ini"), config(cn, "Engine.ini").readText())
        assertFalse(config(cn, "UserCustom.ini").exists())

        // No settle follows, so the deletion and its toast happen during the click itself.
        main.findViewById<View>(R.id.home_tv_recovery).performClick()
        assertFalse(config(cn, "Engine.ini").exists())
        assertEquals("已恢复默认画质", ShadowToast.getTextOfLatestToast())

        // Download fails (server gone, nothing cached): the loading dialog closes with the error toast
        File(main.cacheDir, "func_fluent120.ini").delete()
        // Without a server and without a cached copy, the next attempt has no source for the file.
        StubServer.stop()
        enable(main, 0)
        Host.settle(2000)
        assertNull(loading(main))
        assertEquals("画质修改失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        // A failed download leaves no partial Engine.ini behind.
        assertFalse(config(cn, "Engine.ini").exists())

        // The cached file cannot be read (a folder stands in its place): the same error, no crash
        File(main.cacheDir, "func_fluent120.ini").mkdir()
        // Reset so the count below covers only this attempt; exactly one toast shows the error is
        // not reported twice.
        ShadowToast.reset()
        enable(main, 0)
        Host.settle(2000)
        assertNull(loading(main))
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("画质修改失败，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWithinTheSecondAfterTheResult_noLateToastNorCrash() {
        // Built through a controller instead of Host.launch so the test can drive the lifecycle
        // itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        // single() fails unless exactly one QualityHomeFragment is attached.
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<QualityHomeFragment>().single()
        enable(controller.get(), 0)
        // Polls up to 50 × 100 ms, settling only while the result is still null, so the loop exits
        // inside the one second the loading dialog stays up after the result.
        repeat(50) { if (home.mQualityViewModel.mQualityConfigResult.value == null) Host.settle(100) }
        // The activity is destroyed while the delayed close and toast are still pending.
        controller.pause().stop().destroy()
        Host.settle(2000)
        // The write finished before the exit, yet no toast is shown afterwards, and nothing threw.
        assertEquals(served("func_fluent120.ini"), config(cn, "Engine.ini").readText())
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun otherAreaFolderNotWritable_documentGrantAskedForThatGame() {
        // The international game's package, which the country switch selects.
        val ig = "com.tencent.ig"
        // as on Android 11+, where another app's folder cannot be written directly
        File(Environment.getExternalStorageDirectory(), "Android/data/$ig").apply { parentFile!!.mkdirs() }.writeText("")
        val main = Host.launch(MainActivity::class.java)
        // Switching to AI, flipping the country to the international game, then back to the
        // function list makes the tap write for that game.
        main.findViewById<View>(R.id.home_tv_ai).performClick()
        Host.settle(300)
        main.findViewById<View>(R.id.home_tv_country).performClick()
        main.findViewById<View>(R.id.home_tv_func).performClick()
        Host.settle(300)
        enable(main, 0)
        // Accepting the grant dialog starts the document-tree request instead of a write.
        dialog(main, R.string.str_app_grant_content)!!.findViewById<View>(R.id.dialog_tv_positive).performClick()
        val ask = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ask.action)
        @Suppress("DEPRECATION")
        assertEquals("primary:Android/data/$ig", DocumentsContract.getDocumentId(ask.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)))
        // No loading dialog is shown while the grant is being asked for.
        assertNull(loading(main))
    }

    @Test
    fun aiQuality_internationalArea_unlockedByRewardAd_writesForThatGame() {
        val main = Host.launch(MainActivity::class.java)
        main.findViewById<View>(R.id.home_tv_ai).performClick()
        Host.settle(1000)
        // In AI mode the function list is hidden.
        assertFalse(main.findViewById<View>(R.id.home_rv_function).isShown)
        val country = main.findViewById<TextView>(R.id.home_tv_country)
        country.performClick()
        assertEquals("国际服", country.text.toString())
        // One tap on the country view switches the static game package as well as the label.
        assertEquals("com.tencent.ig", AppConstants.mCurGamePkg)

        // LOOK_ADVERT_OR_VIP without VIP: the choice dialog; its ad button plays the reward ad
        main.findViewById<View>(R.id.home_iv_ai).performClick()
        Host.settle(300)
        val limit = dialog(main, R.string.str_quality_limit_content)!!
        // Per the comment above, the negative button of this dialog is the one that plays the
        // reward ad.
        limit.findViewById<View>(R.id.dialog_tv_negative).performClick()
        // Three seconds cover the ad, the download and the loading dialog's hold.
        Host.settle(3000)
        assertEquals("画质修改成功，重启游戏后生效", ShadowToast.getTextOfLatestToast())
        assertEquals(served("quality_ai.ini"), config("com.tencent.ig", "Engine.ini").readText())
        // Only the selected game's config is written; the default game's stays absent.
        assertFalse(config(cn, "Engine.ini").exists())

        // Recovery deletes the file for the package now selected, the international one.
        main.findViewById<View>(R.id.home_tv_recovery).performClick()
        assertFalse(config("com.tencent.ig", "Engine.ini").exists())
    }

    @Test
    fun vipFunction_withoutVip_vipDialogOpensPay_withVip_writesAtOnce() {
        val main = Host.launch(MainActivity::class.java)
        // Clearing first makes the nextStartedActivity read below the one the VIP button starts.
        shadowOf(app).clearNextStartedActivities()
        enable(main, 2) // VIP, CUSTOM
        val vip = dialog(main, R.string.str_quality_vip_limit)!!
        // The VIP check comes before any loading dialog.
        assertNull(loading(main))
        assertEquals("开通会员", vip.findViewById<TextView>(R.id.dialog_tv_positive).text.toString())
        vip.findViewById<View>(R.id.dialog_tv_positive).performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        Host.settle(2000)
        // Declining and going to pay writes nothing, even after waiting.
        assertFalse(config(cn, "UserCustom.ini").exists())

        // The device info says VIP: the same tap writes without a dialog
        SPUtils.getInstance().put("SP_DEVICE_INFO", """{"vipStatus":true}""")
        enable(main, 2)
        // Checked right after the tap, before any settle, that no VIP dialog came up.
        assertNull(dialog(main, R.string.str_quality_vip_limit))
        Host.settle(2000)
        assertEquals(served("func_uhd120.ini"), config(cn, "UserCustom.ini").readText())
    }

    @Test
    fun storageRefusedInSettings_showsGrantFail_writesNothing() {
        val ops = app.getSystemService(AppOpsManager::class.java)
        // MODE_IGNORED for all-files access makes the app see storage as refused for its own uid
        // and package.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val main = Host.launch(MainActivity::class.java)
        enable(main, 0)
        // Accepting the storage dialog opens the all-files access settings screen.
        dialog(main, R.string.str_app_grant_storage_content)!!.findViewById<View>(R.id.dialog_tv_positive).performClick()
        Host.settle(300)
        val ask = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
        // The user returns without granting; the app op is still ignored.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        Host.settle(2000)
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        assertNull(loading(main))
        // After the refusal no loading dialog is left and no config is written.
        assertFalse(config(cn, "Engine.ini").exists())
    }
}
