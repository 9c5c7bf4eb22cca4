/*
 * Binds each FaceDetailRsp to an item_pubg_face card showing a remotely loaded picture, its name
 * and its number formatted through a string resource.
 */
package com.peldarex.elves.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.forjrking.image.loadImage
import com.mm.box.R
import com.mm.data.bean.FaceDetailRsp

class PubgFaceAdapter : BaseQuickAdapter<FaceDetailRsp, BaseViewHolder>(R.layout.item_pubg_face) {


    override fun convert(holder: BaseViewHolder, item: FaceDetailRsp) {

        holder.getView<ImageView>(R.id.face_iv_pic).loadImage(item.picUrl, R.drawable.ic_loading, R.drawable.ic_launcher)
        holder.setText(R.id.face_tv_title, item.name)
        // str_face_id is a format string that receives item.number as its one argument, formatted
        // with the default locale.
        holder.setText(R.id.face_tv_id, String.format(context.getString(R.string.str_face_id), item.number))
    }
}
