/*
 * Builds the home news screen: a tab strip of news channels over a ViewPager, two horizontal rows
 * of configurable shortcut buttons, a search entry and a header background image. loadNewsChannels
 * reads the visible channels from the local database and keeps only those it can turn into a page.
 * It fills validChannelList, the pager fragments and the tab titles together, so a pager position
 * maps straight back to its channel. Reporting on first load, in initData and on page selection
 * all goes through sendSTEvent. EventBus channel-change events either switch to an existing tab or
 * open a separate list screen.
 */
package com.talratix.ytnews.ui.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.talratix.base.BaseActivity;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.NewsChannelChangeEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeHeaderItem;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.talratix.ytnews.ui.newschannel.NewsChannelEditActivity;
import com.talratix.ytnews.ui.search.SearchActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.FragmentRouteMapUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.tab.SlidingScaleTabLayout;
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

public final class NewsFragment extends TitleBarFragment<HomeActivity> {
    private ImageView mChannelEdit;

    private RecyclerView mTopLeftRecycler;
    private RecyclerView mTopRightRecycler;
    private TopbarAdapter mTopLeftAdapter;
    private TopbarAdapter mTopRightAdapter;
    private ViewPager mViewPager;
    private SlidingScaleTabLayout mSlidingTabLayout;
    private RoundLinearLayout mSearchLayout;
    /**
     * Every channel returned by the query, including types that end up with no tab; only
     * validChannelList lines up with the pager.
     */
    private List<NewsChannelEntity> channelEntityList;

