/*
 * Each public method writes content into one named ini file in the game's config directory for pkg
 * through FileIOHelper.writeFile, which chooses between direct file IO and a tree grant. The
 * methods differ only in the file name.
 */
package com.mm.core.pubg

import android.content.Context
import com.mm.common.file.FileIOHelper
import com.mm.common.log.HpLog
import java.io.File

/**
 * 修改游戏配置文件, 写入成功返回 true
 */
object PubgTools {

    fun modifyCjzcIni(context: Context, pkg: String, content: String): Boolean {
        return writeIni(context, pkg, PubgConstants.INI_CJZC, content)
    }

    fun modifySettingIni(context: Context, pkg: String, content: String): Boolean {
        return writeIni(context, pkg, PubgConstants.INI_USER_SETTINGS, content)
    }

    fun modifyCustomIni(context: Context, pkg: String, content: String): Boolean {
        return writeIni(context, pkg, PubgConstants.INI_USER_CUSTOM, content)
    }

    private fun writeIni(context: Context, pkg: String, fileName: String, content: String): Boolean {
        val dir = PubgConstants.getConfigDir(pkg)
        HpLog.i("写入游戏配置 -> ${dir.absolutePath}/$fileName")
        // The config directory is passed separately so writeFile can probe it and create it when
        // missing.
        return FileIOHelper.writeFile(context, content, dir.absolutePath, File(dir, fileName).absolutePath)
    }
}
