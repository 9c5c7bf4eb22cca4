/*
 * Feeds AppBannerRsp items to a Banner view. Each page is an ImageView inflated from banner_image
 * with rounded corners, and binding loads the item's pic URL into that view.
 */
package com.mm.box.adapter

import android.widget.ImageView
import android.view.ViewGroup
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.box.data.bean.AppBannerRsp
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.util.BannerUtils

/**
 * 自定义 轮播图
 * [data] 数据
 */
class ImageBannerAdapter(data: List<AppBannerRsp>) :
    BannerAdapter<AppBannerRsp, BannerImageHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
        // The parent is asserted non-null, so a null parent throws here, and the root of
        // banner_image must be an ImageView for the cast to succeed.
        val imageView = BannerUtils.getView(parent!!, R.layout.banner_image) as ImageView
        BannerUtils.setBannerRound(imageView, 20f)
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder?, data: AppBannerRsp?, position: Int, size: Int) {
        // A null holder or null data skips binding and leaves the page's image as it was.
        if (data != null && holder != null) {
            holder.imageView?.loadImage(data.pic, placeHolder = R.drawable.ic_banner_default)
        }
    }
}
