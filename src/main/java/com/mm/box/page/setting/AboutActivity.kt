/*
 * Shows the app version on the about screen, with a stored channel appended when one exists, and
 * sends taps on the agreement and privacy links to jumpWeb. initView sets the toolbar title
 * through TbarUtils, initData fills the version text, and initListener registers this activity as
 * the click listener for the logo and both links.
 */
package com.mm.box.page.setting

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils

import com.mm.box.R
import com.mm.box.base.BaseAdActivity
import com.mm.common.utils.TbarUtils

class AboutActivity : BaseAdActivity(), View.OnClickListener {


    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        val versionString = String.format(getString(R.string.str_app_version), AppUtils.getAppVersionName())
        // The empty default makes a missing key behave like no channel.
        val channel = SPUtils.getInstance().getString("SP_APP_CHANNEL", "")
        if (!TextUtils.isEmpty(channel)) {
            // If the formatted version is "V 1.2" and the channel is "abc", the text reads "V
            // 1.2(abc)", with no space before the parenthesis.
            findViewById<TextView>(R.id.about_tv_version).text = versionString + "($channel)"
        } else {
            findViewById<TextView>(R.id.about_tv_version).text = versionString
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.about_iv_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.about_tv_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.about_tv_privacy).setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.setting_about_des), true)
    }

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.about_iv_logo -> {

            }
            R.id.about_tv_agreement -> {
                jumpWeb("https://app.example/aggreement.html")
            }
            R.id.about_tv_privacy -> {
                jumpWeb("https://app.example/privacy.html")
            }
            else -> {}
        }
    }
}
