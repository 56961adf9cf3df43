package com.talratix.ytnews.view;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

/**
 * The older start's consent dialog: the app's consent dialog, which also records that the older
 * start has shown it (first_eula).
 */
public class EULAUpdateDialog extends com.talratix.ytnews.widget.EULAUpdateDialog {

    public EULAUpdateDialog(Context context, final View.OnClickListener onClickListener) {
        super(context, v -> {
            SPUtils.getInstance().put("first_eula", false, true);
            onClickListener.onClick(v);
        });
    }
}
