/*
 * Hosts the home, tool and mine tabs in one container, creating each on its first selection and
 * then showing it while hiding the others. On data setup it opens home and requests an update
 * check and device info. An update result of null triggers the notice fetch, so a notice is only
 * fetched when there is no update to offer. Device info is stored as JSON in SharedPreferences,
 * and the mine tab is asked to refresh; event 10001 requests it again. Pressing back twice within
 * two seconds exits.
 */
package com.peldarex.elves.page

import android.view.KeyEvent
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.PopupInfo
import com.zhan.mvvm.annotation.BindViewModel

import com.peldarex.elves.R
import com.peldarex.elves.base.BaseAdActivity
import com.peldarex.elves.bean.CommonDialogBean
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.dialog.CommonChooseDialog
import com.peldarex.elves.page.home.QualityHomeFragment
import com.peldarex.elves.page.mine.MineFragment
import com.peldarex.elves.page.tool.ToolFragment
import com.peldarex.elves.util.AppNoticeUtils
import com.peldarex.elves.util.JumpUtils
import com.peldarex.elves.vm.AppViewModel
import com.peldarex.elves.vm.DeviceViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mm.common.eventbus.EventMessage
import com.mm.data.bean.AppNoticeRsp
import com.mm.data.bean.AppUpdateRsp
import com.mm.data.bean.DeviceInfoRsp