    private ImageView mHomeTopBg;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected void initView() {
        // Registration is undone in onDestroy; onChannelChangeEvent checks the pager and adapter
        // itself, so an event arriving before loadNewsChannels finishes is ignored.
        EventBus.getDefault().register(this);
        mChannelEdit = findViewById(R.id.news_channel_more);
        mViewPager = findViewById(R.id.news_viewpager);
        mSlidingTabLayout = findViewById(R.id.news_sliding_tab);
        mSearchLayout = findViewById(R.id.news_search_layout);
        mHomeTopBg = findViewById(R.id.home_top_bg);
        mTopLeftRecycler = findViewById(R.id.topbar_left_layout);
        mTopRightRecycler = findViewById(R.id.topbar_right_layout);
        mTopLeftAdapter = new TopbarAdapter(AppConfigUtil.getInstance().getHomeHeaderConfigs(1));
        mTopRightAdapter = new TopbarAdapter(AppConfigUtil.getInstance().getHomeHeaderConfigs(2));
        mTopLeftRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTopRightRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTopLeftRecycler.setAdapter(mTopLeftAdapter);
        mTopRightRecycler.setAdapter(mTopRightAdapter);
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity());
            }
        });
        mChannelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed edit rebuilds the tabs from the database; cancelling leaves the
                // current tabs as they are.
                NewsChannelEditActivity.start((BaseActivity) getActivity(), new NewsChannelEditActivity.OnNewsChannelListener() {
                    @Override
                    public void onChannelChanged() {
                        loadNewsChannels();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        initHomeTopBg();
        loadNewsChannels();
    }

    @Override
    protected void initData() {
        // validChannelList stays null until loadNewsChannels has run, and the bounds check covers
        // a reload that shortened the list.
        if (validChannelList == null) {
            return;
        }
        if (mViewPager != null && mViewPager.getCurrentItem() < validChannelList.size()) {
            sendSTEvent(validChannelList.get(mViewPager.getCurrentItem()));
        }
    }

    private void initHomeTopBg() {
        // With no top config the background view keeps its layout default; otherwise the image is
        // loaded from a local file path, not a URL.
        if (AppConfigUtil.getInstance().getHomeTopConfig() == null) {
            return;
        }
        Glide.with(this)
                .load(AppConfigUtil.getInstance().getHomeTopConfig().getLocalFilePath())
                .centerCrop()
                .into(mHomeTopBg);
    }

    /**
     * Entry i is the channel behind pager page i and tab i, because each kept channel is appended
     * here, to the fragments and to the titles in the same step.
     */
    private List<NewsChannelEntity> validChannelList;

    /**
     * Kept so a reload can remove the previous listener first; without that, each reload would add
     * another listener and report every page change more than once.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private void loadNewsChannels() {
        channelEntityList = GreenDBUtils.getInstance().queryShowChannels();
        validChannelList = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        List<String> channelNames = new ArrayList<>();
        for (NewsChannelEntity channelEntity : channelEntityList) {
            // For page channels the fragment class depends on the exact channel name: two names
            // get dedicated fragments with an extra tag argument, two share HomeNewsItemFragment,
            // and every other name gets NewsItemFragment.
            if (channelEntity.getType().equals("page")) {
                channelNames.add(channelEntity.getChannelname());
                validChannelList.add(channelEntity);
                if (channelEntity.getChannelname().equals("e家号")) {
                    fragments.add(EJiahaoNewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl(), "ejiahao"));
                } else if (channelEntity.getChannelname().equals("关注")) {
                    fragments.add(NewsGuanzhuFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl(), "yanhaixinwen"));
                } else if (channelEntity.getChannelname().equals("测试") || channelEntity.getChannelname().equals("头条")) {
                    fragments.add(HomeNewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl()));
                } else {
                    fragments.add(NewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl()));
                }
            } else if (channelEntity.getType().equals("app")) {

            } else if (channelEntity.getType().equals("inner")) {

            } else if (channelEntity.getType().equals("outer")) {
                // Outer channels with an empty link are dropped; http and https links become a
                // browser page, ytrm links are resolved through FragmentRouteMapUtil and dropped
                // when no fragment matches, and any other scheme is dropped.
                if (!TextUtils.isEmpty(channelEntity.getLink())) {
                    if (channelEntity.getLink().startsWith("http://") || channelEntity.getLink().startsWith("https://")) {
                        channelNames.add(channelEntity.getChannelname());
                        validChannelList.add(channelEntity);
                        fragments.add(BrowserFragment.newInstance(channelEntity.getLink()));
                    } else if (channelEntity.getLink().startsWith("ytrm://")) {
                        AppFragment appFragment = FragmentRouteMapUtil.getFragmentByScheme(channelEntity.getLink());
                        if (appFragment != null) {
                            channelNames.add(channelEntity.getChannelname());
                            validChannelList.add(channelEntity);
                            fragments.add(appFragment);
                        }
                    }
                }
            }
        }

        // The adapter is built once on the child fragment manager; later reloads swap its fragment
        // and title lists instead of setting a new adapter.
        if (mPagerAdapter == null) {
            mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, channelNames);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragments(fragments, channelNames);
        }

        // Rebinding the tab layout after each reload refreshes the titles, and the view then
        // returns to the first tab.
        mSlidingTabLayout.setViewPager(mViewPager);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(5);
        mSlidingTabLayout.scrollTo(0, 0);
        mSlidingTabLayout.setCurrentTab(0);
        // The first tab is reported here because setting tab 0 may not fire onPageSelected;
        // sendSTEvent still drops it unless the fragment is resumed.
        if (!validChannelList.isEmpty()) {
            sendSTEvent(validChannelList.get(0));
        }

        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the validChannelList field at callback time, so after a reload positions
                // map onto the new list.
                if (position >= 0 && position < validChannelList.size()) {
                    sendSTEvent(validChannelList.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelChangeEvent(NewsChannelChangeEvent event) {
        // Returns early when no pages exist yet, either before the first load or when every
        // channel was filtered out.
        if (mViewPager == null || mPagerAdapter == null || mPagerAdapter.getCount() <= 0) {
            return;
        }
        if (null == validChannelList || validChannelList.isEmpty()) {
            return;
        }
        boolean exist = false;
        for (NewsChannelEntity item : validChannelList) {
            // Channels are matched by id. indexOf returns the first equal element, and it must
            // also be a valid pager index. If no tab matches or the index is out of range, the
            // channel opens in NewsListActivity on the top activity with the event's data.
            if (item.getChannelid().equals(event.getChennelId())) {
                int index = validChannelList.indexOf(item);
                if (index >= 0 && index < mPagerAdapter.getCount()) {
                    mViewPager.setCurrentItem(index);
                    exist = true;
                }
                break;
            }
        }
        if (!exist) {
            NewsListActivity.start(ActivityUtils.getTopActivity(), event.getChannelType(), event.getChannelName(), event.getJsonUrl(), event.getChannelLink());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching the adapter lets the pager drop its references to the child fragments.
        mViewPager.setAdapter(null);
    }

    /**
     * Binds HomeHeaderItem entries to shortcut buttons; one instance serves each top-bar row.
     */
    private class TopbarAdapter extends BaseQuickAdapter<HomeHeaderItem, BaseViewHolder> {

        public TopbarAdapter(@Nullable List<HomeHeaderItem> data) {
            super(R.layout.jd_item_home_topbar, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable HomeHeaderItem item) {
            helper.setText(R.id.item_home_top_title, item.getTitle());
            ImageView mIcon = helper.getView(R.id.item_home_top_icon);
            // Icon source priority is local path, then URL, then resource id; when all three are
            // absent the recycled view's icon is left unchanged.
            if (!TextUtils.isEmpty(item.getIconLocalPath())) {
                Glide.with(mIcon).load(item.getIconLocalPath()).into(mIcon);
            } else if (!TextUtils.isEmpty(item.getIconUrl())) {
                Glide.with(mIcon).load(item.getIconUrl()).into(mIcon);
            } else if (item.getIconRes() != 0) {
                mIcon.setImageResource(item.getIconRes());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a signed-out user, an item whose needLogin is 1 opens the login screen
                    // instead; no jump happens and nothing is reported.
                    if (!JDUCUserUtil.getInstance().isLogin() && item.getNeedLogin() == 1) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    // Copies the item into a FloatBallConfig, tagged with click and source
                    // combined_data, so JumpUtil.dealJump handles it the same way as other
                    // configured jumps.
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode(item.getId());
                    config.setSource("combined_data");
                    config.setSchemeType(item.getSchemeType());
                    config.setTitle(item.getTitle());
                    config.setInappConfig(item.getInappConfig());
                    config.setLinkConfig(item.getLinkConfig());
                    config.setWxappConfig(item.getWxappConfig());
                    config.setNeedLogin(item.getNeedLogin());
                    JumpUtil.dealJump(config);
                    // The jump has already happened by this point, so a failure while building the
                    // event is printed and swallowed without affecting navigation.
                    try {
                        JSONObject eventParam = new JSONObject();
                        eventParam.put("id", config.getMtlCode());
                        eventParam.put("title", config.getTitle());
                        // Inside the anonymous listener, this.getClass() names the listener class,
                        // not NewsFragment.
                        STConstants.getInstance().submitEvent(27, "首页顶部按钮点击", this.getClass().getName(), eventParam, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private ViewPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_news;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void sendSTEvent(NewsChannelEntity channelEntity) {
        // Returns unless the fragment is resumed, so loads or page changes while it is hidden or
        // in the background are not counted.
        if (!isResumed()) {
            return;
        }
        // The same tab switch goes to two sinks: a string map for MobclickAgent and a JSON event
        // for STConstants.
        Map<String, String> event_tab = new HashMap<>();
        event_tab.put("event", "click");
        event_tab.put("time", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        event_tab.put("udid", AppConfigUtil.getInstance().getUUID());
        // uid and phone fall back to empty strings when no user is signed in.
        event_tab.put("uid", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getId() : "");
        event_tab.put("channelId", String.valueOf(channelEntity.getChannelid()));
        event_tab.put("channelName", channelEntity.getChannelname());
        event_tab.put("parentChannelName", "首页");
        event_tab.put("type", channelEntity.getType());
        // outer and inner channels report their link and every other type reports its JSON URL;
        // for example a page channel sends getJsonUrl and an outer browser tab sends getLink.
        event_tab.put("link", ("outer".equals(channelEntity.getType()) || "inner".equals(channelEntity.getType())) ? channelEntity.getLink() : channelEntity.getJsonUrl());
        event_tab.put("phone", JDUCUserUtil.getInstance().getUser() != null ? JDUCUserUtil.getInstance().getUser().getPhoneDisplay() : "");
        MobclickAgent.onEvent(getContext(), "home_top_tab", event_tab);
        try {
            JSONObject event = new JSONObject();
            event.put("channelId", String.valueOf(channelEntity.getChannelid()));
            event.put("channelName", channelEntity.getChannelname());
            event.put("type", channelEntity.getType());
            event.put("parentChannelName", "首页");
            event.put("link", ("outer".equals(channelEntity.getType()) || "inner".equals(channelEntity.getType())) ? channelEntity.getLink() : channelEntity.getJsonUrl());
            // A JSON failure here only skips this second report; the MobclickAgent event above has
            // already been sent.
            STConstants.getInstance().submitEvent(28, "顶部导航Tab点击", this.getClass().getName(), event, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
