/*
 * Builds a pull-to-refresh service page with a banner, a four-column grid of shortcut menu items,
 * a news list and a tabbed pager of news channels. initView binds the views and fills the menu and
 * pager from local caches: configs held by AppConfigUtil and channels stored through GreenDBUtils.
 * initData then starts three independent requests. The channel request rewrites the stored
 * channels and rebuilds the pager, the body request fills the banner and list and ends the refresh
 * indicator, and the menu request parses config groups, caches their icons as files and stores the
 * configs once every icon has a local path.
 */
package com.talratix.ytnews.ui.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.widget.layout.NestedViewPager;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.ServiceNewsChannelEntity;
import com.talratix.ytnews.http.jdhttp.api.ServiceTopMenuConfigApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.ServiceTopMenuConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.ServiceTopMenuGroupValue;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsChannelsApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.BolouDaoChannelFragment;
import com.talratix.ytnews.ui.news.EJiahaoNewsItemFragment;
import com.talratix.ytnews.ui.news.HomeNewsItemFragment;
import com.talratix.ytnews.ui.news.NewsGuanzhuFragment;
import com.talratix.ytnews.ui.news.NewsItemFragment;
import com.talratix.ytnews.ui.news.ShopGoodsListFragment;
import com.talratix.ytnews.ui.news.adapter.BannerBigServiceAdapter;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.FragmentRouteMapUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.XCollapsingToolbarLayout;
import com.talratix.ytnews.widget.tab.SlidingScaleTabLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The views and both adapters are fields because the network callbacks arrive after initView and
 * must update the same instances in place.
 */
