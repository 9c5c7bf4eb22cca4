/*
 * Supplies the fixed set of crosshair choices, each a name, a verse caption and a drawable. A new
 * list is built on every call, so a caller can change the returned list without affecting later
 * calls. The order of the adds below is the order returned.
 */
package com.mm.core.sight

import com.mm.core.R
import com.mm.core.sight.bean.SightBean

/**
 * 准星相关帮助类
 */
class SightUtils {

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.NONE) {
            SightUtils()
        }
    }

    /**
     * 获取准星数据
     */
    fun getSightData(): List<SightBean> {
        // also returns the list itself once it is filled.
        return arrayListOf<SightBean>().also {
            // The first nine entries use the odd and higher-numbered drawables.
            it.add(SightBean("寻仇", "上见君王不低头 三千将士齐叩首",R.drawable.ic_sight_01))
            it.add(SightBean("盲龙", "眼见为虚 耳听为实",R.drawable.ic_sight_02))
            it.add(SightBean("望穿", "翻云起雾藏杀意 横扫千军几万里",R.drawable.ic_sight_03))
            it.add(SightBean("无双", "枪似游龙万兵手 明若黄泉不回头",R.drawable.ic_sight_05))
            it.add(SightBean("相思", "长相思兮长相忆 短相思兮无穷极",R.drawable.ic_sight_07))
            it.add(SightBean("断肠", "相思一夜情多少 地角天涯未是长",R.drawable.ic_sight_09))
            it.add(SightBean("白龙", "有过痛苦方知众生痛苦 一枪风雪一枪冰",R.drawable.ic_sight_10))
            it.add(SightBean("风流", "书香百味有多少 天下何人佩白衣",R.drawable.ic_sight_11))
            it.add(SightBean("鲲鹏", "终是韩信断了枪 也徒留我一人伤",R.drawable.ic_sight_12))

            // The drawables 04, 06 and 08 come last, in a second group, and this caption repeats
            // the one given at 209.
            it.add(SightBean("拜将封侯", "长相思兮长相忆 短相思兮无穷极",R.drawable.ic_sight_04))
            it.add(SightBean("雷电无光", "天地无情恨多少 夜里孤声泣不长",R.drawable.ic_sight_06))
            it.add(SightBean("百鬼夜行", "既有电闪雷鸣 天下我一枪破得",R.drawable.ic_sight_08))

        }
    }

}
