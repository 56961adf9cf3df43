// Stands in for XPopup 2.x (com.lxj.xpopup) core.PopupInfo: the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean isCenterHorizontal;
    public int maxWidth;
    /** Kept for the callers; popups are shown without animation. */
    public PopupAnimation popupAnimation;
}
