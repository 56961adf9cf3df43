/*
 * Builds a screen with three parts: a header showing the newest entry from the list API, a row of
 * shortcut buttons, and tabbed pages built from the channels API. One refresh layout serves the
 * whole screen. A refresh reloads the header and calls `initData` on the page currently shown. A
 * load-more is passed to that page's `lastGuideLoadMore`. `initData` starts the header request and
 * the channels request independently, so either can finish first. Each tab page is a
 * `WenZhengNewsFragment` created with this fragment as an argument, and `getRefreshLayout` exposes
 * the shared layout.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;
import com.talratix.ytnews.http.jyhttp.api.WenZhengChannelsApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengBaoMingActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengListActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class WenZhengNewsChannelsFragment extends AppFragment<HomeActivity> implements ViewPager.OnPageChangeListener {

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private ViewPager mViewpager;
    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Set from the first item of the latest non-empty list response; until then, taps on the
     * header do nothing.
     */
    private WenZhengEntity topWenzhengEntity;

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mHeaderWenzhengLayout;
    private RelativeLayout headerDescLayout;
    private TextView headerTitleView;
    private ImageView headerImageView;
    private TextView headerTimeView;
    private TextView headerAuthorView;

    public static WenZhengNewsChannelsFragment newInstance() {
        Bundle args = new Bundle();
        WenZhengNewsChannelsFragment fragment = new WenZhengNewsChannelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzheng_newschannels;
    }

    @Override
    protected void initView() {

        mRefreshLayout = findViewById(R.id.wenzheng_refresh);
        mSlidingTabLayout = findViewById(R.id.wenzheng_sliding_tab);
        mViewpager = findViewById(R.id.wenzheng_viewpager);
        // Starts empty; pages are added only in `loadWenZhengChannels`, and a count of 0 is how
        // the code detects that channels have not loaded yet.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mViewpager.setAdapter(mPagerAdapter);
        mHeaderWenzhengLayout = findViewById(R.id.wenzheng_top_layout);
        headerDescLayout = findViewById(R.id.wenzheng_top_desclayout);
        headerTitleView = findViewById(R.id.wenzheng_top_title);
        headerImageView = findViewById(R.id.wenzheng_top_thumb);
        headerAuthorView = findViewById(R.id.item_news_author);
        headerTimeView = findViewById(R.id.item_news_time);
        mHeaderWenzhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topWenzhengEntity != null) {
                    WenZhengDetailActivity.start(getActivity(),
                            topWenzhengEntity.getId(),
                            topWenzhengEntity.getEnorth_pre_newsid(),
                            topWenzhengEntity.getEnorth_block_id());
                }
            }
        });
        findViewById(R.id.wenzheng_woyaowenzheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a jump description for `JumpUtil.dealJump` with scheme type `wxapp`. Only
                // the wxapp config carries content, and the in-app and link configs are empty.
                FloatBallConfig config = new FloatBallConfig();
                config.setEventType("click");
                config.setMtlCode("0");
                config.setSource("app_function");
                config.setSchemeType("wxapp");
                config.setTitle("我要爆料");
                config.setInappConfig("");
                config.setLinkConfig("");
                config.setWxappConfig("{\"wx_appid\":\"YOUR_WX_APPID\",\"wx_path\":\"\"}");
                JumpUtil.dealJump(config);
            }
        });
        findViewById(R.id.wenzheng_wenzhengxianchang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WenZhengListActivity.start(getActivity());
            }
        });
        findViewById(R.id.wenzheng_xianchangbaoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WenZhengBaoMingActivity.start(getActivity());
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWenzhengList();
                // When a page is shown, it is cast to `WenZhengNewsFragment`, the only page type
                // this fragment adds, and reloaded.
                if (mPagerAdapter.getShowFragment() != null) {
                    ((WenZhengNewsFragment) mPagerAdapter.getShowFragment()).initData();
                } else {
                    // With no pages yet, the channel request is retried here instead of reloading
                    // a page.
                    if (mPagerAdapter.getCount() == 0) {
                        loadWenZhengChannels();
                    }
                    // Neither the header request nor the channel request ends the refresh, so it
                    // is ended right away when no page exists.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is passed only to a shown page; with none, this listener does nothing.
                if (mPagerAdapter.getShowFragment() != null) {
                    ((WenZhengNewsFragment) mPagerAdapter.getShowFragment()).lastGuideLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadWenZhengChannels();
        loadWenzhengList();
    }

    /**
     * Public access to the shared refresh layout for code holding this fragment, which includes
     * the pages it creates.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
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
     * Always requests page 1 with 10 items, but only the first item is used, as the header entry.
     */
    private void loadWenzhengList() {
        EasyHttp.get(this)
                .api(new YTSKWenZhengListApi()
                        .setP(1)
                        .setPageSize(10))
                .request(new HttpCallback<JDHttpData<List<WenZhengEntity>>>(this) {
                    @Override
                    public void onSucceed(JDHttpData<List<WenZhengEntity>> data) {
                        super.onSucceed(data);
                        if (data.getData() != null && data.getData().size() > 0) {
                            headerTitleView.setVisibility(View.VISIBLE);
                            headerDescLayout.setVisibility(View.VISIBLE);
                            topWenzhengEntity = data.getData().get(0);
                            headerTitleView.setText(topWenzhengEntity.getTitle());
                            // Converts the start time from seconds to milliseconds; the `long`
                            // literal keeps the product in long arithmetic, so large values such
                            // as 1,700,000,000 × 1000 do not overflow `int`.
                            headerTimeView.setText(FriendlyTimeUtil.getfriendlyTime(topWenzhengEntity.getStarttime() * 1000L, "yyyy-MM-dd"));
                            headerAuthorView.setText("问政烟台");
                            // Prefers the top guide image and falls back to the regular one when
                            // the top image is null or empty.
                            Glide.with(WenZhengNewsChannelsFragment.this)
                                    .load(TextUtils.isEmpty(topWenzhengEntity.getGuideimagetop())
                                            ? topWenzhengEntity.getGuideimage() : topWenzhengEntity.getGuideimagetop())
                                    .into(headerImageView);
                        } else {
                            // An empty or null list hides the text parts and shows the bundled
                            // header image; `topWenzhengEntity` keeps any earlier value.
                            headerTitleView.setVisibility(View.GONE);
                            headerDescLayout.setVisibility(View.GONE);
                            headerImageView.setImageResource(R.mipmap.wenzheng_header);
                        }
                    }

                    // A failure leaves the header as it was.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }

    private void loadWenZhengChannels() {
        EasyHttp.get(this).api(new WenZhengChannelsApi()).
                request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> data) {
                        // If either level is missing, no pages or tabs are created; a retry that
                        // overlapped the first load adds none again.
                        if (mPagerAdapter.getCount() == 0 && data.getResult().getData() != null && data.getResult().getData().getChildren() != null) {
                            // One page per child channel, titled by the channel name, given the
                            // channel's JSON URL and this fragment.
                            for (NewsNavJson json : data.getResult().getData().getChildren()) {
                                mPagerAdapter.addFragment(WenZhengNewsFragment.newInstance(json.getChannelName(), json.getBodyJsonUrl(), WenZhengNewsChannelsFragment.this), json.getChannelName());
                            }
                            // Binds the tabs only after every page is added, so the tab strip
                            // matches the pager's count.
                            mSlidingTabLayout.setViewPager(mViewpager);
                        }
                    }
                });
    }
}
