package com.peldarex.elves.dialog

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.peldarex.elves.R

/**
 * 画质文件下载/写入时的加载弹窗; the caller dismisses it when the work ends.
 */
class QualityLoadingDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_quality_loading
    }
}
