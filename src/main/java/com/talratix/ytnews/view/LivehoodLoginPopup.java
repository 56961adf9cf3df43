/*
 * Partly shadowed popup from the XPopup library showing a login prompt whose last three characters
 * are drawn as an image that opens the login screen when tapped.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class LivehoodLoginPopup extends PartShadowPopupView {
    public LivehoodLoginPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_livehood_login;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String switchAlert = getContext().getResources().getString(R.string.livehood_login_alert);
        Drawable drawable = getResources().getDrawable(R.mipmap.zhuiwen);  //Resouce转换成Drawable
        // Bounds are in raw pixels, so the image is 140 by 60 px on every screen density.
        drawable.setBounds(0, 0, 140, 60);
        SpannableString sp = new SpannableString(switchAlert);
        // Both spans cover the last three characters; for a 20-character string that is indices 17
        // to 20, so the string must have at least 3 characters.
        sp.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), switchAlert.length() - 3, switchAlert.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        }, switchAlert.length() - 3, switchAlert.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.pop_livehood_textview);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(sp);
    }
}
