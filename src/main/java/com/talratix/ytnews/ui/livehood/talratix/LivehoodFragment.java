/*
 * Top-level page for the livehood section: a sliding tab bar over a ViewPager with four pages. The
 * pages are a news channel loaded from a JSON URL, the latest-messages list, the department
 * browser and the leaderboard. Pages are added in tab order, and the title passed to each
 * addFragment call becomes its tab label.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.NewsItemFragment;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

public class LivehoodFragment extends AppFragment<HomeActivity> {

    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    public static LivehoodFragment newInstance() {
        Bundle args = new Bundle();

        LivehoodFragment fragment = new LivehoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout = findViewById(R.id.livehood_sliding_tab);
        mViewPager = findViewById(R.id.livehood_viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(getActivity());
        mPagerAdapter.addFragment(NewsItemFragment.newInstance("民声热点", "https://app.example/cms_mob/v200/cms_chan/detail/000003/003/003/001/000/000003003003001000000_b543c153.json"),"民声热点");
        // Passes 0 as the department id, whereas DepartDetailActivity gives the same fragment a
        // real department id.
        mPagerAdapter.addFragment(QuestionsFragment.newInstance(0),"最新留言");
        mPagerAdapter.addFragment(DepartsFragment.newInstance(),"部门");
        mPagerAdapter.addFragment(LeaderBoardFragment.newInstance(),"排行");

        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_livehood;
    }
}
