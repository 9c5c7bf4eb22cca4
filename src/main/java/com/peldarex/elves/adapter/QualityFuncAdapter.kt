/*
 * Lists quality functions as a logo and name, and for devices without VIP status, as read from
 * SpConfig, also sets a tag that flags free items.
 */
package com.peldarex.elves.adapter

import android.widget.ImageView
import com.peldarex.elves.config.SpConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.data.bean.QualityFunctionRsp

class QualityFuncAdapter : BaseQuickAdapter<QualityFunctionRsp, BaseViewHolder>(R.layout.item_quality_function) {


    override fun convert(holder: BaseViewHolder, item: QualityFunctionRsp) {
        holder.getView<ImageView>(R.id.func_iv_logo).loadImage(item.logo)
        holder.setText(R.id.func_tv_name, item.name)

        // When the device has VIP status, func_iv_tag is not set in this bind.
        if (!SpConfig.getDeviceVipStatus()) {
            val tagResId = if (item.unlockType == "FREE") {
                R.drawable.ic_tag_free
            } else {
                // Resource id 0 leaves func_iv_tag with no drawable, so items whose unlockType is
                // not "FREE" show no tag.
                0
            }
            holder.setImageResource(R.id.func_iv_tag, tagResId)
        }
    }
}
