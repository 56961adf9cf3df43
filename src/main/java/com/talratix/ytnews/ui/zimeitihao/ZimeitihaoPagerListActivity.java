/*
 * Hosts two ZimeitihaoListFragment pages titled "关注号" and "e家号", each created with mode 1 and its
 * own group catalogue URL. A SlidingTabLayout is bound to the ViewPager. The nav-right button
 * retitles the screen to "订阅频道", hides itself, and switches every page to mode 0. The page-change
 * callbacks are registered but empty.
 */
package com.talratix.ytnews.ui.zimeitihao;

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
import com.talratix.ytnews.ui.zimeitihao.fragment.ZimeitihaoListFragment;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

public class ZimeitihaoPagerListActivity extends AppActivity implements ViewPager.OnPageChangeListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, which Android
     * requires for such contexts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ZimeitihaoPagerListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView mTitleView;
    private ImageView mBackView;
    private TextView mNavRightView;

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_pager_zimeitilist;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.nav_title);
        mBackView = (ImageView) findViewById(R.id.nav_back);
        mNavRightView = (TextView) findViewById(R.id.nav_right);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        setOnClickListener(mBackView, mNavRightView);
        mTitleView.setText("我的订阅");

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(ZimeitihaoListFragment.newInstance(1,
                "https://app.example/cms_mob/v200/cms_chan/groups/000000000047.json"), "关注号");
        mPagerAdapter.addFragment(ZimeitihaoListFragment.newInstance(1,
                "https://app.example/cms_mob/v200/cms_chan/groups/000000000049.json"), "e家号");
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // The offscreen limit equals the page count (2), so neither fragment is torn down when
        // swiping between tabs.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0, 0);
        mTabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            onBackPressed();
        } else if (v == mNavRightView) {
            mTitleView.setText("订阅频道");
            mNavRightView.setVisibility(View.GONE);
            // The cast holds because only ZimeitihaoListFragment pages are added in initView.
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                ((ZimeitihaoListFragment) mPagerAdapter.getItem(i)).setMode(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and the page listener after destruction, so the pager keeps no
        // references to the fragments or the activity.
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);
    }
}
