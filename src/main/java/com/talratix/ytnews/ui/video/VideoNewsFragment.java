/*
 * Hosts two video channel pages in a ViewPager under a segmented tab strip and keeps the strip and
 * the pager in step both ways. initData builds the two child fragments before the pager adapter is
 * set, because the adapter reads the fragments list. From initView until onDestroyView the
 * fragment listens on the default EventBus, so a MainTabSwitchEvent for main tab 3 can select an
 * inner page from elsewhere. Hiding the fragment releases every Jzvd player, and showing it
 * restyles the status bar.
 */
package com.talratix.ytnews.ui.video;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.event.MainTabSwitchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微视直播
 */
public class VideoNewsFragment extends BaseFragment {

    @BindView(R.id.newsitem_tablayout)
    SegmentTabLayout newsitemTablayout;

    @BindView(R.id.video_viewpager)
    ViewPager videoViewpager;

    /**
     * Filled once in initData; ViewPagerAdapter returns these same instances by position.
     */
    List<Fragment> fragments;

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(MainTabSwitchEvent event) {
        // Only events for main tab 3 act; the inside index selects both the strip tab and the
        // pager page, so it must be 0 or 1.
        if (event.getIndex() == 3) {
            newsitemTablayout.setCurrentTab(event.getInside_index());
            videoViewpager.setCurrentItem(event.getInside_index());
        }
    }

    @Override
    protected void initData() {

        fragments = new ArrayList<>();

        fragments.add(HjVideoNewsItemFragment.newInstance("短视频", String.valueOf(2048000000000000L), "jdnews"));
        fragments.add(JdVideoNewsItemFragment.newInstance("直播", "2032000000000000", "jdnews"));

        // The child fragment manager scopes the pages to this fragment rather than to the
        // activity.
        videoViewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));

        // The labels follow the order of the fragments list, so index 0 is the short video page
        // and index 1 the live page.
        newsitemTablayout.setTabData(new String[]{"短视频", "直播"});
        newsitemTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab scrolls the pager with animation; onPageSelected then sets the
                // same tab again, which changes nothing.
                newsitemTablayout.setCurrentTab(position);
                videoViewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        videoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the strip highlight to match.
                newsitemTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        videoViewpager.setCurrentItem(0);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Sets the status bar to the primary dark color with an alpha of 0, then switches to light
        // mode for dark status icons.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimaryDark), 0);
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops and releases any Jzvd video so playback does not continue while this page is off
        // screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; without it the bus keeps delivering events to
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_videonews;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        FragmentManager mFragmentManager;

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.mFragmentManager = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first title and every other position the second.
            return position == 0 ? "微视" : "直播";
        }
    }
}
