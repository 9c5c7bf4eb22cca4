/*
 * Shows a settings screen with one switch that mirrors the SP_CUSTOM_PUSH preference: initData
 * loads it, defaulting to on when unset, and the listener writes each change straight back.
 */
package com.peldarex.elves.page.mine

import android.widget.Switch
import com.blankj.utilcode.util.SPUtils
import com.peldarex.elves.R
import com.mm.common.base.BaseActivity
import com.mm.common.utils.TbarUtils

class SettingActivity : BaseActivity() {

    override fun getLayoutId() = com.mm.box.R.layout.activity_setting

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(com.mm.box.R.string.str_app_setting), true)
    }

    override fun initData() {
        super.initData()
        val switch = SPUtils.getInstance().getBoolean("SP_CUSTOM_PUSH", true)
        findViewById<Switch>(R.id.setting_sw_custom).isChecked = switch
    }

    override fun initListener() {
        super.initListener()
        // Saves on every toggle, so nothing needs saving when the screen closes.
        findViewById<Switch>(R.id.setting_sw_custom).setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().put("SP_CUSTOM_PUSH", isChecked)
        }
    }
}
