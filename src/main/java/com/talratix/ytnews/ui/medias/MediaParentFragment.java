/*
 * Shows the same five media pages as MediaParentActivity inside a fragment, with each page created
 * with sub-index 0 and the first tab selected. Another part of the app changes the visible page by
 * posting a ChangeMediaFragmentEvent on the default EventBus. The subscription is made at the
 * start of initView and removed in onDestroy, so events are only received between those two calls.
 * For the TV and radio pages the event also carries a sub-index, which is passed to the page after
 * the tab changes.
 */
package com.talratix.ytnews.ui.medias;

import androidx.viewpager.widget.ViewPager;

import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChangeMediaFragmentEvent;
import com.talratix.ytnews.ui.medias.live.LiveJYFragment;
import com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment;
import com.talratix.ytnews.ui.medias.newtv.TvNewFragment;
import com.talratix.ytnews.ui.medias.radio.RadioJYFragment;
import com.talratix.ytnews.ui.medias.shortvideo.ShortVideoJYFragment;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 媒体tab
 */
public final class MediaParentFragment extends TitleBarFragment<AppActivity> implements ViewPager.OnPageChangeListener {

    public static MediaParentFragment newInstance() {
        return new MediaParentFragment();
    }

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_mediaparent;
    }

    @Override
    protected void initView() {
        // Registration happens before the views are bound, which is why the event handler checks
        // mTabLayout for null. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        mViewPager = findViewById(R.id.media_parent_viewpager);
        mTabLayout = findViewById(R.id.media_parent_tablayout);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Every page gets 0 as its initial index. Any other sub-tab can only be reached later,
        // through the event handler.
        mPagerAdapter.addFragment(ShortVideoJYFragment.newInstance("https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json", 0), "精选");
        mPagerAdapter.addFragment(NewsPaperFragment.newInstance("http://paper-site.example/dxstatic/dianzibaolist200402/web/", 0), "读报纸");
        mPagerAdapter.addFragment(TvNewFragment.newInstance(0), "看电视");
        mPagerAdapter.addFragment(RadioJYFragment.newInstance(0), "听广播");
        mPagerAdapter.addFragment(LiveJYFragment.newInstance("https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json",
                "https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/005/000/000/000003002005000000000_4288f14c.json", 0), "直播");
        mViewPager.setAdapter(mPagerAdapter);
        // The page-change listener added here is removed again in onDestroy.
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // Keeping all pages offscreen means the fragment returned by getItem in the event handler
        // is the instance still alive in the pager.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0, 0);
        // The fragment always opens on the first page. Changes after that come only through
        // ChangeMediaFragmentEvent.
        mTabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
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

    /**
     * MAIN thread mode delivers the event on the UI thread, so the tab and fragment calls below
     * run there whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchToVideoFragment(ChangeMediaFragmentEvent event) {
        // Skips events that arrive before initView has bound the tab layout.
        if (mTabLayout != null) {
            // An index equal to or larger than the page count is ignored. For example, index 5
            // with five pages does nothing.
            if (mPagerAdapter.getCount() > event.getIndex()) {
                mTabLayout.setCurrentTab(event.getIndex());

                // Only the TV and radio pages accept a sub-index after they are created. For any
                // other page the event's sub_index is dropped. For example, an event with index 3
                // and sub_index 2 selects radio and calls setTabIndex(2) on it.
                if (mPagerAdapter.getItem(event.getIndex()) instanceof TvNewFragment) {
                    ((TvNewFragment) mPagerAdapter.getItem(event.getIndex())).setTabIndex(event.getSub_index());
                } else if (mPagerAdapter.getItem(event.getIndex()) instanceof RadioJYFragment) {
                    ((RadioJYFragment) mPagerAdapter.getItem(event.getIndex())).setTabIndex(event.getSub_index());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The adapter and the listener are detached after the EventBus subscription ends, so no
        // later event can reach a pager that has been torn down.
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);
    }
}
