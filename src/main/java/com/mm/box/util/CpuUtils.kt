/*
 * Reads CPU facts from Linux sysfs: the core count from the number of cpuN entries, and a
 * temperature string from thermal zone 0. Each method catches its own errors and returns a
 * fallback instead of throwing.
 */
package com.mm.box.util

import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.regex.Pattern

@Suppress("ControlFlowWithEmptyBody")
object CpuUtils {

    /**
     * Accepts names that are cpu followed only by digits, so cpu0 and cpu12 pass and cpufreq fails
     * at the f. Plain cpu also passes because the loop runs zero times.
     */
    private val CPU_FILTER = FileFilter { it ->
        val str = it.name
        if (str.startsWith("cpu")) {
            for (i in 3 until str.length) {
                if (str[i] < '0' || str[i] > '9') {
                    return@FileFilter false
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * 获取CPU的核心数
     */
    fun getCpuCores(): Int? {
        return try {
            val dir = File("/sys/devices/system/cpu/")
            val files = dir.listFiles(CPU_FILTER)
            // Null when the directory can't be listed; 0 only when listing throws.
            files?.size
        } catch (e: Exception) {
            0
        }
    }

    fun getCpuTemperature(): String? {
        var result: String? = null
        val list = arrayListOf<String>()
        var tempReader: BufferedReader? = null

        try {
            val isExist = File("/sys/class/thermal/").listFiles { pathname ->
                Pattern.matches("thermal_zone[0-9]+", pathname.name)
            }.size > 0
            if (!isExist) {
                return null
            }
            // Only zone 0 is read, once any thermal_zoneN entry exists.
            tempReader = BufferedReader(FileReader("/sys/class/thermal/thermal_zone0/temp"))
            val singleTemp = tempReader.readLine()
            if (singleTemp != null) {
                val temp = singleTemp.toLong()
                // sysfs reports millidegrees, so 45000 becomes 45.0°C; a negative reading gives
                // Unknow.
                result = if (temp >= 0) "${(temp / 1000.0).toFloat()}°C" else "Unknow"
            }

        } catch (ex: FileNotFoundException) {
            list.add(ex.toString())
            result = "Unknow"
        } catch (ex: Exception) {
            ex.printStackTrace()
            result = "Unknow"
        } finally {
            try {
                tempReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

}
