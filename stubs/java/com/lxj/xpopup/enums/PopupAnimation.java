// Stands in for XPopup 2.x (com.lxj.xpopup) enums.PopupAnimation: the animation a popup is shown with.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromBottom
}
