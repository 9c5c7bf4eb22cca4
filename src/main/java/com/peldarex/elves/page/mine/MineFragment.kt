/*
 * Shows the profile tab: device name, VIP status and entries to payment, customer service,
 * settings and About. initData chooses the VIP area by vendor: on vivo or OPPO the status shows a
 * welcome text and the pay entry is hidden; otherwise showVipInfo fills the status from stored
 * device info and the pay entry is shown. The four entries share this fragment as their click
 * listener, and onClick logs an analytics event before navigating. Every view lookup uses view!!,
 * so these methods must run only while the fragment's view exists.
 */
package com.peldarex.elves.page.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.config.SpConfig
import com.peldarex.elves.page.pay.PayActivity
import com.peldarex.elves.util.JumpUtils
import com.mm.box.R
import com.mm.common.base.BaseFragment
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date

class MineFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId() = R.layout.fragment_mine

    override fun initListener() {
        super.initListener()
        // Registering the fragment itself routes every entry through onClick, which tells them
        // apart by view id.
        view!!.findViewById<LinearLayout>(com.peldarex.elves.R.id.mine_ll_pay_vip).setOnClickListener(this)
        view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_tv_customer_service).setOnClickListener(this)
        view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_tv_setting).setOnClickListener(this)
        view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_tv_about).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // Manufacturer and model joined by a space form the display name.
        view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_tv_name).text = Build.MANUFACTURER + " " + DeviceUtils.getModel()
        if (AppConstants.isVivo || AppConstants.isOppo) {
            view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_vip_status).text = getString(R.string.str_app_welcome)
            view!!.findViewById<LinearLayout>(com.peldarex.elves.R.id.mine_ll_pay_vip).visibility = View.GONE
        } else {
            showVipInfo()
            view!!.findViewById<LinearLayout>(com.peldarex.elves.R.id.mine_ll_pay_vip).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mine_ll_pay_vip -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_MINE_PAY")
                ActivityUtils.startActivity(Intent(requireContext(), PayActivity::class.java))
            }
            R.id.mine_tv_customer_service -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_MINE_CUSTOMER_SERVICE")
                // The customer service address comes from stored app config and opens in the
                // system browser, not the in-app web page used elsewhere.
                val customerService = SpConfig.getAppConfig("TAG_CUSTOMER_SERVICE")
                JumpUtils.jumpSystemWeb(requireContext(), customerService)
            }
            R.id.mine_tv_setting -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_MINE_APP_SETTING")
                ActivityUtils.startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
            R.id.mine_tv_about -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_MINE_APP_ABOUT")
                ActivityUtils.startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
        }
    }

    /**
     * Returns without touching the label when no device info is stored, so the label keeps
     * whatever text the layout gave it.
     */
    fun showVipInfo() {
        val deviceInfo = SpConfig.getDeviceInfo()
        deviceInfo ?: return
        if (deviceInfo.vipStatus) {
            // Passed to Date as milliseconds since the epoch, then shown as local time with minute
            // precision.
            val timestamp = deviceInfo.expireTime
            val flag = view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_vip_status)
            // Per-thread cache of date formats keyed by pattern. SimpleDateFormat is not
            // thread-safe, which is why each thread gets its own instance.
            // Uses the default locale; the pattern is all digits and separators.
            val format: SimpleDateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
            flag.text = format.format(Date(timestamp))
            flag.setBackgroundResource(R.drawable.shape_vip_symbol)
            flag.setTextColor(Color.parseColor("#E4B563"))
        } else {
            val flag = view!!.findViewById<TextView>(com.peldarex.elves.R.id.mine_vip_status)
            flag.text = getString(R.string.str_vip_expired)
            flag.setBackgroundResource(R.drawable.shape_vip_expired)
            flag.setTextColor(Color.parseColor("#666666"))
        }
    }
}
