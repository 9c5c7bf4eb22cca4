/*
 * Keeps a switch in step with the SP_CUSTOM_PUSH preference: initData sets the switch from the
 * stored value, which defaults to on when nothing is stored, and initListener writes each later
 * toggle straight back through SPUtils.
 */
package com.mm.box.page.setting

import android.widget.Switch

import com.blankj.utilcode.util.SPUtils

import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.common.utils.TbarUtils

class SettingActivity : BaseAdActivity() {

    override fun initData() {
        super.initData()
        val custom = SPUtils.getInstance().getBoolean("SP_CUSTOM_PUSH", true)
        findViewById<Switch>(R.id.setting_sw_custom).isChecked = custom
    }

    override fun initListener() {
        super.initListener()
        // Every change is stored at once, with no separate save step.
        findViewById<Switch>(R.id.setting_sw_custom).setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().put("SP_CUSTOM_PUSH", isChecked)
        }
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.setting), true)
    }

    override fun getLayoutId(): Int = R.layout.activity_setting
}
