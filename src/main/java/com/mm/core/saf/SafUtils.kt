/*
 * Restores the game's default quality by deleting the three ini files that PubgTools can write in
 * the config directory; each delete's result is ignored, so files that are missing are skipped
 * without notice.
 */
package com.mm.core.saf

import android.content.Context
import com.mm.common.file.FileIOHelper
import com.mm.core.pubg.PubgConstants
import java.io.File

object SafUtils {

    /**
     * 恢复默认画质, 就是删除写入过的游戏配置
     */
    fun recoverySettings(context: Context, pkg: String) {
        val dir = PubgConstants.getConfigDir(pkg)
        for (name in arrayOf(PubgConstants.INI_USER_CUSTOM, PubgConstants.INI_USER_SETTINGS, PubgConstants.INI_CJZC)) {
            FileIOHelper.deleteFile(context, File(dir, name).absolutePath)
        }
    }
}
