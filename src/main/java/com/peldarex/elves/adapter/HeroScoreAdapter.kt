/*
 * Shows one HeroScoreBean per item_hero_score row: district, area, score and time text, with long
 * area names shortened before display.
 */
package com.peldarex.elves.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R
import com.mm.data.bean.HeroScoreBean

class HeroScoreAdapter : BaseQuickAdapter<HeroScoreBean, BaseViewHolder>(R.layout.item_hero_score) {

    override fun convert(holder: BaseViewHolder, item: HeroScoreBean) {
        holder.setText(R.id.score_tv_district, item.district)

        // The shortened area is written back into the item, so later binds see "Guan.." rather
        // than "Guangdong"; that value still exceeds 4 characters and truncates to the same text.
        if (item.area.length > 4) {
            val substring = item.area.substring(0, 4)
            item.area = "$substring.."
        }
        holder.setText(R.id.score_tv_area, item.area)
        holder.setText(R.id.score_tv_score, item.score)
        holder.setText(R.id.score_tv_time, item.time)

    }
}
