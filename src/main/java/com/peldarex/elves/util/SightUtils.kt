/*
 * Supplies a fixed catalogue of twelve GalveLorBean entries, each a title, a two-phrase line and a
 * drawable, reached through one lazily created instance.
 */
package com.peldarex.elves.util

import com.peldarex.elves.bean.GalveLorBean
import com.mm.box.R

import kotlin.LazyThreadSafetyMode

@Suppress("FunctionName")
class SightUtils {

    companion object {

        /**
         * LazyThreadSafetyMode.NONE skips locking, so the first read of instance must happen on a
         * single thread.
         */
        val instance: SightUtils by lazy(LazyThreadSafetyMode.NONE) { SightUtils() }
    }

    /**
     * Each call builds a new list, so callers may edit or reorder it without affecting later
     * calls.
     */
    fun getSightData(): MutableList<GalveLorBean> {
        val list = mutableListOf<GalveLorBean>()
        list.add(
            GalveLorBean("寻仇", "上见君王不低头 三千将士齐叩首", R.drawable.ic_sight_01)
        )
        list.add(
            GalveLorBean("盲龙", "眼见为虚 耳听为实", R.drawable.ic_sight_02)
        )
        list.add(
            GalveLorBean("望穿", "翻云起雾藏杀意 横扫千军几万里", R.drawable.ic_sight_03)
        )
        list.add(
            GalveLorBean("无双", "枪似游龙万兵手 明若黄泉不回头", R.drawable.ic_sight_05)
        )
        list.add(
            GalveLorBean("相思", "长相思兮长相忆 短相思兮无穷极", R.drawable.ic_sight_07)
        )
        list.add(
            GalveLorBean("断肠", "相思一夜情多少 地角天涯未是长", R.drawable.ic_sight_09)
        )
        list.add(
            GalveLorBean("白龙", "有过痛苦方知众生痛苦 一枪风雪一枪冰", R.drawable.ic_sight_10)
        )
        list.add(
            GalveLorBean("风流", "书香百味有多少 天下何人佩白衣", R.drawable.ic_sight_11)
        )
        list.add(
            GalveLorBean("鲲鹏", "终是韩信断了枪 也徒留我一人伤", R.drawable.ic_sight_12)
        )
        // Drawables are not added in numeric order: ic_sight_04, 06 and 08 come after ic_sight_12,
        // so index 9 holds ic_sight_04.
        list.add(
            GalveLorBean("拜将封侯", "长相思兮长相忆 短相思兮无穷极", R.drawable.ic_sight_04)
        )
        list.add(
            GalveLorBean("雷电无光", "天地无情恨多少 夜里孤声泣不长", R.drawable.ic_sight_06)
        )
        list.add(
            GalveLorBean("百鬼夜行", "既有电闪雷鸣 天下我一枪破得", R.drawable.ic_sight_08)
        )
        return list
    }
}
