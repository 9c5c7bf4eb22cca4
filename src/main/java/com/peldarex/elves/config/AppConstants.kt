package com.peldarex.elves.config

import com.peldarex.elves.App
import com.mm.data.bean.AppConfigRsp

object AppConstants {

    /**
     * 当前选择的游戏包名: 和平精英 (com.tencent.tmgp.pubgmhd) 或国际服 (com.tencent.ig)
     */
    var mCurGamePkg = "com.tencent.tmgp.pubgmhd"

    /**
     * 应用市场审核中: the saved app config TAG_MARKET_REVIEW is TAG_ENABLE ("1").
     */
    val isMarketReview: Boolean
        get() = SpConfig.getAppConfig(AppConfigRsp.TAG_MARKET_REVIEW) == AppConfigRsp.TAG_ENABLE

    /**
     * 渠道判断, read as property (isOppo) and as function (isOppo()); the property getters are
     * renamed on the JVM so the two forms do not clash.
     */
    val isOppo: Boolean
        @JvmName("isOppoChannel") get() = isOppo()

    val isVivo: Boolean
        @JvmName("isVivoChannel") get() = isVivo()

    fun isOppo(): Boolean = "oppo".equals(App.CHANNEL, true)

    fun isVivo(): Boolean = "vivo".equals(App.CHANNEL, true)
}
