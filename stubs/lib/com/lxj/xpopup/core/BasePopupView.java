// Stand-in for XPopup (com.lxj.xpopup, not served): the base of every popup, XPopup's public names.
// A full-screen FrameLayout with a dim background, added over the activity's decor view by show() (on the
// calling thread, so a test sees it at once) and removed by dismiss(). It honours PopupInfo's back-key and
// outside-touch flags and reports to PopupInfo.xPopupCallback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;

    private boolean isCreated;
    private boolean isShowing;
    private OnBackPressedCallback backPressedCallback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The layout of the popup content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated: look the content's views up here. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Puts the content into this view; CenterPopupView puts it in a centred box. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public BasePopupView show() {
        if (isShowing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalArgumentException("XPopup needs an Activity context to show a popup");
        }
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            if (callback() != null) callback().onCreated(this);
        }
        if (callback() != null) callback().beforeShow(this);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
        requestFocus();
        // a back press that does not reach this view as a key event (activity.onBackPressed())
        if (activity instanceof ComponentActivity) {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackKey();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backPressedCallback);
        }
        onShow();
        if (callback() != null) callback().onShow(this);
        return this;
    }

    public void dismiss() {
        if (!isShowing) return;
        if (callback() != null) callback().beforeDismiss(this);
        isShowing = false;
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
        if (callback() != null) callback().onDismiss(this);
    }

    private XPopupCallback callback() {
        return popupInfo == null ? null : popupInfo.xPopupCallback;
    }

    /** The callback may consume the back key; otherwise it dismisses when isDismissOnBackPressed. */
    private void onBackKey() {
        boolean consumed = callback() != null && callback().onBackPressed(this);
        if (!consumed && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) onBackKey();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches that no content view takes end here: a tap outside the content counts as outside. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) content.getHitRect(rect);
            if (content == null || !rect.contains((int) event.getX(), (int) event.getY())) {
                if (callback() != null) callback().onClickOutside(this);
                if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
