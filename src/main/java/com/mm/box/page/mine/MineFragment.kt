/*
 * Shows the device maker and model, an MD5 of the device OAID and the app version, and sends taps
 * on three rows to a web page or to the settings and about screens. initData fills the text views
 * from the fragment's view, so that view must already exist. The OAID arrives in a callback that
 * may run off the main thread, so its text update is run at once or posted to the main handler.
 * initListener registers this fragment as the click listener that onClick handles.
 */
package com.mm.box.page.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ThreadUtils

import com.mm.box.R
import com.mm.box.page.MainActivity
import com.mm.box.page.setting.AboutActivity
import com.mm.box.page.setting.SettingActivity
import com.mm.common.base.BaseFragment
import com.umeng.commonsdk.UMConfigure

import java.util.Locale

class MineFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // view!! throws if this runs before the view is created or after it is destroyed.
        val deviceTv = view!!.findViewById<TextView>(R.id.mine_tv_device)
        val brand = Build.MANUFACTURER
        var model = Build.MODEL
        // Removes all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro"; a null model becomes an
        // empty string.
        model = model?.trim()?.replace("\\s*".toRegex(), "") ?: ""
        deviceTv.text = "$brand ($model)"
        UMConfigure.getOaid(requireContext()) { id ->
            // MD5 of the OAID as a hex string
            var md5text = ""
            if (!id.isNullOrEmpty()) {
                val md5 = EncryptUtils.encryptMD5(id.toByteArray())
                if (md5 != null && md5.isNotEmpty()) {
                    val digits = "0123456789ABCDEF".toCharArray()
                    // Each byte needs two hex characters, so a 16-byte digest gives 32 characters.
                    val chars = CharArray(md5.size shl 1)
                    var index = 0
                    for (b in md5) {
                        // High nibble first: byte 0xA7 is -89 as an Int, shr 4 gives 0xFFFFFFFA,
                        // and masking with 0xf leaves 0xA, which gives 'A'; the next line yields
                        // '7'.
                        chars[index++] = digits[b.toInt() shr 4 and 0xf]
                        chars[index++] = digits[b.toInt() and 0xf]
                    }
                    md5text = String(chars)
                }
            }
            // The digit table is uppercase, so "A7" becomes "a7" here.
            val mdStr = md5text.lowercase(Locale.getDefault())
            val updater = Runnable {
                // Uses view? so that nothing is written if the view is gone by the time the
                // callback fires.
                view?.findViewById<TextView>(R.id.mine_tv_oaid)?.text = mdStr
            }
            // Views may only be touched on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                updater.run()
            } else {
                ThreadUtils.getMainHandler().post(updater)
            }
        }
        val versionTv = view!!.findViewById<TextView>(R.id.mine_tv_version)
        versionTv.text = String.format(getString(R.string.str_app_version), AppUtils.getAppVersionName())
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<LinearLayout>(R.id.mine_ll_help).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mine_ll_setting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mine_ll_about).setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun onClick(v: View?) {
        when (v?.id) {
            // The cast throws ClassCastException if the host activity is not a MainActivity.
            R.id.mine_ll_help -> {
                (requireActivity() as MainActivity).jumpWeb("https://app.example/help.html")
            }
            R.id.mine_ll_setting -> {
                ActivityUtils.startActivity(Intent(requireContext(), SettingActivity::class.java))
            }
            R.id.mine_ll_about -> {
                ActivityUtils.startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            else -> {}
        }
    }
}
