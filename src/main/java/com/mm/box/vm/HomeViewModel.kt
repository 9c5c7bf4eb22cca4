/*
 * Maps a numeric quality choice from the UI to one QualityUtils adjustment, then posts a localized
 * result message to mAdjustResult for an observing screen. Any type not listed, such as 4, returns
 * early and posts nothing.
 */
package com.mm.box.vm

import android.content.Context
import com.mm.box.R
import com.mm.box.data.repository.EmptyRepository
import com.mm.core.quality.QualityUtils
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class HomeViewModel : BaseViewModel<EmptyRepository>() {

    /** 品质调整结果提示 */
    val mAdjustResult: CommonLiveData<String> = CommonLiveData()

    /**
     * 调整品质
     * [type] 1 超清120帧  2 流畅120帧  3 解锁全部画质  5 超级音效  6 恢复默认配置
     */
    fun adjustQuality(context: Context, type: Int) {
        when (type) {
            1 -> QualityUtils.instance.adjustUHD120(context)
            2 -> QualityUtils.instance.adjustFluent120(context)
            3 -> QualityUtils.instance.adjustAll(context)
            5 -> QualityUtils.instance.adjustSuperSound(context)
            6 -> QualityUtils.instance.restoreUserConfig(context)
            else -> return
        }
        // Type 6 restores the default config, so it gets the restore message; types 1, 2, 3 and 5
        // get the adjust-success message.
        mAdjustResult.value = context.getString(if (type == 6) R.string.str_box_quality_restore_success else R.string.str_box_quality_adjust_success)
    }
}
