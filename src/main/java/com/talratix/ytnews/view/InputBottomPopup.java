/*
 * Bottom popup from the XPopup library whose content is the popup_xianchang layout; it adds no
 * behaviour of its own.
 */
package com.talratix.ytnews.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talratix.ytnews.R;
import com.lxj.xpopup.core.BottomPopupView;

public class InputBottomPopup extends BottomPopupView {
    public InputBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_xianchang;
    }
}
