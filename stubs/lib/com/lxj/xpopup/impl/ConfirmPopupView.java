// Stand-in for XPopup (com.lxj.xpopup, not served): the confirm popup of XPopup.Builder.asConfirm, a
// title, a content text, and the buttons 取消 (dismisses) and 确定 (calls the listener, then dismisses).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private CharSequence title;
    private CharSequence content;
    private OnConfirmListener confirmListener;

    protected TextView tv_title;
    protected TextView tv_content;
    protected TextView tv_cancel;
    protected TextView tv_confirm;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * Only a confirm listener is taken here; XPopup's setListener also takes a cancel listener,
     * which its 取消 button calls before dismissing.
     */
    public ConfirmPopupView setListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * The dialog is built in code here; XPopup's ConfirmPopupView inflates it from its own layout
     * through getImplLayoutId, which this stub leaves at 0.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, (int) (10 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);

        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(0xFF222222);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(tv_title);

        tv_content = new TextView(context);
        tv_content.setTextSize(15);
        tv_content.setTextColor(0xFF555555);
        tv_content.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        tv_content.setText(content);
        box.addView(tv_content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tv_cancel = button(context, "取消", 0xFF666666, dp);
        tv_confirm = button(context, "确定", 0xFF1890FF, dp);
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        box.addView(buttons);

        centerPopupContainer.addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_cancel.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    private static TextView button(Context context, String text, int color, float dp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding((int) (14 * dp), (int) (10 * dp), (int) (14 * dp), (int) (10 * dp));
        return tv;
    }
}
