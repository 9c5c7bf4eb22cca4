/*
 * Copies a chosen preset ini from this app's assets into a fixed config folder under another
 * package's external data directory, either as UserCustom.ini or as UserSettings.ini. Each public
 * adjust method picks one asset name and one of the two private writers. SuperSound is the only
 * preset written to UserSettings.ini, while the other four all target UserCustom.ini, so applying
 * one of those four replaces the file the previous one wrote. restoreUserConfig deletes both
 * target files.
 */
package com.mm.core.quality

import android.content.Context
import com.blankj.utilcode.util.ResourceUtils
import com.mm.common.file.FileIOHelper
import com.mm.common.log.HpLog

/**
 * 画质相关帮助类
 */
class QualityUtils {

    companion object {
        /**
         * NONE mode uses no locking, so two threads reaching instance for the first time at once
         * could each build an instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.NONE) {
            QualityUtils()
        }
    }

    /**
     * 写入当前的配置文件
     */
    private fun writeUserCustomConfig(context: Context, path: String) {
        HpLog.i("使用当前配置文件 -> $path")
        // path is a name relative to the assets root, such as "UHD120.ini", and the whole file is
        // read as one string.
        val content = ResourceUtils.readAssets2String(path)
        val dir = "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android"
        // Both the folder and the full file path inside it are passed to the helper.
        FileIOHelper.writeFile(context, content, dir, "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini")
    }

    /**
     * 写入当前的配置文件
     */
    private fun writeUserSettingConfig(context: Context, path: String) {
        HpLog.i("使用当前配置文件 -> $path")
        val content = ResourceUtils.readAssets2String(path)
        val dir = "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android"
        FileIOHelper.writeFile(context, content, dir, "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini")
    }

    /**
     * 恢复用户配置，就是删除存在的配置
     */
    fun restoreUserConfig(context: Context) {
        // Both files are deleted, so restoring also undoes the SuperSound preset.
        FileIOHelper.deleteFile(context, "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini")
        FileIOHelper.deleteFile(context, "/storage/emulated/0/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini")
    }

    /**
     * 所有配置解放器
     */
    fun adjustAll(context: Context) {
        // Writes UserCustom.ini, the same target as the 120 frame presets below.
        this.writeUserCustomConfig(context, "AllUnlocking.ini")
    }

    /**
     * 抗锯齿120帧配置
     */
    fun adjustAntiAliasing(context: Context) {
        this.writeUserCustomConfig(context, "AntiAliasing120.ini")
    }

    /**
     * 流畅120帧配置
     */
    fun adjustFluent120(context: Context) {
        this.writeUserCustomConfig(context, "Fluent120.ini")
    }

    /**
     * 超级声音配置
     */
    fun adjustSuperSound(context: Context) {
        // Writes UserSettings.ini, so this preset can sit alongside any one of the UserCustom
        // presets.
        this.writeUserSettingConfig(context, "SuperSound.ini")
    }

    /**
     * 超清120帧配置
     */
    fun adjustUHD120(context: Context) {
        this.writeUserCustomConfig(context, "UHD120.ini")
    }

}
