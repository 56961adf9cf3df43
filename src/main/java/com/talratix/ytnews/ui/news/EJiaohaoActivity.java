/*
 * Screen with a title bar (back button, share button hidden) that hosts one
 * EJiahaoNewsItemFragment in its container, built with a fixed title, channel URL and type key.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;

public class EJiaohaoActivity extends AppActivity {
    private TextView mTitleView;
    private ImageView mBackView;
    private ImageView mShareView;


    /**
     * Without an Activity to start from, the intent needs FLAG_ACTIVITY_NEW_TASK, or Android
     * rejects the start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EJiaohaoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_ejiaohao;
    }


    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mTitleView.setText("e家号");
        mBackView = findViewById(R.id.nav_back);
        mShareView = findViewById(R.id.nav_more);
        mShareView.setVisibility(View.GONE);
        // Puts the news list into the container on every initView, replacing any fragment already
        // there.
        FragmentUtils.replace(getSupportFragmentManager(), EJiahaoNewsItemFragment.newInstance("e家号", "https://news-app.example/cms_mob/v200/cms_chan/detail/000003/001/008/000/000/000003001008000000000_0bacd936.json", "ejiahao"), R.id.ejiaohao_container);

        setOnClickListener(mBackView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Back is the only click handled here.
        if (v == mBackView) {
            onBackPressed();
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Asks for dark status-bar icons.
        return true;
    }


}
