/*
 * Shows each PayGoodRsp as a price and name card whose background marks whether the item is
 * selected.
 */
package com.peldarex.elves.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R
import com.mm.data.bean.PayGoodRsp

class PayGoodAdapter : BaseQuickAdapter<PayGoodRsp, BaseViewHolder>(R.layout.item_pay_good) {

    override fun convert(holder: BaseViewHolder, item: PayGoodRsp) {
        // price is converted with toString, so it appears exactly as its type prints, with no
        // added currency or formatting.
        holder.setText(R.id.good_tv_price, item.price.toString())
        holder.setText(R.id.good_tv_name, item.name)

        val container = holder.getView<LinearLayout>(R.id.good_ll_container)

        // Both branches set a background, so a recycled card never keeps the highlight of an
        // earlier item.
        if (item.selected) {
            container.setBackgroundResource(R.drawable.shape_common_yellow_corner)
        } else {
            container.setBackgroundResource(R.drawable.shape_common_gray_corner)
        }
    }
}
