// Stand-in for XPopup (com.lxj.xpopup, not served): the popup life-cycle callback, XPopup's public names.
package com.lxj.xpopup.interfaces;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** The content was inflated, once per popup, before the first show. */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** Return true to consume the back key (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onClickOutside(BasePopupView popupView);
}