class MainActivity : BaseAdActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Fragments in the order they were added; FragmentUtils.showHide takes an index into this
     * list, shows that fragment and hides the rest.
     */
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Maps a tag to its index in mFragments. For example, home added first gets 0 and tool added
     * next gets 1. The indexes stay valid only because addFragment, and showFragment for the tabs
     * the manager restores, are the only places that append to both.
     */
    private val mFragmentMap = linkedMapOf<String, Int>()
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var mExitTime = 0L

    @BindViewModel
    lateinit var mAppViewModel: AppViewModel
    @BindViewModel
    lateinit var mDeviceViewModel: DeviceViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        super.initView()
        // A null tint list keeps the menu icons' own colours instead of tinting them.
        findViewById<BottomNavigationView>(R.id.main_bnv_menu).itemIconTintList = null
    }

    override fun initData() {
        super.initData()

        val fragmentName = QualityHomeFragment::class.java.simpleName
        // Opened first, so on a fresh start home gets index 0.
        showFragment(fragmentName)

        // 检查版本更新
        mAppViewModel.checkAppUpdate()

        mDeviceViewModel.getDeviceInfo()
    }

    override fun initListener() {

        // 点击客服
        findViewById<ImageView>(R.id.common_iv_right).setOnClickListener {
            // The customer service address comes from the stored app config under this key.
            val url = SpConfig.getAppConfig("TAG_CUSTOMER_SERVICE")
            JumpUtils.jumpSystemWeb(this, url)
        }

        findViewById<BottomNavigationView>(R.id.main_bnv_menu)
            .setOnNavigationItemSelectedListener(this)
    }

    override fun dataObserver() {
        super.dataObserver()

        // app 更新
        quickObserveSuccess(mAppViewModel.mAppUpdateResult) {
            // A non-null result means an update is available. The notice is fetched only in the
            // else branch, so it waits until no update is offered.
            if (it != null) {
                showUpdateDialog(it)
            } else {
                // 获取公告
                mAppViewModel.fetchAppNotice()
            }
        }

        // app 公告数据
        quickObserveSuccess(mAppViewModel.mAppNoticeResult) {
            if (it != null) {
                AppNoticeUtils().showNotice(this, it)
            }
        }

        // vip信息
        quickObserveSuccess(mDeviceViewModel.mDeviceInfoResult) {
            // The whole response is stored as JSON for later reads. The mine tab is found by its
            // class-name tag and is null if it has not been opened yet, in which case nothing is
            // refreshed.
            val response = GsonUtils.toJson(it)
            SPUtils.getInstance().put("SP_DEVICE_INFO", response)
            val fragment = supportFragmentManager.findFragmentByTag(MineFragment::class.java.simpleName)
            val mineFragment = fragment as MineFragment?
            mineFragment?.showVipInfo()
        }
    }

    override fun onReceiveEvent(event: EventMessage<*>) {
        super.onReceiveEvent(event)

        // Any other event code is ignored here.
        when(event.code) {
            10001 -> {
                mDeviceViewModel.getDeviceInfo()
            }
        }
    }

    private fun addFragment(tag: String, fragment: Fragment) {
        val manager = supportFragmentManager
        // The manager tag is the class simple name, which is what every caller passes as tag, so
        // findFragmentByTag(tag) in showFragment finds it again.
        FragmentUtils.add(manager, fragment, R.id.main_fl_container, fragment::class.java.simpleName)
        mFragments.add(fragment)
        // The index of the fragment just appended, for example 2 for the third tab added.
        mFragmentMap[tag] = mFragments.size - 1
    }

    private fun showFragment(tag: String) {

        // The right-hand icon only shows on home; setImageResource(0) clears it on the other tabs.
        if (tag == QualityHomeFragment::class.java.simpleName) {
            findViewById<TextView>(R.id.common_tv_title).text = getString(R.string.str_home_title)
            findViewById<ImageView>(R.id.common_iv_right).setImageResource(R.drawable.ic_customer_service)
        } else if (tag == ToolFragment::class.java.simpleName) {
            findViewById<TextView>(R.id.common_tv_title).text = getString(R.string.str_tool_title)
            findViewById<ImageView>(R.id.common_iv_right).setImageResource(0)
        } else if (tag == MineFragment::class.java.simpleName) {
            findViewById<TextView>(R.id.common_tv_title).text = getString(R.string.str_mine_title)
            findViewById<ImageView>(R.id.common_iv_right).setImageResource(0)
        }

        // Null means this tab is not in the manager yet, so it is created and added. A tag that
        // matches no tab adds nothing.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            if (tag == QualityHomeFragment::class.java.simpleName) {
                val homeFragment = QualityHomeFragment()
                addFragment(tag, homeFragment)
            } else if (tag == ToolFragment::class.java.simpleName) {
                val toolFragment = ToolFragment()
                addFragment(tag, toolFragment)
            } else if (tag == MineFragment::class.java.simpleName) {
                val mineFragment = MineFragment()
                addFragment(tag, mineFragment)
            }
        } else if (tag !in mFragmentMap) {
            // After the activity is recreated the manager has restored the tabs: record them all, so
            // that switching hides each of them.
            supportFragmentManager.fragments.forEach { mFragments.add(it); mFragmentMap["${it.tag}"] = mFragments.size - 1 }
        }

        // A tag with no entry skips the switch, so the current tab stays visible.
        mFragmentMap[tag]?.let {
            FragmentUtils.showHide(it, mFragments)
        }

    }

    private fun showUpdateDialog(bean: AppUpdateRsp) {

        var message = bean.updateDesc
        // Each "|" becomes a line break, and every piece ends with one, so "a|b" becomes "a\nb\n".
        if (message.contains("|")) {
            message = ""
            val split = bean.updateDesc.split("|")
            for(str in split) {
                message += str + "\n"
            }
        }

        val data = CommonDialogBean(
            getString(R.string.str_app_update_title),
            message,
            getString(R.string.str_app_update_cancel),
            getString(R.string.str_app_update_confirm)
        )
        val dialog = CommonChooseDialog(this, data)
        dialog.setOnDialogClickListener(object : CommonChooseDialog.OnDialogClickListener{
            override fun onClickPositive() {
                // 点击确定去下载
                mAppViewModel.apkDownload(this@MainActivity, bean)
            }

            override fun onClickNegative() {
                //点击取消
            }

        })
        val popupInfo = PopupInfo().apply {
            // The user must press one of the two buttons to close the dialog.
            isDismissOnTouchOutside = false
        }
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // True marks the item as selected; an unknown id returns false and the selection does not
        // change.
        when(item.itemId) {
            R.id.menu_main_home -> {
                val fragmentName = QualityHomeFragment::class.java.simpleName
                showFragment(fragmentName)
                return true
            }
            R.id.menu_main_tool -> {
                val fragmentName = ToolFragment::class.java.simpleName
                showFragment(fragmentName)
                return true
            }
            R.id.menu_main_mine -> {
                val fragmentName = MineFragment::class.java.simpleName
                showFragment(fragmentName)
                return true
            }
        }

        return false
    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 点击返回时的操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the toast shown at time t, a press at t+1500 exits. A press at t+2500 shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast(getString(R.string.str_exit_app_tip))
                mExitTime = System.currentTimeMillis()
            } else {
                AppUtils.exitApp()
            }
            // Back is always consumed, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
