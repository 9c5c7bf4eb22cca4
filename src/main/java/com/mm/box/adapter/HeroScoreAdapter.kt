/*
 * Binds each HeroScoreBean to an item_game_score row, filling the district, area, score and time
 * text views and shortening long area names first.
 */
package com.mm.box.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R
import com.mm.data.bean.HeroScoreBean

class HeroScoreAdapter : BaseQuickAdapter<HeroScoreBean, BaseViewHolder>(R.layout.item_game_score) {
    override fun convert(holder: BaseViewHolder, item: HeroScoreBean) {
        holder.setText(R.id.district, item.district)
        // The shortened area is written back into the item itself, e.g. "ABCDEFG" becomes
        // "ABCD.."; a later rebind cuts that six-character value to the same "ABCD..".
        if (item.area.length > 4) {
            item.area = item.area.substring(0, 4) + ".."
        }
        holder.setText(R.id.area, item.area)
        holder.setText(R.id.score, item.score)
        holder.setText(R.id.time, item.time)
    }
}
