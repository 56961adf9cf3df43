/*
 * Builds a two-page screen: a tab bar above a ViewPager whose pages are a LiveFragmentDanghong and
 * a RadioVodFragment. initData fills two lists that share indexes, tab entries in channels and
 * page fragments in fragments, so position i means the same page to the adapter, the tab bar and
 * the visibility hooks. Tab taps move the pager and page swipes move the tab bar, keeping the two
 * in step. Visibility changes go on to whichever child the pager shows, and all Jzvd players are
 * released when the view is destroyed.
 */
package com.talratix.ytnews.ui.radio;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.TabEntity;
import com.talratix.ytnews.ui.live.LiveFragmentDanghong;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends BaseFragment {
    @BindView(R.id.radio_tablayout)
    CommonTabLayout radioTablayout;
    @BindView(R.id.radio_viewpager)
    ViewPager radioViewpager;

    /**
     * Same order as channels: index 0 is the first tab's page, index 1 the second's.
     */
    List<BaseFragment> fragments;
    ArrayList<CustomTabEntity> channels;


    @Override
    protected int setContentView() {
        return R.layout.fragment_radio;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        channels = new ArrayList<>();
        channels.add(new TabEntity("直播", R.mipmap.zhibo_s, R.mipmap.zhibo));
        channels.add(new TabEntity("点播", R.mipmap.dianbo_s, R.mipmap.dianbo));

        // Both lists must be filled before the adapter is set, because getItem, getCount and
        // getPageTitle read them by position.
        fragments = new ArrayList<>();
        fragments.add(LiveFragmentDanghong.newInstance(1));
        fragments.add(new RadioVodFragment());


        radioViewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        radioTablayout.setTabData(channels);
        // Tab selection moves the pager; the page listener below does the reverse, so either
        // control keeps the other in step.
        radioTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                radioViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        radioViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                radioTablayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the first page, which matches the first tab.
        radioViewpager.setCurrentItem(0);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The guard skips forwarding while fragments is still null before initData, or while the
        // pager field is null, and getCurrentItem picks the child to notify; with page 1 showing,
        // only the RadioVodFragment gets the call.
        if (radioViewpager != null && fragments != null && fragments.size() > 0) {
            fragments.get(radioViewpager.getCurrentItem()).onVisible();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if(radioViewpager != null && fragments != null && fragments.size() > 0) {
            fragments.get(radioViewpager.getCurrentItem()).onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every Jzvd player, so audio or video started by a child page stops once this
        // view is gone.
        Jzvd.releaseAllVideos();
    }

    /**
     * Hands out the prebuilt instances in fragments rather than making new ones, so the objects in
     * the list are the ones the visibility hooks call.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getTabTitle();
        }
    }
}
