// Stands in for XPopup 2.x (com.lxj.xpopup) interfaces.OnInputConfirmListener: the text confirmed in
// an input popup.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
