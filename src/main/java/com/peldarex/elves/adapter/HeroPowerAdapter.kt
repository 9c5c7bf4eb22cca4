/*
 * Fills each item_pvp_hero row from a HeroRsp, showing a remotely loaded avatar next to the hero's
 * cname and title.
 */
package com.peldarex.elves.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.data.bean.HeroRsp

class HeroPowerAdapter : BaseQuickAdapter<HeroRsp, BaseViewHolder>(R.layout.item_pvp_hero) {


    override fun convert(holder: BaseViewHolder, item: HeroRsp) {
        // The avatar loads from iconUrl through the loadImage extension, which is given ic_loading
        // and ic_launcher as its two drawable arguments.
        holder.getView<ImageView>(R.id.hero_civ_avatar).loadImage(item.iconUrl, R.drawable.ic_loading, R.drawable.ic_launcher)
        holder.setText(R.id.hero_tv_name, item.cname)
        holder.setText(R.id.hero_tv_desc, item.title)
    }
}
