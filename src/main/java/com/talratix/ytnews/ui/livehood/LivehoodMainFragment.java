package com.talratix.ytnews.ui.livehood;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChangeShiyaojiejueFragmentEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.MinShengChannelEntity;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.NewsItemFragment;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.FragmentRouteMapUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;

/**
 * 民生主页
 */
public final class LivehoodMainFragment extends TitleBarFragment<HomeActivity> {

    public static LivehoodMainFragment newInstance() {
        return new LivehoodMainFragment();
    }

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_livehood_main;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy, which lets
        // switchToVideoFragment receive events while the view exists.
        EventBus.getDefault().register(this);
        mViewPager = (ViewPager) findViewById(R.id.livehood_main_viewpager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.livehood_main_tablayout);

        mPagerAdapter = new FragmentPagerAdapter<AppFragment<?>>(this);

        // Each channel added here also adds exactly one pager fragment, so list index i and page i
        // always refer to the same channel.
        validChannelList = new ArrayList<>();

        List<MinShengChannelEntity> channelEntitiesList = GreenDBUtils.getInstance().getMinShengChannels();
        for (MinShengChannelEntity channelEntity : channelEntitiesList) {
            //page 类型
            if (channelEntity.getType().equals("page")) {
                validChannelList.add(channelEntity);
                mPagerAdapter.addFragment(NewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl()), channelEntity.getChannelname());
            } else if (channelEntity.getType().equals("app")) {
                //app类型，不处理
            } else if (channelEntity.getType().equals("inner")) {
                //inner 类型，不处理
            } else if (channelEntity.getType().equals("outer")) {
                // "outer" channels with an empty URL or any other scheme get neither a page nor a
                // list entry.
                if (!TextUtils.isEmpty(channelEntity.getJsonUrl()) && (channelEntity.getJsonUrl().startsWith("http://") || channelEntity.getJsonUrl().startsWith("https://"))) {
                    validChannelList.add(channelEntity);
                    mPagerAdapter.addFragment(BrowserFragment.newInstance(channelEntity.getJsonUrl(), true), channelEntity.getChannelname());
                } else if (!TextUtils.isEmpty(channelEntity.getJsonUrl()) && channelEntity.getJsonUrl().startsWith("ytrm://")) {
                    validChannelList.add(channelEntity);
                    mPagerAdapter.addFragment(FragmentRouteMapUtil.getFragmentByScheme(channelEntity.getJsonUrl()),channelEntity.getChannelname());
                }
            }
        }

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index i is valid in validChannelList because the list and the pager pages were
                // built in step.
                sendSTEvent(validChannelList.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout.setViewPager(mViewPager);

        // Setting the limit to the page count keeps every page's fragment alive, so switching tabs
        // never recreates them.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());

        mTabLayout.scrollTo(0, 0);
        mTabLayout.setCurrentTab(0);
        // The guard skips the first-tab event when no channel was usable.
        if (!validChannelList.isEmpty()) {
            sendSTEvent(validChannelList.get(0));
        }

    }

    /**
     * Moves the tab layout to the index carried by the event, on the main thread. The null check
     * covers events that arrive before initView has set mTabLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchToVideoFragment(ChangeShiyaojiejueFragmentEvent event) {
        if (mTabLayout != null) {
            mTabLayout.setCurrentTab(event.getIndex());
        }
    }

    @Override
    protected void initData() {
        // Re-sends the event for the current page; the bounds check keeps get() from throwing when
        // the list is shorter than the current index.
        if (validChannelList != null && mViewPager != null && mViewPager.getCurrentItem() < validChannelList.size()) {
            sendSTEvent(validChannelList.get(mViewPager.getCurrentItem()));
        }
    }

    private List<MinShengChannelEntity> validChannelList;

    /**
     * Sends one tab-click record to two places: a string map to the analytics agent, and a JSON
     * object through STConstants with event code 28. Both carry the channel fields and a fixed
     * parent channel name. The map also adds the time, device id and user fields.
     */
    private void sendSTEvent(MinShengChannelEntity channelEntity) {
        // Nothing is reported unless the fragment is resumed, so calls made during setup can
        // return without sending.
        if (!isResumed()) return;
        Map<String, String> map = new HashMap<>();
        map.put("event", "click");
        map.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        map.put("udid", AppConfigUtil.getInstance().getUUID());
        // When no user is logged in, the user id and phone fields are sent as empty strings.
        map.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
        map.put("channelId", String.valueOf(channelEntity.getChannelid()));
        map.put("channelName", channelEntity.getChannelname());
        map.put("parentChannelName", "事要解决");
        map.put("type", channelEntity.getType());
        map.put("link", channelEntity.getJsonUrl());
        map.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
        MobclickAgent.onEvent(getContext(), "home_top_tab", map);
        // JSONObject.put can throw JSONException; any exception here is printed and skips only the
        // second submission, because the map event has already been sent.
        try {

            JSONObject object = new JSONObject();
            object.put("channelId", channelEntity.getChannelid());
            object.put("channelName", channelEntity.getChannelname());
            object.put("parentChannelName", "事要解决");
            object.put("type", channelEntity.getType());
            object.put("link", channelEntity.getJsonUrl());

            STConstants.getInstance().submitEvent(28, "顶部导航Tab点击", getClass().getName(), object, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the adapter lets the pager release its fragments once this fragment is
        // destroyed.
        mViewPager.setAdapter(null);
    }
}