public class ServiceHomeFragment extends AppFragment<HomeActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mRefreshHeader;
    private XCollapsingToolbarLayout mHomeServiceCollapsingLayout;
    private Banner mHomeServiceBanner;
    private RecyclerView mHomeServiceMenu;
    private RecyclerView mHomeServiceJinyunRecycler;
    private SlidingScaleTabLayout mNewsSlidingTab;
    private NestedViewPager mServiceNewsViewpager;

    /**
     * Replaced with a new instance each time initServiceTopMenuConfigs runs; the fragment-level
     * click listener reads this adapter's current data by position.
     */
    private TopMenuAdapter mTopMenuAdapter;

    /**
     * Created on the first initViewPager call and reused afterwards through setFragments, so
     * refreshCurrentPager can always look up the page shown in the pager.
     */
    private ViewPagerAdapter mPagerAdapter;

    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static ServiceHomeFragment newInstance() {
        ServiceHomeFragment fragment = new ServiceHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_home_service;
    }

    /**
     * Views are bound first because every later step uses them; the menu and pager are then built
     * from cached data, so the page shows content before any request returns.
     */
    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshHeader = findViewById(R.id.refresh_header);
        mHomeServiceCollapsingLayout = findViewById(R.id.home_service_collapsing_layout);
        mHomeServiceBanner = findViewById(R.id.home_service_banner);
        mHomeServiceMenu = findViewById(R.id.home_service_menu);
        mHomeServiceJinyunRecycler = findViewById(R.id.home_service_jinyun_recycler);
        mNewsSlidingTab = findViewById(R.id.news_sliding_tab);
        mServiceNewsViewpager = findViewById(R.id.service_news_viewpager);

        // A pull reruns all three requests and also reloads the visible pager page. Only
        // loadServiceBodyJson calls finishRefresh, so the indicator's end state depends on that
        // request alone.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshCurrentPager();
            }
        });
        // All content here reloads through pull-to-refresh, so the layout offers no load-more
        // gesture.
        mRefreshLayout.setEnableLoadMore(false);
        initServiceTopMenuConfigs();
        initViewPager();
    }

    /**
     * The three requests run in parallel and can complete in any order; each updates a separate
     * part of the page.
     */
    @Override
    protected void initData() {
        loadServiceTopMenuConfig();
        loadServiceDetailJson();
        loadServiceBodyJson();
    }

    /**
     * Builds parallel lists of titles and fragments from the stored channels; the adapter pairs
     * them by index, so a title is added only when a fragment is added too. Type "page" picks a
     * fragment class by channel name, "outer" depends on the link scheme, and "app" and "inner"
     * channels get no tab.
     */
    private void initViewPager() {
        List<Fragment> mFragments = new ArrayList<>();
        List<String> mTitles = new ArrayList<>();
        List<ServiceNewsChannelEntity> channelEntities = GreenDBUtils.getInstance().queryAllServiceChannels();
        for (ServiceNewsChannelEntity channelEntity : channelEntities) {
            if (channelEntity.getType().equals("page")) {
                mTitles.add(channelEntity.getChannelname());
                // Exact channel-name matches pick a dedicated fragment class, and two of them also
                // pass a fixed tag string; any other "page" channel falls through to
                // NewsItemFragment.
                if (channelEntity.getChannelname().equals("e家号")) {
                    mFragments.add(EJiahaoNewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl(), "ejiahao"));
                } else if (channelEntity.getChannelname().equals("关注")) {
                    mFragments.add(NewsGuanzhuFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl(), "yanhaixinwen"));
                } else if (channelEntity.getChannelname().equals("测试") || channelEntity.getChannelname().equals("头条")) {
                    mFragments.add(HomeNewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl()));
                } else {
                    mFragments.add(NewsItemFragment.newInstance(channelEntity.getChannelname(), channelEntity.getJsonUrl()));
                }
            } else if (channelEntity.getType().equals("app")) {
            } else if (channelEntity.getType().equals("inner")) {

            } else if (channelEntity.getType().equals("outer")) {
                // An outer channel without a link is skipped entirely, so it gets no tab.
                if (TextUtils.isEmpty(channelEntity.getLink())) continue;
                // Web links open inside a BrowserFragment tab.
                if (channelEntity.getLink().startsWith("http://") || channelEntity.getLink().startsWith("https://")) {
                    mTitles.add(channelEntity.getChannelname());
                    mFragments.add(BrowserFragment.newInstance(channelEntity.getLink()));
                } else if (channelEntity.getLink().startsWith("ytrm://")) {
                    AppFragment<?> appFragment = FragmentRouteMapUtil.getFragmentByScheme(channelEntity.getLink());
                    if (appFragment != null) {
                        mTitles.add(channelEntity.getChannelname());
                        mFragments.add(appFragment);
                    }
                }
            }
        }

        // The first call creates the adapter on the child fragment manager; later calls only swap
        // in the new lists, so the pager keeps the same adapter.
        if (mPagerAdapter == null) {
            mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mServiceNewsViewpager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragments(mFragments, mTitles);
        }
        // The tab strip is rebound after every rebuild so its titles match the new lists. It is
        // then reset to the first tab, and up to five pages on either side of the current one are
        // kept alive.
        mNewsSlidingTab.setViewPager(mServiceNewsViewpager);
        mServiceNewsViewpager.setOffscreenPageLimit(5);
        mNewsSlidingTab.scrollTo(0, 0);
        mNewsSlidingTab.setCurrentTab(0);
    }

    /**
     * Returns early when there is no adapter or no page. Only the shop goods and Bolou channel
     * pages reload; any other page type is left unchanged.
     */
    private void refreshCurrentPager() {
        if (mPagerAdapter == null || mPagerAdapter.getCount() == 0)
            return;
        AppFragment<?> item = (AppFragment<?>) mPagerAdapter.getItem(mServiceNewsViewpager.getCurrentItem());
        if (item instanceof ShopGoodsListFragment) {
            ShopGoodsListFragment goodsListFragment = (ShopGoodsListFragment) item;
            goodsListFragment.getGoogsList(true);
        } else if (item instanceof BolouDaoChannelFragment) {
            BolouDaoChannelFragment bolouDaoChannelFragment = (BolouDaoChannelFragment) item;
            bolouDaoChannelFragment.getCircleCategoryList();
            bolouDaoChannelFragment.getCircleList(true);
        }
    }

    /**
     * Replaces the stored channel list as a whole. A null or childless input returns before the
     * delete, so the previously stored channels stay as they were.
     */
    private void dealServiceChannels(NewsNavJson newsNavJson) {
        if (newsNavJson == null || newsNavJson.getChildren() == null || newsNavJson.getChildren().isEmpty()) {
            return;
        }
        GreenDBUtils.getInstance().deleteAllServiceNewsChannels();

        List<ServiceNewsChannelEntity> channelEntityList = new ArrayList<>();
        for (NewsNavJson navJson : newsNavJson.getChildren()) {
            // Children whose isShow is not 1 are skipped, but indexOf still counts them, so sort
            // values can have gaps; for example, with children at index 0 and 2 shown and index 1
            // hidden, the stored values are 999999 and 999997.
            if (navJson.getIsShow() != 1) continue;
            // earlier channels get a higher sort value so the server order is kept
            ServiceNewsChannelEntity channelEntity = new ServiceNewsChannelEntity(Long.valueOf(navJson.getChannelId()), navJson.getChannelName(), navJson.getJsonUrl(),
                    1, 0, 999999 - newsNavJson.getChildren().indexOf(navJson), Integer.valueOf(navJson.getIsDefault()), 1, navJson.getTemplateType(),
                    navJson.getClobs() == null || navJson.getClobs().getOuterUrl() == null ? "" : navJson.getClobs().getOuterUrl(), System.currentTimeMillis()
            );
            channelEntityList.add(channelEntity);
        }
        // The list is saved as one batch only after the old rows are deleted, so the table holds
        // only channels from this response.
        GreenDBUtils.getInstance().saveServiceChannels(channelEntityList);
    }

    /**
     * Fetches the channel navigation JSON from a relative path. On a non-empty response the
     * channels are stored first and the pager is then rebuilt from the database, so initViewPager
     * sees the new rows; on failure the pager keeps the previously stored channels.
     */
    private void loadServiceDetailJson() {
        EasyHttp.get(this)
                .api(new NewsChannelsApi("cms_chan/news/000003/004/000/000/000/000003004000000000000_b02bc1f2.json"))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if ((result.getResult() != null) &&
                                (result.getResult().getData() != null) &&
                                (result.getResult().getData().getChildren() != null) &&
                                (result.getResult().getData().getChildren().size() > 0)) {
                            dealServiceChannels(result.getResult().getData());
                            initViewPager();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * The only request that ends the refresh indicator. A non-empty result ends it as successful
     * before the views are filled, while an empty result or a failure ends it as failed and leaves
     * the banner and list unchanged.
     */
    private void loadServiceBodyJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi("https://app.news.example/cms_mob/v200/cms_chan/news/000003/004/000/000/000/000003004000000000000_b02bc1f2.json"))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if ((result.getResult() != null) &&
                                (result.getResult().getData() != null) &&
                                (result.getResult().getData().size() > 0)) {
                            mRefreshLayout.finishRefresh(true);
                            dealServiceBodyJson(result.getResult().getData());
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * With four groups, for example, group 0 fills the banner and groups 1 to 3 become three list
     * entries. A single group still installs a fresh list adapter, but with no entries.
     */
    private void dealServiceBodyJson(List<NewsGuideJson> guideJsonList) {
        if (guideJsonList == null || guideJsonList.isEmpty()) return;
        // the first group feeds the banner, the remaining groups the news list
        List<NewsListItemJson> bannerNews = guideJsonList.get(0).getNewsList();
        // An empty first group leaves the banner with whatever adapter it already had.
        if (bannerNews != null && !bannerNews.isEmpty()) {
            BannerBigServiceAdapter bannerAdapter = new BannerBigServiceAdapter(bannerNews);
            mHomeServiceBanner.setAdapter(bannerAdapter);
            mHomeServiceBanner.start();
        }

        // Each call installs a new adapter and layout manager, so the list is replaced rather than
        // appended to.
        NewsAdapter newsAdapter = new NewsAdapter(getContext());
        mHomeServiceJinyunRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeServiceJinyunRecycler.setAdapter(newsAdapter);
        List<NewsWrapModel> newsWrapModels = new ArrayList<>();
        for (int i = 1; i < guideJsonList.size(); i++) {
            NewsGuideJson itemJson = guideJsonList.get(i);
            NewsWrapModel newsWrapModel = new NewsWrapModel(1, itemJson, null);
            newsWrapModels.add(newsWrapModel);
        }
        newsAdapter.setData(newsWrapModels);
    }

    /**
     * Shows whatever configs AppConfigUtil holds at call time. dealServiceTopMenuConfigs calls
     * this again at its end, so newly parsed configs appear there only if they were stored
     * synchronously, which happens when all their icons were already on disk.
     */
    private void initServiceTopMenuConfigs() {
        mTopMenuAdapter = new TopMenuAdapter(AppConfigUtil.getInstance().getServiceTopMenuConfigs());
        mHomeServiceMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mHomeServiceMenu.setAdapter(mTopMenuAdapter);
        // Items that need login open LoginActivity when no user is logged in and do not jump.
        // Otherwise the item's fields are copied into a FloatBallConfig with source
        // "combined_data" and handed to JumpUtil; TopMenuAdapter.convert builds the same config in
        // its own per-view listener.
        mTopMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                ServiceTopMenuConfigItem configItem = mTopMenuAdapter.getData().get(position);
                if (JDUCUserUtil.getInstance().isLogin() == false && configItem.getNeedLogin() == 1) {
                    LoginActivity.start(getContext());
                    return;
                }
                FloatBallConfig floatBallConfig = new FloatBallConfig();
                floatBallConfig.setEventType("click");
                floatBallConfig.setMtlCode(configItem.getId());
                floatBallConfig.setSource("combined_data");
                floatBallConfig.setSchemeType(configItem.getSchemeType());
                floatBallConfig.setTitle(configItem.getTitle());
                floatBallConfig.setInappConfig(configItem.getInappConfig());
                floatBallConfig.setLinkConfig(configItem.getLinkConfig());
                floatBallConfig.setWxappConfig(configItem.getWxappConfig());
                floatBallConfig.setNeedLogin(configItem.getNeedLogin());
                JumpUtil.dealJump(floatBallConfig);
            }
        });
    }

    /**
     * Fetches the menu config groups. A null or empty result returns without touching the cached
     * configs, and a failure only prints the stack trace.
     */
    private void loadServiceTopMenuConfig() {
        EasyHttp.get(this)
                .api(new ServiceTopMenuConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result == null || result.getData() == null || result.getData().getData() == null || result.getData().getData().size() <= 0) {
                            return;
                        }
                        dealServiceTopMenuConfigs(result.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });

    }

    /**
     * Each group's value string is parsed with Gson and copied field by field into a config item.
     * Any exception, such as malformed JSON or a missing field object, skips only that group, and
     * items without both an icon URL and a title are dropped.
     */
    private void dealServiceTopMenuConfigs(List<GroupData> groupDataList) {
        ArrayList<ServiceTopMenuConfigItem> serviceTopMenuConfigItems = new ArrayList<>();
        for (GroupData groupData : groupDataList) {
            try {
                ServiceTopMenuGroupValue serviceTopMenuGroupValue = new Gson().fromJson(groupData.getValue(), ServiceTopMenuGroupValue.class);
                ServiceTopMenuConfigItem configItem = new ServiceTopMenuConfigItem();
                configItem.setId(String.valueOf(groupData.getId()));
                configItem.setTitle(serviceTopMenuGroupValue.getTitle().getValue());
                configItem.setSort(groupData.getSort());
                configItem.setSchemeType(serviceTopMenuGroupValue.getSchemeType().getValue());
                configItem.setInappConfig(serviceTopMenuGroupValue.getInappConfig().getValue());
                configItem.setWxappConfig(serviceTopMenuGroupValue.getWxappConfig().getValue());
                configItem.setLinkConfig(serviceTopMenuGroupValue.getLinkConfig().getValue());
                configItem.setNeedLogin(serviceTopMenuGroupValue.getNeedLogin().getValue());
                if (serviceTopMenuGroupValue.getIcon().getValue() != null && !serviceTopMenuGroupValue.getIcon().getValue().isEmpty()) {
                    // Only the first icon URL of the list is used.
                    configItem.setIconUrl(serviceTopMenuGroupValue.getIcon().getValue().get(0));
                } else {
                    configItem.setIconUrl("");
                }
                if (!TextUtils.isEmpty(configItem.getIconUrl()) && !TextUtils.isEmpty(configItem.getTitle())) {
                    serviceTopMenuConfigItems.add(configItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty list starts caching icons, while an empty one clears the stored configs, so
        // the rebuilt menu is emptied.
        if (serviceTopMenuConfigItems.isEmpty() == false) {
            // configs are stored only once every icon is cached locally
            for (ServiceTopMenuConfigItem item : serviceTopMenuConfigItems) {
                // The cache file name is the last path segment of the URL: ".../a/icon.png" maps
                // to the config path plus "/ucenter/icon.png". Two URLs ending in the same segment
                // therefore share one file.
                String[] splits = item.getIconUrl().split("/");
                String lastUrlPart = splits[splits.length - 1];
                File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + lastUrlPart);
                // An existing non-empty file is reused. The list is stored only when every item
                // has a local path, so with mixed items the save happens in the callback of the
                // last download to finish.
                if (iconFile.exists() && iconFile.length() > 0) {
                    item.setIconLocalPath(iconFile.getAbsolutePath());
                    if (checkServiceTopMenuConfigs(serviceTopMenuConfigItems)) {
                        AppConfigUtil.getInstance().setServiceTopMenuConfigs(serviceTopMenuConfigItems);
                    }
                } else {
                    // Glide loads the bitmap asynchronously and the callback saves it as PNG. If
                    // saving fails, the item keeps no local path, the check stays false, and the
                    // configs are not stored from this response.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(item.getIconUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                    if (ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG)) {
                                        item.setIconLocalPath(iconFile.getAbsolutePath());
                                    }
                                    if (checkServiceTopMenuConfigs(serviceTopMenuConfigItems)) {
                                        AppConfigUtil.getInstance().setServiceTopMenuConfigs(serviceTopMenuConfigItems);
                                    }
                                }
                            });
                }
            }
        } else {
            // Clears the stored configs when no usable item survived parsing.
            AppConfigUtil.getInstance().clearServiceTopMenuConfigs();
        }

        // Rebuilds the grid from the stored configs, which may still be the previous list while
        // downloads are pending.
        initServiceTopMenuConfigs();
    }

    /**
     * Returns true only when every item has a local icon path; for an empty list the loop does not
     * run and it returns true.
     */
    private boolean checkServiceTopMenuConfigs(ArrayList<ServiceTopMenuConfigItem> serviceTopMenuConfigItems) {
        for (ServiceTopMenuConfigItem item : serviceTopMenuConfigItems) {
            if (TextUtils.isEmpty(item.getIconLocalPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * An inner, non-static class, so it can call the fragment's getContext when opening the login
     * screen.
     */
    private class TopMenuAdapter extends BaseQuickAdapter<ServiceTopMenuConfigItem, BaseViewHolder> {

        public TopMenuAdapter(@Nullable List<ServiceTopMenuConfigItem> data) {
            super(R.layout.jd_item_home_service_top, data);
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ServiceTopMenuConfigItem item) {
            holder.setText(R.id.top_menu_text, item.getTitle());
            // Loads from the cached local file when one is set, and otherwise falls back to the
            // item's icon resource.
            Glide.with(holder.itemView)
                    .load(TextUtils.isEmpty(item.getIconLocalPath()) ?
                            item.getIconRes() : item.getIconLocalPath())
                    .into((ImageView) holder.getView(R.id.top_menu_icon));
            // Set on each bind, so the listener always uses the item currently bound to this view;
            // it applies the same login check and jump as the fragment-level listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (JDUCUserUtil.getInstance().isLogin() == false && item.getNeedLogin() == 1) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    FloatBallConfig floatBallConfig = new FloatBallConfig();
                    floatBallConfig.setEventType("click");
                    floatBallConfig.setMtlCode(item.getId());
                    floatBallConfig.setSource("combined_data");
                    floatBallConfig.setSchemeType(item.getSchemeType());
                    floatBallConfig.setTitle(item.getTitle());
                    floatBallConfig.setInappConfig(item.getInappConfig());
                    floatBallConfig.setLinkConfig(item.getLinkConfig());
                    floatBallConfig.setWxappConfig(item.getWxappConfig());
                    floatBallConfig.setNeedLogin(item.getNeedLogin());
                    JumpUtil.dealJump(floatBallConfig);
                }
            });
        }
    }
}
