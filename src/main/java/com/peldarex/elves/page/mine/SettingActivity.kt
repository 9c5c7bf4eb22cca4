package com.peldarex.elves.page.mine

import android.widget.Switch
import b.f.a.a.k
import com.peldarex.elves.R
import com.mm.common.base.BaseActivity
import com.mm.common.utils.TopBarUtils

class SettingActivity : BaseActivity() {

    override fun getLayoutId() = com.mm.box.R.layout.activity_setting

    override fun initView() {
        super.initView()
        TopBarUtils.init(this, getString(com.mm.box.R.string.str_app_setting), true)
    }

    override fun initData() {
        super.initData()
        // Defaults to on when the user has never touched the switch.
        val switch = k.a().b_4.getBoolean("SP_CUSTOM_PUSH", true)
        findViewById<Switch>(R.id.setting_sw_custom).isChecked = switch
    }

    override fun initListener() {
        super.initListener()
        // Each toggle is stored at once, so there is no separate save step.
        findViewById<Switch>(R.id.setting_sw_custom).setOnCheckedChangeListener { _, isChecked ->
            k.a().b_4.edit().putBoolean("SP_CUSTOM_PUSH", isChecked).apply()
        }
    }
}
