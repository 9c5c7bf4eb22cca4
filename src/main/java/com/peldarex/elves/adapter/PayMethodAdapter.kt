/*
 * Renders each PayMethodRsp as a row with an icon picked from payType, the method name and a
 * select mark drawn from its selected flag.
 */
package com.peldarex.elves.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.box.R
import com.mm.data.bean.PayMethodRsp

class PayMethodAdapter : BaseQuickAdapter<PayMethodRsp, BaseViewHolder>(R.layout.item_pay_method) {

    override fun convert(holder: BaseViewHolder, item: PayMethodRsp) {
        // Only "ALIPAY" and "WECHAT" have an icon. Any other payType clears method_civ_icon, so a
        // recycled row shows no other method's icon.
        when (item.payType) {
            "ALIPAY" -> {
                holder.setImageResource(R.id.method_civ_icon, R.drawable.ic_alipay)
            }
            "WECHAT" -> {
                holder.setImageResource(R.id.method_civ_icon, R.drawable.ic_wechat)
            }
            else -> holder.setImageDrawable(R.id.method_civ_icon, null)
        }
        holder.setText(R.id.method_tv_name, item.name)
        // The select mark is also set on every bind, to ic_select or ic_unselect, so the row
        // always matches the current selected flag.
        if (item.selected) {
            holder.setImageResource(R.id.method_iv_select, R.drawable.ic_select)
        } else {
            holder.setImageResource(R.id.method_iv_select, R.drawable.ic_unselect)
        }
    }


}
