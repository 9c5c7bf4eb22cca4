/*
 * Hosts the three bottom-tab screens and runs the update check on start. showFragment sets the
 * title and right icon for a tab, adds the tab's fragment on first use (appending it to mFragments
 * and its index to mFragmentMap, keyed by class simple name), then shows it and hides the rest.
 * initData opens the home tab and requests update info; dataObserver shows an update dialog when
 * update data arrives, and the full-screen ad when the data is null or the request fails. The back
 * key exits only on a second press within two seconds.
 */
package com.mm.box.page

import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FragmentUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.box.data.bean.AppUpdateRsp
import com.mm.box.page.home.HomeFragment
import com.mm.box.page.mine.MineFragment
import com.peldarex.elves.page.tool.ToolFragment
import com.mm.box.vm.AppViewModel
import com.umeng.analytics.MobclickAgent
import com.zhan.mvvm.annotation.BindViewModel

class MainActivity : BaseAdActivity(), BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    @BindViewModel
    lateinit var mAppViewModel: AppViewModel
    /**
     * Fragments in the order they were added; mFragmentMap maps a tag to its index here, so the
     * two must always be appended together.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mFragmentMap = LinkedHashMap<String, Int>()
    /**
     * Time in milliseconds of the last back press that showed the exit tip; starting at 0 means
     * the first press always shows the tip.
     */
    private var mExitTime: Long = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        showFragment(HomeFragment::class.java.simpleName)
        mAppViewModel.fetchAppUpdate()
    }

    override fun initListener() {
        findViewById<BottomNavigationView>(R.id.main_bnv_menu)
            .setOnNavigationItemSelectedListener(this)
        findViewById<ImageView>(R.id.main_iv_right).setOnClickListener(this)
    }

    override fun dataObserver() {
        super.dataObserver()
        mAppViewModel.mAppUpdateResult.quickObserve {
            onSuccess {
                // Null data on success means no update is offered, so the ad is shown; when an
                // update exists the dialog is shown instead of the ad.
                if (it != null) {
                    showUpdateDialog(it)
                } else {
                    showFullScreenAd()
                }
            }
            onException {
                showFullScreenAd()
            }
        }
    }

    /**
     * Tags are class simple names; an unknown tag changes no title, adds nothing and shows nothing
     * unless it is already in mFragmentMap.
     */
    private fun showFragment(tag: String) {
        when (tag) {
            HomeFragment::class.java.simpleName -> {
                findViewById<TextView>(R.id.main_tv_title).apply {
                    text = getString(R.string.app_name)
                }
                findViewById<ImageView>(R.id.main_iv_right).apply {
                    setImageResource(R.drawable.iv_right_help)
                }
            }
            ToolFragment::class.java.simpleName -> {
                findViewById<TextView>(R.id.main_tv_title).apply {
                    text = getString(R.string.tool)
                }
                findViewById<ImageView>(R.id.main_iv_right).apply {
                    // Resource 0 clears the image, so the help icon appears only on the home tab.
                    setImageResource(0)
                }
            }
            MineFragment::class.java.simpleName -> {
                findViewById<TextView>(R.id.main_tv_title).apply {
                    text = getString(R.string.mine)
                }
                findViewById<ImageView>(R.id.main_iv_right).apply {
                    setImageResource(0)
                }
            }
        }
        // The manager lookup, not mFragmentMap, decides whether to create a fragment, so one
        // restored by the system is not added a second time.
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag == null) {
            when (tag) {
                HomeFragment::class.java.simpleName -> {
                    addFragment(tag, HomeFragment.newInstance())
                }
                ToolFragment::class.java.simpleName -> {
                    addFragment(tag, ToolFragment.newInstance())
                }
                MineFragment::class.java.simpleName -> {
                    addFragment(tag, MineFragment.newInstance())
                }
                else -> {
                }
            }
        } else if (tag !in mFragmentMap) {
            // After the activity is recreated the manager has restored the fragments: record them
            // all, so that switching hides each of them.
            supportFragmentManager.fragments.forEach { mFragments.add(it); mFragmentMap["${it.tag}"] = mFragments.size - 1 }
        }
        // A tag with no recorded index makes this step a no-op.
        mFragmentMap[tag]?.let {
            val showFragment: Fragment = mFragments[it]
            // Every fragment's args_is_hide is rewritten, so only the selected one ends up false.
            // show the selected fragment and hide the others
            FragmentUtils.showHide(showFragment, *mFragments.toTypedArray())
        }
    }

    private fun addFragment(tag: String, fragment: Fragment) {
        val resId = R.id.main_fl_content
        // For the three known tabs this equals tag, so later findFragmentByTag(tag) calls find the
        // added fragment.
        val tagName = fragment.javaClass.simpleName
        // add the fragment into the content container
        FragmentUtils.add(supportFragmentManager, fragment, resId, tagName)
        mFragments.add(fragment)
        // The index is the last position: after adding Home then Tool, Tool maps to 1.
        mFragmentMap[tag] = mFragments.size - 1
    }

    private fun showUpdateDialog(bean: AppUpdateRsp) {
        // Each "|" separated part ends with a newline: "a|b" becomes "a\nb\n", while text without
        // "|" is shown unchanged.
        var versionDesc = bean.versionDesc
        if (bean.versionDesc.contains("|")) {
            versionDesc = ""
            for (s in bean.versionDesc.split("|")) {
                versionDesc += s + "\n"
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(bean.forceUpdate != 0)
        builder.setTitle(getString(R.string.update_to_new_version))
        builder.setMessage(versionDesc)
        // The only button hands the bean to apkDownload; there is no negative button, so closing
        // without updating depends on the cancelable flag.
        builder.setPositiveButton(getString(R.string.update_to_new_version_sub)) { _, _ ->
            mAppViewModel.apkDownload(this, bean)
        }
        builder.create()
        builder.show()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_home -> {
                showFragment(HomeFragment::class.java.simpleName)
                return true
            }
            R.id.nav_tool -> {
                showFragment(ToolFragment::class.java.simpleName)
                return true
            }
            R.id.nav_mine -> {
                showFragment(MineFragment::class.java.simpleName)
                return true
            }
            else -> {
            }
        }
        // Unknown menu items return false, so the navigation view does not mark them as selected.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.main_iv_right -> {
                MobclickAgent.onEvent(this, "CLICK_HELP_WEB")
                jumpWeb("https://box.service-host.example/help.html")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the tip and stores 10000; a press at 11500 exits,
            // while one at 12500 shows the tip again. Returning true consumes the key, so the
            // default back handling never runs.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast(getString(R.string.str_exit_app_tip))
                mExitTime = System.currentTimeMillis()
            } else {
                AppUtils.exitApp()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
