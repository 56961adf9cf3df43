// Stands in for XPopup 2.x (com.lxj.xpopup) enums.PopupPosition: where a popup sits.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
