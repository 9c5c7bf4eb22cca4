/*
 * Fills a centered choice popup from a CommonDialogBean once, in onCreate, and reports which
 * button was pressed to an optional OnDialogClickListener; both buttons route through this class's
 * onClick.
 */
package com.peldarex.elves.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.peldarex.elves.R
import com.peldarex.elves.bean.CommonDialogBean

/**
 * 通用选择弹窗: title, content and two buttons from the bean. An empty negative text hides the
 * negative button. A click calls the listener, then the dialog closes.
 */
class CommonChooseDialog(context: Context, private val bean: CommonDialogBean) :
    CenterPopupView(context), View.OnClickListener {

    interface OnDialogClickListener {
        fun onClickPositive()
        fun onClickNegative()
    }

    /**
     * Optional; while it stays null, a click still closes the dialog but reports nothing.
     */
    private var mOnDialogClickListener: OnDialogClickListener? = null

    /**
     * Must be set before the user clicks to be told of that click; a later call replaces the
     * earlier listener.
     */
    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.mOnDialogClickListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_choose
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.dialog_tv_title).text = bean.title
        findViewById<TextView>(R.id.dialog_tv_content).text = bean.content
        val tvNegative = findViewById<TextView>(R.id.dialog_tv_negative)
        val tvPositive = findViewById<TextView>(R.id.dialog_tv_positive)
        tvNegative.text = bean.negativeText
        tvPositive.text = bean.positiveText
        // Only an empty string hides the button; a text of spaces keeps it shown. The hidden view
        // still gets the click listener below.
        if (bean.negativeText.isEmpty()) {
            tvNegative.visibility = View.GONE
        }
        tvNegative.setOnClickListener(this)
        tvPositive.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_tv_positive -> mOnDialogClickListener?.onClickPositive()
            R.id.dialog_tv_negative -> mOnDialogClickListener?.onClickNegative()
        }
        // Runs after every click this class receives, including a view id that matches neither
        // branch.
        dismiss()
    }
}
