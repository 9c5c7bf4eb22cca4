package com.mm.box.util

import android.text.TextUtils

import b.b.a.a.h
import b.b.a.a.l

import com.mm.box.data.bean.AppConfigRsp

import b.g.b.a0.a_2

object AppConfigUtils {

    /**
     * A missing or unparsable config, or an absent key, counts as enabled, so every feature
     * defaults to on.
     */
    fun getAppConfig(type: String): Boolean {
        val configStr = l.a().b_4.getString("SP_SYS_CONFIG", "")
        if (TextUtils.isEmpty(configStr)) {
            return true
        }
        val map: Map<String, Boolean> = try {
            val type = object : a_2<Map<String, Boolean>>() {}.type
            h.b().b(configStr, type)
        } catch (e: Exception) {
            mutableMapOf()
        }
        return map[type] ?: true
    }

    fun saveAppConfig(list: MutableList<AppConfigRsp>) {
        val map = mutableMapOf<String, Boolean>()
        list.forEach {
            // A type is stored as enabled only when open is 0. If a type appears twice, the later
            // entry wins.
            map[it.type] = it.open == 0
        }
        val jsonString = h.c(map)
        l.a().b_4.edit().putString("SP_SYS_CONFIG", jsonString).apply()
    }
}
