/*
 * Popup attached to an anchor view that shows a nickname and an IP address. Both values are given
 * at construction, held in fields, and written into the popup's layout once it is created.
 */
package com.talratix.ytnews.ui.user;

import android.content.Context;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.lxj.xpopup.core.AttachPopupView;

public class IPAddressView extends AttachPopupView {
    String nickname;
    String ipAddress;

    public IPAddressView(Context context, String nickname, String ipAddress) {
        super(context);
        this.nickname = nickname;
        this.ipAddress = ipAddress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate() has inflated the layout returned by
        // getImplLayoutId().
        TextView nicknameText = findViewById(R.id.ip_nickname);
        TextView addressText = findViewById(R.id.ip_address);
        nicknameText.setText(nickname);
        addressText.setText(ipAddress);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_ipaddress;
    }
}
