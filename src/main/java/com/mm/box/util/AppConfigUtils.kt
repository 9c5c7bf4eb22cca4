/*
 * Keeps feature switches as one JSON map from type to Boolean in SharedPreferences; saveAppConfig
 * rewrites the whole map and getAppConfig reads a single entry.
 */
package com.mm.box.util

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

import com.mm.box.data.bean.AppConfigRsp

import com.google.gson.reflect.TypeToken

object AppConfigUtils {

    fun getAppConfig(type: String): Boolean {
        val configStr = SPUtils.getInstance().getString("SP_SYS_CONFIG", "")
        if (TextUtils.isEmpty(configStr)) {
            return true
        }
        val map: Map<String, Boolean> = try {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            GsonUtils.getGson().fromJson(configStr, type)
        } catch (e: Exception) {
            mutableMapOf()
        }
        // A missing type, empty storage or unparseable JSON all count as enabled.
        return map[type] ?: true
    }

    fun saveAppConfig(list: List<AppConfigRsp>) {
        val map = mutableMapOf<String, Boolean>()
        list.forEach {
            // An open value of 0 becomes true and any other value becomes false; a repeated type
            // keeps the value of its last item.
            map[it.type] = it.open == 0
        }
        val jsonString = GsonUtils.toJson(map)
        SPUtils.getInstance().put("SP_SYS_CONFIG", jsonString)
    }
}
