package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** What the tests share: the stub server, running the main looper while answers arrive, screen texts. */
object Host {
    /**
     * Each test starts as a fresh install on a fresh server: no devices, orders or switches, and empty prefs but
     * the device id App wrote once (SPUtils keeps its prefs object from one test to the next).
     */
    fun server(): String {
        StubServer.stop()
        val prefs = SPUtils.getInstance()
        val deviceId = prefs.getString("SP_DEVICE_ID")
        prefs.clear()
        prefs.put("SP_DEVICE_ID", deviceId)
        return StubServer.start()
    }

    /** Runs the main looper (and its clock) for [ms] of program time while the network answers. */
    fun settle(ms: Long = 2000) {
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Opens the activity that [from] started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.className == type.name) { "started ${next?.component} instead of ${type.name}" }
        return launch(type, next)
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
