/*
 * Builds the paths for the game's config files: the document id to request a tree grant for, and
 * the directory on external storage that holds the ini files.
 */
package com.mm.core.pubg

import android.os.Build
import android.os.Environment
import java.io.File

/**
 * 和平精英相关常量
 */
object PubgConstants {

    /** 游戏数据目录下的配置目录 */
    private const val CONFIG_DIR = "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android"

    const val INI_USER_CUSTOM = "UserCustom.ini"
    const val INI_USER_SETTINGS = "UserSettings.ini"
    /** CJZC 类型写入的配置(引擎配置) */
    const val INI_CJZC = "Engine.ini"

    /**
     * 申请文档树授权的目录(文档 id)
     * sdk版本大于等于33 只能授权游戏自己的目录, 以下授权 Android/data
     */
    fun getPkgDocPath(pkg: String): String {
        // From API 33 the grant is requested on the package's own data folder; below that, on the
        // whole Android/data folder.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "primary:Android/data/$pkg"
        } else "primary:Android/data"
    }

    /**
     * 游戏配置目录
     */
    fun getConfigDir(pkg: String): File {
        return File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/$CONFIG_DIR")
    }
}
