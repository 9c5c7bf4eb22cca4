/*
 * Sets up a shared top bar layout on an Activity or a View by filling its title, optionally giving
 * the toolbar a back arrow, and showing a right-hand icon or text with a click handler. Every
 * method looks up fixed resource IDs on whichever host it is given, so the host's layout must
 * contain those views. A null host, or one that is neither Activity nor View, does nothing. Both
 * init overloads go through initTopBar, and the View overload never turns on the back arrow.
 */
package com.mm.common.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.mm.box.R

/**
 * 标题栏相关初始化帮助类
 */
object TbarUtils {

    /**
     * isBackVisible defaults to false, so init(activity, "Home") sets only the title.
     */
    fun init(context: Activity?, title: String?, isBackVisible: Boolean = false) {
        this.initTopBar(context, title, isBackVisible)
    }

    fun init(view: View?, title: String?) {
        this.initTopBar(view, title, false)
    }

    fun setRightIcon(any: Any?, resId: Int, onClickListener: View.OnClickListener) {
        if (any == null) {
            return
        }

        // Stays null when the host is neither type, and the safe call below then skips all work.
        var view: View? = null
        if (any is Activity) {
            view = any.findViewById(R.id.common_iv_right)
        } else if (any is View) {
            view = any.findViewById(R.id.common_iv_right)
        }

        (view as ImageView?)?.run {
            // The image is set before the check, so a resId of 0 reaches setImageResource before
            // the view is hidden.
            setImageResource(resId)
            if (resId != 0) {
                visibility = View.VISIBLE
                setOnClickListener(onClickListener)
            } else {
                // Hiding does not clear a listener set by an earlier call.
                visibility = View.GONE
            }
        }
    }

    fun setRightTitle(any: Any?, title: String, onClickListener: View.OnClickListener) {
        if (any == null) {
            return
        }

        var view: View? = null
        if (any is Activity) {
            view = any.findViewById(R.id.common_tv_right)
        } else if (any is View) {
            view = any.findViewById(R.id.common_tv_right)
        }

        (view as TextView?)?.run {
            // The text is set and the listener attached for any title, including an empty one;
            // visibility is left as the layout has it.
            text = title
            setOnClickListener(onClickListener)
        }
    }


    private fun initTopBar(any: Any?, title: String?, back: Boolean = false) {
        if (any == null) {
            return
        }

        var view: View? = null
        var tvTitle: TextView? = null
        if (any is Activity) {
            view = any.findViewById(R.id.common_tl_topBar)
            tvTitle = any.findViewById(R.id.common_tv_title)
        } else if (any is View) {
            view = any.findViewById(R.id.common_tl_topBar)
            tvTitle = any.findViewById(R.id.common_tv_title)
        }

        // The title is written before the back check, so it is applied even when back is false.
        tvTitle?.run {
            text = title
        }

        (view as Toolbar?)?.run {
            // run is inline, so this return leaves initTopBar and no navigation icon or listener
            // is set.
            if (!back) {
                return
            }

            setNavigationIcon(R.drawable.ic_common_back)
            setNavigationOnClickListener {
                // Only an Activity host can handle back; for a View host the click does nothing.
                if (any is Activity) {
                    any.onBackPressed()
                }
            }
        }
    }

}
