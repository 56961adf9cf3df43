/*
 * Hosts four message tabs in a ViewPager driven by a SlidingTabLayout, and opens on the tab
 * matching a message type given to start. TAB_MESSAGE_TYPES is indexed in step with the order in
 * which initView adds the fragments, so the two must change together.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.usercenter.fragment.MyMessageInteractFragment;
import com.talratix.ytnews.ui.usercenter.fragment.MyMessageNewsFragment;
import com.talratix.ytnews.ui.usercenter.fragment.MyMessageOfficeFragment;
import com.talratix.ytnews.ui.usercenter.fragment.MyMessageSystemFragment;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

/**
 * 消息中心：系统、官方、互动、推送四个标签页
 */
public class MyMessageActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MESSAGE_TYPE = "messageType";

    /** 各标签页对应的消息类型，和各页请求的 messageType 一致；推送页没有类型 */
    private static final int[] TAB_MESSAGE_TYPES = {7, 9, 3, -1};

    private TextView mTitleView;
    private ImageView mBackView;

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    public static void start(Context context) {
        // Opens on the first tab, since TAB_MESSAGE_TYPES[0] maps to index 0.
        start(context, TAB_MESSAGE_TYPES[0]);
    }

    /**
     * @param messageType 打开后显示的消息类型，没有对应标签页时显示第一页
     */
    public static void start(Context context, int messageType) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra(INTENT_KEY_IN_MESSAGE_TYPE, messageType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_mymessage;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackView = findViewById(R.id.nav_back);
        mTabLayout = findViewById(R.id.mymessage_tablayout);
        mViewPager = findViewById(R.id.mymessage_viewpager);

        mTitleView.setText("消息中心");

        // The order of the addFragment calls fixes the tab indices that TAB_MESSAGE_TYPES refers
        // to.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(MyMessageSystemFragment.newInstance(), "系统消息");
        mPagerAdapter.addFragment(MyMessageOfficeFragment.newInstance(), "官方消息");
        mPagerAdapter.addFragment(MyMessageInteractFragment.newInstance(), "互动消息");
        mPagerAdapter.addFragment(MyMessageNewsFragment.newInstance(), "推送消息");
        mViewPager.setAdapter(mPagerAdapter);
        // With four pages and a limit of four, no page is destroyed when swiping, so each fragment
        // keeps its state.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.setViewPager(mViewPager);

        // The default is the first tab's type, so an intent without the extra opens tab 0.
        int messageType = getIntent().getIntExtra(INTENT_KEY_IN_MESSAGE_TYPE, TAB_MESSAGE_TYPES[0]);
        // Linear search over the types. messageType 9 stops at i = 1 and selects the second tab,
        // and -1 selects the push tab at i = 3. A type such as 5 matches nothing, so the pager
        // stays on tab 0.
        for (int i = 0; i < TAB_MESSAGE_TYPES.length; i++) {
            if (TAB_MESSAGE_TYPES[i] == messageType) {
                mTabLayout.setCurrentTab(i);
                break;
            }
        }
        setOnClickListener(mBackView);
    }

    /**
     * Nothing is loaded here. The page fragments are created in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled here.
        if (view == mBackView) {
            onBackPressed();
        }
    }
}
