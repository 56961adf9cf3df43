/*
 * Shows a centered dialog that lets the user choose whether the video screen keeps appearing after
 * the splash screen. Each of the three choice buttons dismisses the dialog, writes two flags to
 * AppConfigUtil, opens HomeActivity and then finishes TikTokJYActivity; the cancel icon only
 * dismisses.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class TikTokCloseBottomPopup extends CenterPopupView {

    private ImageView cancelView;

    private RoundTextView keepOpenView;
    private RoundTextView nextTimeView;
    private RoundTextView closeAlwaysView;

    public TikTokCloseBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The four views are looked up once here and kept in fields only so their listeners can be
        // attached below.
        cancelView = findViewById(R.id.pop_comment_cancel);
        keepOpenView = findViewById(R.id.btn_keep_open);
        nextTimeView = findViewById(R.id.btn_next_time);
        closeAlwaysView = findViewById(R.id.btn_close_always);

        // Cancel writes no setting and opens no screen, so the user stays where the dialog was
        // shown.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        keepOpenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // Keep open turns the feature on and sets the no-alert flag.
                AppConfigUtil.getInstance().setVideoAfterSplash(true);
                AppConfigUtil.getInstance().setVideoAfterSplashNoAlert(true);
                // Home is started before TikTokJYActivity is finished, so the app still has an
                // activity to show in between.
                HomeActivity.start(getContext());
                ActivityUtils.finishActivity(TikTokJYActivity.class);
            }
        });

        nextTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Unlike the other two choices, this one leaves the no-alert flag false.
                AppConfigUtil.getInstance().setVideoAfterSplashNextTime();
                AppConfigUtil.getInstance().setVideoAfterSplashNoAlert(false);

                HomeActivity.start(getContext());
                ActivityUtils.finishActivity(TikTokJYActivity.class);
            }
        });

        closeAlwaysView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Close always turns the feature off and still sets the no-alert flag.
                AppConfigUtil.getInstance().setVideoAfterSplash(false);
                AppConfigUtil.getInstance().setVideoAfterSplashNoAlert(true);

                HomeActivity.start(getContext());
                ActivityUtils.finishActivity(TikTokJYActivity.class);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain all four ids used in onCreate; a missing one makes findViewById
        // return null and the listener call throw.
        return R.layout.jd_pop_tiktok_close_bottom;
    }

}
