// Stand-in for GlideKTX / ImageExt (com.github.forjrking.image, not served): ImageView.loadImage, handed on to
// Glide 4.12. Placeholder and error images are drawable ids (0: none); the error image defaults to the placeholder.
package com.github.forjrking.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun ImageView.loadImage(any: Any?, @DrawableRes placeHolder: Int = 0, @DrawableRes errorId: Int = placeHolder) {
    Glide.with(this).load(any).placeholder(placeHolder).error(errorId).into(this)
}
