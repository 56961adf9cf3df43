/*
 * Hosts a television page and a radio page in a ViewPager that is kept in step with a two-segment
 * tab bar. initData builds the page list, labels the tabs and wires each control to move the
 * other, so a tab tap selects the page and a swipe selects the tab. Visibility events from the
 * parent are passed on to whichever child page is current. Every video player is released when
 * this view is destroyed.
 */
package com.talratix.ytnews.ui.live;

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
import com.talratix.ytnews.ui.radio.RadioFragment;
import com.talratix.ytnews.ui.television.TelevisionFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.live_tablayout)
    SegmentTabLayout liveTabLayout;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;
    /**
     * Ordered child pages: index 0 is the television page and index 1 the radio page. This order
     * matches both the tab labels and the adapter positions.
     */
    List<BaseFragment> fragments;

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(new TelevisionFragment());
        fragments.add(new RadioFragment());


        // 切换
        liveTabLayout.setTabData(new String[]{"看电视", "听广播"});
        // Tab positions equal page indices, so the tapped segment's position goes straight to the
        // pager.
        liveTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The pages are nested inside this fragment, so they are managed by its child fragment
        // manager rather than the activity's.
        liveViewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight when the user swipes between pages instead of tapping a
                // tab.
                liveTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        liveViewpager.setCurrentItem(0);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_live;
    }
    /**
     * Serves pages straight from the fragments list, so the pager's count and order always follow
     * that list.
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
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 通知当前子页面可见
        if (liveViewpager != null &&
                fragments != null &&
                fragments.size()>0){
            // The null and size guards let this run before views are bound or the list is built.
            // The pager's current index picks the child, so only the page on screen is told it is
            // visible.
            fragments.get(liveViewpager.getCurrentItem()).onVisible();
        }
        // The status bar colour and light mode are set again on every show, so this page's look is
        // restored after another page changes it.
        StatusBarUtil.setColor(getActivity(),
                getResources().getColor(R.color.colorPrimaryDark),
                0); // 设置状态栏颜色
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (liveViewpager != null &&
                fragments != null &&
                fragments.size()>0){
            // Mirrors onVisible, so only the current child page hears that it is hidden.
            fragments.get(liveViewpager.getCurrentItem()).onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Jzvd.releaseAllVideos is static, so this also stops players created inside the child
        // pages.
        Jzvd.releaseAllVideos();
    }
}
