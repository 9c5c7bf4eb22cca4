// Stand-in for XPopup (com.lxj.xpopup, not served): the options of one popup, XPopup's public field names.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** The back key dismisses the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** A tap outside the popup content dismisses the popup. */
    public Boolean isDismissOnTouchOutside = true;
    public XPopupCallback xPopupCallback;
}
