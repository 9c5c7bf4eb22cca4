/*
 * Shows the About screen: version label, device id with a copy action, links to the agreement,
 * privacy and registration pages, and a hidden-module unlock on the logo. initData loads the
 * stored device id into mDeviceId and its label. The user-info click later copies a diagnostic
 * block built from that field plus device and VIP state read at click time. The logo needs one
 * click to arm the multi-click listener before the unlock sequence starts counting.
 */
package com.peldarex.elves.page.mine

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.peldarex.elves.App
import com.peldarex.elves.R
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.util.JumpUtils
import com.mm.common.base.BaseActivity
import com.mm.common.utils.TbarUtils

class AboutActivity : BaseActivity() {

    /**
     * Empty until initData reads the stored id; the copy action reads this field when clicked, not
     * when its listener is set.
     */
    private var mDeviceId = ""

    override fun getLayoutId() = com.mm.box.R.layout.activity_about

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(com.mm.box.R.string.str_app_about), true)
    }

    override fun initListener() {
        super.initListener()
        // The first click only swaps in the multi-click listener, so it does not count toward the
        // six clicks within the given interval that trigger the unlock.
        findViewById<ImageView>(R.id.about_iv_logo).setOnClickListener {
            // Repeated clicks on the logo show the hidden module
            findViewById<ImageView>(R.id.about_iv_logo).setOnClickListener(object : ClickUtils.OnMultiClickListener(6, 1000L) {
                override fun onTriggerClick(v: View?) {
                    SPUtils.getInstance().put("SP_SHOW_HIDDEN_MODULE", true)
                    showToast(com.mm.box.R.string.str_app_show_hidden_module)
                }

                // Intermediate clicks give no feedback.
                override fun onBeforeTriggerClick(v: View?, count: Int) {}
            })
        }
        findViewById<TextView>(R.id.about_tv_aggreement).setOnClickListener {
            JumpUtils.jumpInnerWeb(this, "https://docs.example/agreement.html")
        }
        findViewById<TextView>(R.id.about_tv_privacy).setOnClickListener {
            JumpUtils.jumpInnerWeb(this, "https://docs.example/privacy.html")
        }
        findViewById<TextView>(R.id.about_tv_icp).setOnClickListener {
            JumpUtils.jumpInnerWeb(this, "https://beian.miit.gov.cn/")
        }
        findViewById<TextView>(R.id.about_tv_user_info).setOnClickListener {
            // Read on each click so the copied VIP status matches the currently stored value.
            val vipStatus = SpConfig.getDeviceVipStatus()
            ClipboardUtils.copyText(
                "设备品牌: " + Build.MANUFACTURER +
                        "\n设备型号: " + DeviceUtils.getModel() +
                        "\n是否平板: " + DeviceUtils.isTablet() +
                        "\n模拟器: " + DeviceUtils.isEmulator() +
                        "\nroot: " + DeviceUtils.isDeviceRooted() +
                        "\n渠道: " + App.CHANNEL +
                        "\n系统版本: " + Build.VERSION.SDK_INT +
                        "\nvip: " + vipStatus +
                        "\n设备凭证: " + mDeviceId
            )
            showToast(getString(com.mm.box.R.string.str_content_clipboard_success))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.about_tv_version).text = "Version " + AppUtils.getAppVersionName()
        // Falls back to an empty string when no id is stored, leaving the label as only the copy
        // marker.
        mDeviceId = SPUtils.getInstance().getString("SP_DEVICE_ID", "")!!
        findViewById<TextView>(R.id.about_tv_user_info).text = mDeviceId + " [复制]"
    }
}
