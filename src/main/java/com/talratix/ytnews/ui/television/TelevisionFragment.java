/*
 * Hosts two tabs, live and on-demand, each backed by a child fragment inside a ViewPager. The tab
 * bar and the pager keep each other in step: selecting a tab moves the pager, and swiping the
 * pager highlights the matching tab. Visibility callbacks from the parent are passed on only to
 * the child on the current page, and all Jzvd players are released when the view is destroyed.
 */
package com.talratix.ytnews.ui.television;

import android.view.View;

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

public class TelevisionFragment extends BaseFragment {

    /**
     * Tab labels and icons; getPageTitle reads this list by the same index as fragments, so both
     * lists must keep the same order and length.
     */
    ArrayList<CustomTabEntity> channels;
    /**
     * Child pages in tab order: index 0 is the live page and index 1 the on-demand page.
     */
    List<BaseFragment> fragments;
    @BindView(R.id.television_tablayout)
    CommonTabLayout televisionTablayout;
    @BindView(R.id.television_viewpager)
    ViewPager televisionViewpager;

    @Override
    protected int setContentView() {
        return R.layout.fragment_television;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        channels = new ArrayList<>();
        channels.add(new TabEntity("直播", R.mipmap.zhibo_s, R.mipmap.zhibo));
        channels.add(new TabEntity("点播", R.mipmap.dianbo_s, R.mipmap.dianbo));

        fragments = new ArrayList<>();
        fragments.add(LiveFragmentDanghong.newInstance(0));
        fragments.add(new TelevisionVodFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        televisionViewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));

        televisionTablayout.setTabData(channels);
        televisionTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                televisionViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        televisionViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                televisionTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the live tab.
        televisionViewpager.setCurrentItem(0);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The null and size checks let this run before initData has built the pager and list; only
        // the page currently shown is told it became visible.
        if (televisionViewpager != null && fragments != null && fragments.size() > 0) {
            fragments.get(televisionViewpager.getCurrentItem()).onVisible();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Only the current page is told it is hidden, the mirror of onVisible.
        if (televisionViewpager != null && fragments != null && fragments.size() > 0) {
            fragments.get(televisionViewpager.getCurrentItem()).onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and frees any Jzvd player still open, so playback does not continue after the view
        // is gone.
        Jzvd.releaseAllVideos();
    }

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
            return channels.get(position).getTabTitle();
        }
    }
}
