/*
 * Binds each FaceDetailRsp to an item_face row: the avatar image, the name, and a face id built
 * from the item's code and placed into the str_face_id format string.
 */
package com.mm.box.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.box.data.bean.FaceDetailRsp

/**
 * 展示捏脸数据
 */
class PubgFaceAdapter :
    BaseQuickAdapter<FaceDetailRsp, BaseViewHolder>(R.layout.item_face) {

    override fun convert(holder: BaseViewHolder, item: FaceDetailRsp) {
        holder.getView<ImageView>(R.id.face).loadImage(item.avatarUrl, placeHolder = R.drawable.ic_image_default, errorId = R.drawable.ic_image_fail)
        holder.setText(R.id.face_name, item.name)
        // The code must contain at least one "-", or codes[1] throws; only the first two parts are
        // used, so "12-34-56" gives "face_1234".
        val codes = item.code.split("-")
        val code = "face_" + codes[0] + codes[1]

        holder.setText(R.id.face_code, String.format(context.getString(R.string.str_face_id), code))
    }
}
