/*
 * Hosts three pages in a ViewPager driven by a sliding tab strip, and switches pages when a
 * MainTabSwitchEvent for this screen is delivered. initView builds the fragments list and the
 * adapter. The adapter reads fragments for pages and tabs for titles, so both arrays must hold the
 * same number of entries in the same order.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.event.MainTabSwitchEvent;
import com.talratix.ytnews.ui.livehood.LivehoodFragment;
import com.talratix.ytnews.ui.livehood.LivehoodHotLineFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WenZhengMainFragment extends BaseFragment {
    @BindView(R.id.wenzhengmain_tablayout)
    SlidingTabLayout wenzhengmainTablayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.wenzhengmain_viewpager)
    ViewPager wenzhengmainViewpager;

    /**
     * Each title belongs to the fragment at the same index in fragments. If there are fewer titles
     * than fragments, getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    String[] tabs = new String[]{"问政烟台","民生热线","网上民声"};

    List<Fragment> fragments;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_wenzhengmain;
    }

    @Override
    protected void initView(View view) {
        initPagerView();
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(MainTabSwitchEvent mainTabSwitchEvent) {
        // Only events with index 2 are handled. inside_index is passed to the tab strip without a
        // range check.
        if (mainTabSwitchEvent.getIndex() == 2)
            wenzhengmainTablayout.setCurrentTab(mainTabSwitchEvent.getInside_index());
    }

    private void initPagerView() {
        fragments = new ArrayList<>();
        fragments.add(WenZhengFragment.newInstance());
        fragments.add(LivehoodHotLineFragment.newInstance());
        fragments.add(LivehoodFragment.newInstance());

        // The adapter is created only on the first call. A later call rebuilds fragments with new
        // instances and notifies the existing adapter.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            wenzhengmainViewpager.setAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.notifyDataSetChanged();
        }

        wenzhengmainTablayout.setViewPager(wenzhengmainViewpager);
        // Setting the limit to the page count keeps all three pages alive, so switching tabs does
        // not rebuild them.
        wenzhengmainViewpager.setOffscreenPageLimit(fragments.size());
        wenzhengmainViewpager.setCurrentItem(0);
    }

    /**
     * Each method reads the outer class's fields, so fragments must be filled before the adapter
     * is used.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return tabs[position];
        }
    }
}
