// Stands in for XPopup 2.x (com.lxj.xpopup) interfaces.OnSrcViewUpdateListener: called when the
// image viewer moves to another page, so the caller can name that page's source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
