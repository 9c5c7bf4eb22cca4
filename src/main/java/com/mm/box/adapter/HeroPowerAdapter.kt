/*
 * Binds each HeroRsp to an item_hero_skin_power row: the icon is loaded from its URL into the
 * image view, and the name and title fields fill the two text views.
 */
package com.mm.box.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.data.bean.HeroRsp

/**
 * 展示英雄战力值
 */
class HeroPowerAdapter :
    BaseQuickAdapter<HeroRsp, BaseViewHolder>(R.layout.item_hero_skin_power) {

    override fun convert(holder: BaseViewHolder, item: HeroRsp) {
        // Shows ic_image_default while the icon loads and ic_image_fail if the load fails.
        holder.getView<ImageView>(R.id.image).loadImage(item.iconUrl, placeHolder = R.drawable.ic_image_default, errorId = R.drawable.ic_image_fail)
        holder.setText(R.id.tv_name, item.cname)
        holder.setText(R.id.tv_tips, item.title)
    }
}
