/*
 * Shows a non-cancelable agreement dialog built from the eula_alert string. The two bracketed
 * titles for the user agreement and the privacy policy become theme-colored, underlined links that
 * open PrivacyActivity with their URLs. Exit dismisses the dialog and quits the app. OK dismisses
 * it, saves agree_eula as true, then calls the listener given to the constructor.
 */
package com.talratix.ytnews.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.news.NewsConstants;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.util.ThemeColorUtil;

public class EULAUpdateDialog extends Dialog {
    /**
     * Called after the agreement is saved; it must be non-null, since it is invoked without a
     * check.
     */
    View.OnClickListener okClickListener;

    public EULAUpdateDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.Dialog);
        this.okClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dialog_userprivate);
        // Back presses and outside touches cannot dismiss it, which leaves Exit or OK as the only
        // ways out.
        setCancelable(false);

        TextView contentTextView = (TextView) findViewById(R.id.content);
        String content = getContext().getResources().getString(R.string.eula_alert);
        SpannableString ss = new SpannableString(content);
        // Each title is 12 characters long, brackets included, so each span covers indexOf up to
        // indexOf + 12. The string must contain the title, or the start index would be -1.
        ss.setSpan(new ForegroundColorSpan(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary)), content.indexOf("《烟海e家用户服务协议》"), content.indexOf("《烟海e家用户服务协议》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 将“《烟海e家用户服务协议》”字符设置为主题色
        ss.setSpan(new UnderlineSpan(), content.indexOf("《烟海e家用户服务协议》"), content.indexOf("《烟海e家用户服务协议》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//添加下划线
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), "用户协议", NewsConstants.getAgreementUrl());
            }
        }, content.indexOf("《烟海e家用户服务协议》"), content.indexOf("《烟海e家用户服务协议》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary)), content.indexOf("《烟海e家用户隐私政策》"), content.indexOf("《烟海e家用户隐私政策》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 将“《烟海e家用户隐私政策》”字符设置为主题色
        ss.setSpan(new UnderlineSpan(), content.indexOf("《烟海e家用户隐私政策》"), content.indexOf("《烟海e家用户隐私政策》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//添加下划线
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), "隐私政策", NewsConstants.getPrivacyUrl());
            }
        }, content.indexOf("《烟海e家用户隐私政策》"), content.indexOf("《烟海e家用户隐私政策》") + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(ss);

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppUtils.exitApp();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The third argument commits the value synchronously, so it is stored before the
                // listener runs.
                SPUtils.getInstance().put("agree_eula", true, true);
                okClickListener.onClick(v);
            }
        });
    }
}
