/*
 * Supplies the image pages of a banner carousel from a list of AppBannerRsp. onCreateHolder builds
 * one rounded ImageView per page, and onBindView loads that item's pic URL into it.
 */
package com.peldarex.elves.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.data.bean.AppBannerRsp
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.util.BannerUtils

class ImageBannerAdapter(data: List<AppBannerRsp>) : BannerAdapter<AppBannerRsp, BannerImageHolder>(data) {

    override fun onBindView(holder: BannerImageHolder?, data: AppBannerRsp?, position: Int, size: Int) {
        // A null item, holder or imageView skips binding and leaves the page's image untouched.
        if (data != null && holder != null) {
            val iv = holder.imageView
            iv?.let { it.loadImage(data.pic) }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
        // The root of view_head_banner must be an ImageView or this cast throws; parent!! throws
        // if the banner passes null.
        val imageView = BannerUtils.getView(parent!!, R.layout.view_head_banner) as ImageView
        BannerUtils.setBannerRound(imageView, 20f)
        return BannerImageHolder(imageView)
    }
}
