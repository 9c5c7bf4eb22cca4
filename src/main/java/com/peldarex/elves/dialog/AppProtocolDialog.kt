/*
 * Shows a centered popup that asks the user to accept the privacy and user agreements. The
 * description text carries two tappable spans, and each one opens its agreement page in
 * WebViewActivity. Both buttons are handled by this class's onClick. Agreeing stores a flag in
 * SharedPreferences, starts the SDK setup and closes the popup, while declining exits the app.
 */
package com.peldarex.elves.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.peldarex.elves.App
import com.mm.box.R
import com.mm.box.browser.WebViewActivity

class AppProtocolDialog(context: Context) : CenterPopupView(context), View.OnClickListener {

    private val privacyClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val webUrl = "https://app.example/privacy.html"
            jumpWeb(webUrl)
        }

        // Drops the default underline, so each span stands out only by the color set in onCreate.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private val agreementClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val webUrl = "https://app.example/aggreement.html"
            jumpWeb(webUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_protocol
    }

    override fun onCreate() {
        super.onCreate()
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        val tvDisagree = findViewById<TextView>(R.id.tv_disagree)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)


        // Each color and click call applies to the segment appended just before it, so only the
        // two agreement titles are colored and tappable.
        SpanUtils.with(tvDesc)
            .append("在你使用画质管家前，请你认真阅读并了解")
            .append("《画质管家隐私协议》").setForegroundColor(Color.parseColor("#02B4B4")).setClickSpan(privacyClickableSpan)
            .append("及")
            .append("《画质管家用户协议》").setForegroundColor(Color.parseColor("#02B4B4")).setClickSpan(agreementClickableSpan)
            .append("点击同意即表示你已阅读并同意全部条款")
            // create() applies the final segment and puts the built text on the view.
            .create()
        tvDisagree.setOnClickListener(this)
        tvAgree.setOnClickListener(this)
    }

    /**
     * Keeps the popup 120 px narrower than the screen, which leaves a margin on each side.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - 120

    private fun jumpWeb(url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("KEY_WEB_URL", url)
        context.startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_agree -> {
                // The consent flag is written before initSDK runs, so the stored agreement already
                // exists when the SDK starts.
                SPUtils.getInstance().put("SP_AGREE_PROTOCOL", true)
                App.initSDK()
                dismiss()
            }


            // Declining neither stores the flag nor dismisses the dialog here: it quits the app.
            R.id.tv_disagree -> {
                AppUtils.exitApp()
            }
        }
    }

}
