/*
 * Shows one channel's detail page: a collapsing header filled from a detail JSON URL, and a pager
 * with a single ZimeitihaoNewsFragment fed by a body JSON URL. start() passes group, channel name
 * and both URLs as extras, which initView reads back. A successful detail load stores mNewsNavJson
 * and then asks for the fan count, and that reply sets mFansCount and the subscribe button's
 * state. A subscribe tap posts a subscribe or unsubscribe request; on success it updates the
 * locally saved channel, the count, the button, an EventBus event, a task call and a statistics
 * event. The toolbar's scrim state switches the status bar font and the nav bar's colors.
 */
package com.talratix.ytnews.ui.zimeitihao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jyhttp.api.FansCountApi;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.SubscribeNewsNavApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.zimeitihao.fragment.ZimeitihaoNewsFragment;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.widget.XCollapsingToolbarLayout;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZimeitihaoDetailActivity extends AppActivity {


    /**
     * When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
     * requires it to start an activity from such a context.
     */
    public static void start(Context context, String group, String channelName, String detailJson, String bodyJson) {
        Intent intent = new Intent(context, ZimeitihaoDetailActivity.class);
        intent.putExtra("body_json_url", bodyJson);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("detail_json_url", detailJson);
        intent.putExtra("group", group);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String mChannelName;

    private SmartRefreshLayout mRefreshLayout;
    private XCollapsingToolbarLayout mCollapsingToolbar;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    private TextView mNameView;
    private ImageView mLogoView;
    private TextView mSubCountView;
    private TextView mNewsCountView;
    private TextView mDescView;
    private RoundTextView mSubscribeView;

    private TextView mNavTitleView;
    private ImageView mNavBackView;

    /**
     * Null until the detail load succeeds; until then, taps on the subscribe button do nothing.
     */
    private NewsNavJson mNewsNavJson;
    private LinearLayout mCountLayout;
    private String mGroup;


    /**
     * Dark status bar text only while the toolbar scrim is shown; the null check covers calls made
     * before initView has found the view.
     */
    @Override
    protected boolean isStatusBarDarkFont() {
        return mCollapsingToolbar != null && mCollapsingToolbar.isScrimsShown();
    }

    private String mBodyJsonUrl;
    private String mDetailJsonUrl;
    /**
     * -1 means the fan count is unknown; the count text and the local increment or decrement only
     * apply once a lookup has set a value of 0 or more.
     */
    private int mFansCount = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_zimeitidetail;
    }

    @Override
    protected void initView() {
        mChannelName = getIntent().getStringExtra("channel_name");
        mGroup = getIntent().getStringExtra("group");
        mBodyJsonUrl = getIntent().getStringExtra("body_json_url");
        mDetailJsonUrl = getIntent().getStringExtra("detail_json_url");
        mRefreshLayout = findViewById(R.id.zimeiti_detail_refresh);
        mCollapsingToolbar = findViewById(R.id.zimeiti_detail_collapsing_toolbarlayout);
        mViewPager = findViewById(R.id.zimeiti_detail_viewpager);
        mTabLayout = findViewById(R.id.zimeiti_detail_tablayout);

        mNameView = findViewById(R.id.zimeiti_detail_name);
        mLogoView = findViewById(R.id.zimeiti_detail_logo);
        mCountLayout = findViewById(R.id.zimeiti_detail_count_layout);
        mSubCountView = findViewById(R.id.zimeiti_detail_fav_count);
        mNewsCountView = findViewById(R.id.zimeiti_detail_news_count);
        mDescView = findViewById(R.id.zimeiti_detail_desc);

        mNavTitleView = findViewById(R.id.nav_title);
        mNavBackView = findViewById(R.id.nav_back);
        mSubscribeView = findViewById(R.id.zimeiti_detail_subscribe);
        setOnClickListener(mNavBackView, mSubscribeView);

        // The pager holds one page, the news fragment, titled with the channel name from the
        // intent.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        ZimeitihaoNewsFragment newsFragment = ZimeitihaoNewsFragment.newInstance(mChannelName, mBodyJsonUrl);
        mPagerAdapter.addFragment(newsFragment, mChannelName);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);

        mNavTitleView.setTextColor(Color.WHITE);
        mNavTitleView.setVisibility(View.INVISIBLE);
        mNavBackView.setImageResource(R.mipmap.back_white);
        // With the scrim shown, the bar switches to dark status text, a visible title in the
        // common text color and a black back icon; otherwise the title is hidden and white and the
        // back icon is white.
        mCollapsingToolbar.setOnScrimsListener(new XCollapsingToolbarLayout.OnScrimsListener() {
            @Override
            public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
                getStatusBarConfig().statusBarDarkFont(shown).init();
                mNavTitleView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
                mNavTitleView.setTextColor(shown ? getResources().getColor(R.color.common_text_color) : Color.WHITE);
                mNavBackView.setImageResource(shown ? R.mipmap.back_black : R.mipmap.back_white);
            }
        });

        mRefreshLayout.setEnableFooterTranslationContent(false);
        // Both callbacks cast the shown fragment to ZimeitihaoNewsFragment, which holds because it
        // is the only page added.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDetailJson();
                // The news fragment reloads its list and ends this refresh.
                ((ZimeitihaoNewsFragment) mPagerAdapter.getShowFragment()).loadBodyJson();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is handed entirely to the fragment; this activity keeps no paging
                // state of its own.
                ZimeitihaoNewsFragment newsFragment = (ZimeitihaoNewsFragment) mPagerAdapter.getShowFragment();
                newsFragment.lastGuideLoadMore();
            }
        });

        // The fan and news count row is hidden when the group is "ejiahao".
        mCountLayout.setVisibility("ejiahao".equals(mGroup) ? View.GONE : View.VISIBLE);


    }

    @Override
    public void onClick(View view) {
        if (view == mNavBackView) {
            onBackPressed();
        } else if (view == mSubscribeView && mNewsNavJson != null) {
            // The action comes from the current label: "已关注" gives 0 (unsubscribe), any other text
            // gives 1. refreshSubscribeButton writes that label exactly when action is 1, so the
            // label carries the state between taps.
            int action = mSubscribeView.getText().equals("已关注") ? 0 : 1;
            addSubscribe(mNewsNavJson.getChannelId(), action);
        }
    }

    @Override
    protected void initData() {
        // Clears any earlier no-more-data flag before the first loads, so load-more starts out
        // enabled.
        mRefreshLayout.setNoMoreData(false);
        loadDetailJson();
        loadBodyJson();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * Action 1 means subscribed: white background, primary-color text and the "已关注" label; any
     * other value gives a primary background, white text and "+ 关注". The count text changes only
     * when mFansCount is known.
     */
    private void refreshSubscribeButton(int action) {
        // 更新订阅数
        if (mFansCount >= 0) {
            mSubCountView.setText(String.valueOf(mFansCount));
        }
        // 更新订阅按钮
        mSubscribeView.getDelegate().setBackgroundColor(action == 1 ? Color.WHITE : ThemeColorUtil.getColor(ZimeitihaoDetailActivity.this, R.attr.colorPrimary));
        mSubscribeView.setTextColor(action == 1 ? ThemeColorUtil.getColor(ZimeitihaoDetailActivity.this, R.attr.colorPrimary) : Color.WHITE);
        mSubscribeView.setText(action == 1 ? "已关注" : "+ 关注");
    }


    /**
     * Fills the header from the channel detail JSON. A missing result or data leaves the header as
     * it is and skips the fan count lookup; failures are only logged and do not end the refresh
     * indicator.
     */
    private void loadDetailJson() {
        EasyHttp.get(this).api(new JYJsonApi(mDetailJsonUrl))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() == null || result.getResult().getData() == null) {
                            return;
                        }
                        mNewsNavJson = result.getResult().getData();
                        mNameView.setText(mNewsNavJson.getChannelName());
                        mNavTitleView.setText(mNewsNavJson.getChannelName());
                        mDescView.setText(mNewsNavJson.getDescription());
                        // The default channel logo is shown while loading and when the image
                        // fails; the fan count is fetched only after this header data has arrived.
                        Glide.with(mLogoView).load(mNewsNavJson.getChannelLogo())
                                .error(R.mipmap.default_channellogo).placeholder(R.mipmap.default_channellogo)
                                .centerCrop()
                                .into(mLogoView);

                        // 获取粉丝数
                        loadFansCount(mNewsNavJson.getChannelId());
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Runs on the first load only; the news fragment loads the list itself. This only decides
     * whether the refresh succeeded. An empty or missing list counts as a failure.
     */
    private void loadBodyJson() {
        // Reset on the first load so load-more starts enabled.
        mRefreshLayout.setNoMoreData(false);
        EasyHttp.get(this).api(new JYJsonApi(mBodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        if (result.getResult() == null || result.getResult().getData() == null || result.getResult().getData().size() <= 0) {
                            mRefreshLayout.finishRefresh(false);
                            return;
                        }
                        mRefreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }


    /**
     * Without a login it opens the login screen and sends no request. The channel id is sent as a
     * one-element JSON array of strings, so channelid 42 becomes ["42"].
     */
    private void addSubscribe(long channelid, int action) {
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin(this, null);
            return;
        }
        EasyHttp.post(((AppActivity) getContext()))
                .api(new SubscribeNewsNavApi().setChannelIds("[\"" + channelid + "\"]").setAction(action))
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>(((AppActivity) getContext())) {

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> result) {
                        // Only a channel already saved locally is updated: its fav date becomes
                        // the server's sysTime on subscribe and 0 on unsubscribe.
                        GuanzhuChannelEntity guanzhuChannel = GreenDBUtils.getInstance().queryGuanzhuChannel(channelid);
                        if (guanzhuChannel != null) {
                            guanzhuChannel.setFavDate(action == 1 ? result.getResult().getSysTime() : 0);
                            GreenDBUtils.getInstance().saveGuanzhu(guanzhuChannel);
                        }

                        // The count is adjusted locally rather than fetched again: 10 becomes 11
                        // on subscribe or 9 on unsubscribe, and -1 stays -1.
                        if (mFansCount >= 0) {
                            mFansCount = action == 1 ? mFansCount + 1 : mFansCount - 1;
                        }
                        refreshSubscribeButton(action);
                        // Sent after every successful subscribe or unsubscribe so that EventBus
                        // subscribers can pick up the changed channel.
                        EventBus.getDefault().post(new ChannelFavEvent());

                        // The "GUAN_ZHU_LAN_MU_HAO" task is reported for both actions, with the
                        // flags exactly as passed here.
                        JFConstants.doTask(ZimeitihaoDetailActivity.this, "GUAN_ZHU_LAN_MU_HAO", false,
                                true, false, null);
                        // 统计 16=关注号订阅操作 17=关注号取消订阅操作
                        try {
                            // The statistics block sits in its own try so a JSON or submit error
                            // is only logged and cannot undo the updates above; null values are
                            // sent as empty strings.
                            JSONObject data = new JSONObject();
                            data.put("channelId", mNewsNavJson == null ? "" : String.valueOf(mNewsNavJson.getChannelId()));
                            data.put("channelName", mChannelName == null ? "" : mChannelName);
                            STConstants.getInstance().submitEvent(action == 1 ? 16 : 17, action == 1 ? "关注号订阅" : "关注号取消订阅",
                                    getClass().getName(), data, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Uses the same one-element array format as addSubscribe. It takes the first entry whose
     * channel id matches, storing its fan count and using its fav value as the button action. An
     * empty reply or no match leaves mFansCount at -1 and the button unchanged.
     */
    private void loadFansCount(long channelid) {
        EasyHttp.post(this).api(new FansCountApi().setChannelIds("[\"" + channelid + "\"]"))
                .request(new HttpCallback<JYHttpData<List<FansCountApi.Bean>>>(((AppActivity) getContext())) {
                    @Override
                    public void onSucceed(JYHttpData<List<FansCountApi.Bean>> result) {
                        if (result.getResult() == null || result.getResult().getData() == null || result.getResult().getData().size() <= 0) {
                            return;
                        }
                        for (FansCountApi.Bean bean : result.getResult().getData()) {
                            if (bean.getChannelId() == channelid) {
                                mFansCount = bean.getFansCount();
                                refreshSubscribeButton(bean.getFav());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    // Failures are dropped without calling super, so no base-class failure
                    // handling runs for this lookup.
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }
}
