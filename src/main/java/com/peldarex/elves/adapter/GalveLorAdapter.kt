/*
 * Binds each GalveLorBean to one item_power_sight row, copying its title and description into text
 * views and showing its local drawable resource id as the icon.
 */
package com.peldarex.elves.adapter

import com.peldarex.elves.bean.GalveLorBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R

class GalveLorAdapter : BaseQuickAdapter<GalveLorBean, BaseViewHolder>(R.layout.item_power_sight) {

    override fun convert(holder: BaseViewHolder, item: GalveLorBean) {
        holder.setText(R.id.sight_tv_title, item.title)
        holder.setText(R.id.sight_tv_desc, item.desc)
        holder.setImageResource(R.id.sight_iv_icon, item.resId)
    }
}
