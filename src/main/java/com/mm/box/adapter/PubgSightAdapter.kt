/*
 * Binds each SightBean to an item_sight row, setting the title and description text and showing
 * the cover from the item's drawable resource id rather than from a URL.
 */
package com.mm.box.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R
import com.mm.core.sight.bean.SightBean

class PubgSightAdapter : BaseQuickAdapter<SightBean, BaseViewHolder>(R.layout.item_sight) {

    override fun convert(holder: BaseViewHolder, item: SightBean) {
        holder.setText(R.id.name, item.title)
        holder.setText(R.id.desc, item.desc)
        holder.setImageResource(R.id.cover, item.resId)
    }
}
