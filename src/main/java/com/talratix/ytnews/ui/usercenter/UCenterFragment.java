/*
 * Builds the personal center screen: the user header, the unread-message dot, the weekly check-in
 * card, the configurable wallet and shop button grids, the service-app grid and a server-driven
 * settings list. initView binds the views and draws everything from values cached in
 * AppConfigUtil. initData, onResume, pull-to-refresh and the EventBus login and task events then
 * fetch fresh data over EasyHttp. Server configuration becomes button items whose icons are cached
 * as PNG files under the app config path and saved through AppConfigUtil. initWalletConfigs,
 * initShopConfigs and initSettingList read those back to fill the grids. Login state from
 * JDUCUserUtil decides what the header shows and whether each entry opens its own screen or the
 * login flow.
 */
package com.talratix.ytnews.ui.usercenter;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.demohttp.model.HttpData;
import com.talratix.ytnews.event.JFTaskDoEvent;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.WeekSignEntity;
import com.talratix.ytnews.http.jdhttp.api.GroupDataArrayApi;
import com.talratix.ytnews.http.jdhttp.api.JFWeekSignApi;
import com.talratix.ytnews.http.jdhttp.api.SettingListConfigApi;
import com.talratix.ytnews.http.jdhttp.api.UCenterWalletConfigApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.JFHttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SettingListEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SettingListGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterBtnConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterBtnGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterShopEnableGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterWalletEnableGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VersionCheck;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VersionGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jyhttp.api.VersionCheckApi;
import com.talratix.ytnews.http.payhttp.api.JDPayCreateOrderApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCAuthUrlApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetUserInfoApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceThemeApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCUnReadMessageCountApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUserInfo;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.demo.dialog.UpdateDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.jifen.MyPointsActivity;
import com.talratix.ytnews.ui.jifen.adapter.WeekSignTaskAdapter;
import com.talratix.ytnews.ui.usercenter.activity.FeedbackActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyCommentActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyFavoriteActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;
import com.talratix.ytnews.ui.usercenter.activity.RegisterActivity;
import com.talratix.ytnews.ui.usercenter.activity.ResetPasswordActivity;
import com.talratix.ytnews.ui.usercenter.activity.SettingsActivity;
import com.talratix.ytnews.ui.usercenter.activity.UserInfoActivity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoPagerListActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.JDUpdateDialog;
import com.talratix.ytnews.widget.MeasureHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;

/**
 * 个人中心
 */
public final class UCenterFragment extends AppFragment<HomeActivity> {

    /**
     * Its vertical scroll offset drives the visibility and fade of the compact toolbar, on API 23
     * and above only.
     */
    ScrollView mScrollView;

    /**
     * Pull-to-refresh container with load-more turned off; the spinner is ended by refreshUI when
     * logged out or by the getUserInfo callbacks when logged in.
     */
    SmartRefreshLayout mRefreshLayout;

    // 个人信息
    ImageView mAvatarView;
    TextView mUserNameView;
    /**
     * Shows the real-name verification label when logged in; when logged out it is set INVISIBLE
     * rather than GONE, so the header keeps its layout.
     */
    TextView mSubNameView;

    // 关注、评论、积分、收藏
    FrameLayout mMessageLayout;
    /**
     * Red dot over the message entry; it is shown only when the unread count fetched from the
     * server is above zero.
     */
    ImageView mMessageRedDotView;
    LinearLayout mWodeGuanzhuLayout;
    LinearLayout mWodePinglunLayout;
    LinearLayout mWodeJifenLayout;
    LinearLayout mWodeShoucangLayout;
    TextView mSubCountView;
    TextView mCommentCountView;
    TextView mFavCountView;
    TextView mScoreCountView;

    // 签到按钮
    RoundTextView mDayCheckInView;

    // 我的资料
    RelativeLayout mMyInfoLayout;

    RelativeLayout mBaseSettingLayout;
    RelativeLayout mModifyPasswordLayout;
    RelativeLayout mCheckVersionLayout;
    TextView mVersionValueView;
    RelativeLayout mFeedbackLayout;
    RelativeLayout mToRatingLayout;

    // 私密政策 setting list
    LinearLayout mSettingListLayout;

    // Pay bean
    JDPayCreateOrderApi.Bean mCurrentOrder;

    /**
     * Last user read from JDUCUserUtil; refreshUI and getUserInfo reassign it, and it stays null
     * until a logged-in refresh runs.
     */
    JDUCUser mUser = null;

    public static UCenterFragment newInstance() {
        return new UCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_ucenter;
    }

    /**
     * Header background; refreshJFlayout sets its height from the points-system switch.
     */
    ImageView mTopBgView;

    /**
     * Binds every view, wires the listeners and draws the check-in card, wallet, shop and settings
     * sections from cached configuration only. The network loads start later, in initData.
     */
    @Override
    protected void initView() {
        // Registration pairs with the unregister in onDestroy; onLoginEvent and onJFTaskDone fire
        // only between the two.
        EventBus.getDefault().register(this);

        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mToolbarAvatarView = findViewById(R.id.toolbar_avatar);
        mToolbarUserNameView = findViewById(R.id.toolbar_name);

        mScrollView = findViewById(R.id.ucenter_scrollview);
        mRefreshLayout = findViewById(R.id.ucenter_refresh_layout);

        mAvatarView = findViewById(R.id.ucenter_avatar);
        mUserNameView = findViewById(R.id.ucenter_name);
        mSubNameView = findViewById(R.id.ucenter_subname);
        mMessageLayout = findViewById(R.id.ucenter_message);
        mMessageRedDotView = findViewById(R.id.ucenter_message_red);
        mWodeGuanzhuLayout = findViewById(R.id.wode_guanzhu);
        mWodeJifenLayout = findViewById(R.id.wode_jifen);
        mWodePinglunLayout = findViewById(R.id.wode_pinglun);
        mWodeShoucangLayout = findViewById(R.id.wode_shoucang);
        mSubCountView = findViewById(R.id.ucenter_sub_count);
        mFavCountView = findViewById(R.id.ucenter_fav_count);
        mCommentCountView = findViewById(R.id.ucenter_comment_count);
        mScoreCountView = findViewById(R.id.ucenter_score_count);
        mWalletLayoutTitleView = findViewById(R.id.ucenter_wallet_title);
        mShopLayoutTitleView = findViewById(R.id.ucenter_shop_title);

        mDayCheckInView = findViewById(R.id.ucenter_checkin_now);
        mMyInfoLayout = findViewById(R.id.ucenter_myinfo);
        mBaseSettingLayout = findViewById(R.id.ucenter_basesettings);
        mFeedbackLayout = findViewById(R.id.ucenter_feedback);
        mToRatingLayout = findViewById(R.id.ucenter_rating);
        mCheckVersionLayout = findViewById(R.id.ucenter_checkversion);
        mModifyPasswordLayout = findViewById(R.id.ucenter_modify_password);
        mVersionValueView = findViewById(R.id.ucenter_checkversion_value);
        mSettingListLayout = findViewById(R.id.setting_linearlayout);

        mTopBgView = findViewById(R.id.top_bg);
        mWeekSignLayout = findViewById(R.id.week_sign_layout);
        mInnerAppLayout = findViewById(R.id.inner_app_layout);
        mInnerAppLayoutTitleView = findViewById(R.id.inner_app_layout_title);
        mInnerAppRecyclerView = findViewById(R.id.inner_app_recycler);

        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reruns the per-resume refresh and also refetches the combined server
                // configuration, which otherwise loads only once, from initData.
                UCenterFragment.this.refreshAll();
                UCenterFragment.this.loadInitGroupDataArray();
            }
        });

        // checkin
        mWeekSignTaskAdapter = new WeekSignTaskAdapter(getActivity());
        mCheckInTaskRecyclerView = findViewById(R.id.ucenter_checkin_recycler);
        // Seven columns, one cell per weekday; the sign-in code below indexes the items Monday = 0
        // to Sunday = 6.
        mCheckInTaskRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        mCheckInTaskRecyclerView.setAdapter(mWeekSignTaskAdapter);

        // wallet grid
        mGridAdapter = new GridAdapter(null);
        mGridRecyclerLayout = findViewById(R.id.ucenter_wallet_layout);
        mGridRecyclerView = findViewById(R.id.ucenter_grid_recycler);
        // The wallet and shop grids share GridAdapter and show five buttons per row; both start
        // empty and are filled by initWalletConfigs and initShopConfigs.
        mGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mGridRecyclerView.setAdapter(mGridAdapter);

        mShopGridAdapter = new GridAdapter(null);
        mShopGridRecyclerLayout = findViewById(R.id.ucenter_shop_layout);
        mShopGridRecyclerView = findViewById(R.id.ucenter_shop_grid_recycler);
        mShopGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mShopGridRecyclerView.setAdapter(mShopGridAdapter);

        // inner app
        mInnerAppAdapter = new InnerAppAdapter(null);
        mInnerAppRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mInnerAppRecyclerView.setAdapter(mInnerAppAdapter);

        // Shows the installed version name beside the check-version entry.
        mVersionValueView.setText(AppApplication.getInstance().getVersionName());

        // title
        if (!TextUtils.isEmpty(AppConfigUtil.getInstance().getUCenterWalletLayoutTitle()) && !TextUtils.isEmpty(AppConfigUtil.getInstance().getUCenterWalletLayoutTitle().trim())) {
            // The title view is shown only when the cached title has a non-blank character; a
            // title of only spaces trims to empty and hides it. The text is set below in either
            // case.
            mWalletLayoutTitleView.setVisibility(View.VISIBLE);
        } else {
            mWalletLayoutTitleView.setVisibility(View.GONE);
        }
        mWalletLayoutTitleView.setText(AppConfigUtil.getInstance().getUCenterWalletLayoutTitle());

        // Same blank-title rule for the shop section heading.
        if (!TextUtils.isEmpty(AppConfigUtil.getInstance().getUCenterShopLayoutTitle()) && !TextUtils.isEmpty(AppConfigUtil.getInstance().getUCenterShopLayoutTitle().trim())) {
            mShopLayoutTitleView.setVisibility(View.VISIBLE);
        } else {
            mShopLayoutTitleView.setVisibility(View.GONE);
        }
        mShopLayoutTitleView.setText(AppConfigUtil.getInstance().getUCenterShopLayoutTitle());

        // setOnScrollChangeListener on View exists from API 23; on older devices this code never
        // toggles the toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // toolbar shows once scrolled past this offset and fades in over the next 40dp
                    int toolbarShowOffset = SizeUtils.dp2px(32);
                    // With 32dp as the threshold, any scroll beyond it shows the toolbar. Alpha
                    // then rises by 1 per 40dp: 32dp + 20dp of scroll gives 20/40 = 0.5, and 72dp
                    // gives 1.0.
                    if (scrollY > toolbarShowOffset) {
                        mToolbarLayout.setVisibility(View.VISIBLE);
                    } else {
                        mToolbarLayout.setVisibility(View.GONE);
                    }

                    int resultScrollY = scrollY - toolbarShowOffset;
                    float resultAlpha = (float) resultScrollY / SizeUtils.dp2px(40);

                    mToolbarLayout.setAlpha(resultAlpha);
                }
            });
        }

        // All these views go to this fragment's onClick; the grids and settings rows set their own
        // listeners instead.
        setOnClickListener(mAvatarView,
                mToolbarAvatarView,
                mUserNameView,
                mToolbarUserNameView,
                mSubNameView,
                mMessageLayout,
                mWodeGuanzhuLayout,
                mWodePinglunLayout,
                mWodeJifenLayout,
                mWodeShoucangLayout,
                mDayCheckInView,
                mMyInfoLayout,
                mBaseSettingLayout,
                mFeedbackLayout,
                mCheckVersionLayout,
                mModifyPasswordLayout,
                mToRatingLayout
        );

        // jf system
        refreshJFlayout();

        // wallet
        initWalletConfigs();

        // shop
        initShopConfigs();

        // settings
        initSettingList();
    }

    /**
     * Compact toolbar copy of the avatar and name, shown by the scroll listener; refreshUI updates
     * both copies together.
     */
    LinearLayout mToolbarLayout;
    ImageView mToolbarAvatarView;
    TextView mToolbarUserNameView;
    /**
     * Check-in card, shown only while the points system is on.
     */
    RoundLinearLayout mWeekSignLayout;

    /**
     * Loads the wallet flag and title, wallet buttons, shop flag and title, shop buttons and the
     * settings list in one request. It saves what parses and then redraws all three sections from
     * storage.
     */
    private void loadInitGroupDataArray() {
        // The five config names go comma-separated in one call, and the response object is keyed
        // by those same names.
        EasyHttp.get(this)
                .api(new GroupDataArrayApi()
                        .setConfigName("ucenter_wallet_enable," +
                                "ucenter_wallet_config," +
                                "ucenter_shop_enable," +
                                "ucenter_shop_config," +
                                "settings_list"
                        )
                )
                .request(new HttpCallback<JDAPI2HttpData<JsonObject>>(this) {
                    // Start and end have empty bodies, so only success and failure are handled for
                    // this load.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<JsonObject> result) {
                        // One try covers every block, so a parse error in an earlier group skips
                        // the later groups and the final redraw. Each block also needs its key to
                        // map to an object that has a data field.
                        try {
                            // ucenter_wallet_enable & title
                            if (result.getData().get("ucenter_wallet_enable") != null && result.getData().get("ucenter_wallet_enable").isJsonObject() && result.getData().get("ucenter_wallet_enable").getAsJsonObject().get("data") != null) {
                                List<GroupData> walletConfigEnableList = GsonFactory.getSingletonGson().fromJson(result.getData().get("ucenter_wallet_enable").getAsJsonObject().get("data"), new TypeToken<List<GroupData>>() {
                                }.getType());
                                // Only the first entry is read; an empty data array throws here
                                // and lands in the catch.
                                GroupData walletEnableGroupData = walletConfigEnableList.get(0); // 配置接口默认一个配置，即一个数组只有一个对象

                                String walletEnableGroupDataValueStr = walletEnableGroupData.getValue();
                                UCenterWalletEnableGroupDataValue uCenterWalletEnable = new Gson().fromJson(walletEnableGroupDataValueStr, UCenterWalletEnableGroupDataValue.class);
                                // The show flag arrives as a string. "1" enables the section and
                                // any other number disables it; a non-numeric value throws
                                // NumberFormatException.
                                int showUcenterWalletInt = Integer.parseInt(uCenterWalletEnable.getShowUcenterWallet().getValue());
                                String walletTitle = uCenterWalletEnable.getTitle().getValue();
                                // sp
                                AppConfigUtil.getInstance().setUCenterWalletEnable(showUcenterWalletInt == 1);
                                AppConfigUtil.getInstance().setUCenterWalletLayoutTitle(walletTitle);
                            }
                            // wallet config json array
                            if (result.getData().get("ucenter_wallet_config") != null && result.getData().get("ucenter_wallet_config").isJsonObject() && result.getData().get("ucenter_wallet_config").getAsJsonObject().get("data") != null) {

                                // Each array element is a GroupData whose value is itself a JSON
                                // string; dealUCenterWalletConfigs parses them one item at a time.
                                List<GroupData> walletConfigJsonList = GsonFactory.getSingletonGson().fromJson(result.getData().get("ucenter_wallet_config").getAsJsonObject().get("data"), new TypeToken<List<GroupData>>() {
                                }.getType());

                                // The flag and title are stored above before this runs, so the
                                // initWalletConfigs call at its end already sees the new enable
                                // state.
                                UCenterFragment.this.dealUCenterWalletConfigs(walletConfigJsonList);
                            }

                            // ucenter_shop_enable & title
                            if (result.getData().get("ucenter_shop_enable") != null && result.getData().get("ucenter_shop_enable").isJsonObject() && result.getData().get("ucenter_shop_enable").getAsJsonObject().get("data") != null) {
                                List<GroupData> shopConfigEnableList = GsonFactory.getSingletonGson().fromJson(result.getData().get("ucenter_shop_enable").getAsJsonObject().get("data"), new TypeToken<List<GroupData>>() {
                                }.getType());
                                // Same single-entry rule as the wallet flag.
                                GroupData shopEnableGroupData = shopConfigEnableList.get(0); // 配置接口默认一个配置，即一个数组只有一个对象

                                String shopEnableGroupDataValueStr = shopEnableGroupData.getValue();
                                UCenterShopEnableGroupDataValue uCenterShopEnable = new Gson().fromJson(shopEnableGroupDataValueStr, UCenterShopEnableGroupDataValue.class);
                                // Same "1" means shown rule for the shop section.
                                int showUcenterShopInt = Integer.parseInt(uCenterShopEnable.getShowUcenterShop().getValue());
                                String shopTitle = uCenterShopEnable.getTitle().getValue();
                                // sp
                                AppConfigUtil.getInstance().setUCenterShopEnable(showUcenterShopInt == 1);
                                AppConfigUtil.getInstance().setUCenterShopLayoutTitle(shopTitle);
                            }
                            // shop config json array
                            if (result.getData().get("ucenter_shop_config") != null && result.getData().get("ucenter_shop_config").isJsonObject() && result.getData().get("ucenter_shop_config").getAsJsonObject().get("data") != null) {

                                List<GroupData> shopConfigJsonList = GsonFactory.getSingletonGson().fromJson(result.getData().get("ucenter_shop_config").getAsJsonObject().get("data"), new TypeToken<List<GroupData>>() {
                                }.getType());

                                // Goes through the same parse, filter and icon-caching path as the
                                // wallet buttons, ending in initShopConfigs.
                                UCenterFragment.this.dealUCenterShopConfigs(shopConfigJsonList);
                            }

                            if (result.getData().get("settings_list") != null && result.getData().get("settings_list").isJsonObject() && result.getData().get("settings_list").getAsJsonObject().get("data") != null) {
                                List<GroupData> settingListJsonList = GsonFactory.getSingletonGson().fromJson(result.getData().get("settings_list").getAsJsonObject().get("data"), new TypeToken<List<GroupData>>() {
                                }.getType());
                                // Rows are cleared before the new list goes in, because
                                // insertSettingList only adds views.
                                mSettingListLayout.removeAllViews();
                                UCenterFragment.this.dealSettingList(settingListJsonList);
                            }

                            // Redraws from AppConfigUtil. If stored settings exist,
                            // initSettingList clears the rows just inserted and draws the stored
                            // list; if none exist, it returns and leaves them.
                            UCenterFragment.this.initSettingList();
                            UCenterFragment.this.initWalletConfigs();
                            UCenterFragment.this.initShopConfigs();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Shows or hides the check-in card by the points-system switch and sizes the header background
     * to 240dp with the card or 180dp without it.
     */
    private void refreshJFlayout() {
        mWeekSignLayout.setVisibility(JFConstants.isJFSystemEnable() ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBgView.getLayoutParams();
        if (params != null) {
            params.height = JFConstants.isJFSystemEnable() ? getResources().getDimensionPixelSize(R.dimen.dp_240) : getResources().getDimensionPixelSize(R.dimen.dp_180);
        }
    }

    RecyclerView mCheckInTaskRecyclerView;
    /**
     * Holds the week's sign-in beans; a bean's position is its Joda day of week minus one, Monday
     * 1 to Sunday 7.
     */
    WeekSignTaskAdapter mWeekSignTaskAdapter;

    // wallet
    LinearLayout mGridRecyclerLayout;
    MeasureHeightRecyclerView mGridRecyclerView;
    /**
     * Wallet grid data; initWalletConfigs replaces it, and dealInnerAppList appends service-app
     * buttons to its end.
     */
    GridAdapter mGridAdapter;
    TextView mWalletLayoutTitleView;

    // shop
    LinearLayout mShopGridRecyclerLayout;
    MeasureHeightRecyclerView mShopGridRecyclerView;
    /**
     * Shop grid data, replaced in full by initShopConfigs.
     */
    GridAdapter mShopGridAdapter;
    TextView mShopLayoutTitleView;

    /**
     * Redraws the settings rows from the list stored in AppConfigUtil, sorted by sort; it returns
     * with no change when nothing is stored or the container is not bound.
     */
    private void initSettingList() {
        List<SettingListEntity> settingLists = AppConfigUtil.getInstance().getUCenterSettingsConfigs();
        if (null == settingLists) {
            return;
        }

        if (null == mSettingListLayout) {
            return;
        }

        mSettingListLayout.removeAllViews();

        // Sorts ascending by subtraction: sorts 3 and 1 give 2, so the sort-1 row comes first.
        Collections.sort(settingLists, new Comparator<SettingListEntity>() {
            @Override
            public int compare(SettingListEntity o1, SettingListEntity o2) {
                return o1.getSort() - o2.getSort();
            }
        });

        for (SettingListEntity settingListEntity : settingLists) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.jd_item_setting, null);
            TextView titleView = itemView.findViewById(R.id.setting_item_title);
            titleView.setText(settingListEntity.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens PrivacyActivity with the title and link captured from its own
                    // entity.
                    PrivacyActivity.start(getContext(), settingListEntity.getTitle(), settingListEntity.getLink());
                }
            });

            mSettingListLayout.addView(itemView);
        }
    }

    /**
     * Fetches the service apps for a fixed theme id, stores them, shows them in their own grid and
     * merges them into the wallet grid.
     */
    private void getThemeServiceApp() {
        EasyHttp.get(this)
                .api(new JDUCServiceThemeApi()
                        .setThemeId("2034843772931473409")
                )
                .request(new HttpCallback<JDUCHttpData<List<JDUCServiceApp>>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JDUCHttpData<List<JDUCServiceApp>> result) {
                        // A null result or null data hides the whole service-app section.
                        if (null != result && null != result.getData()) {
                            AppConfigUtil.getInstance().setInnerAppConfigs(result.getData());
                            mInnerAppAdapter.setNewData(result.getData());
                            UCenterFragment.this.dealInnerAppList();
                        } else {
                            mInnerAppLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Appends the stored service apps as extra wallet-grid buttons, caching their logos as local
     * files the same way as configured icons.
     */
    private void dealInnerAppList() {
        // Needs a non-empty wallet grid to append to. When the wallet section is disabled,
        // initWalletConfigs never fills the grid, so nothing is merged.
        if (null == mGridAdapter || null == mGridAdapter.getData() || mGridAdapter.getData().isEmpty()) {
            return;
        }

        List<JDUCServiceApp> innerAppConfigs = AppConfigUtil.getInstance().getInnerAppConfigs();
        if (null == innerAppConfigs || innerAppConfigs.isEmpty()) {
            return;
        }

        // If the last wallet button already carries a service app, the list was merged before.
        // This guard stops duplicates when both initWalletConfigs and getThemeServiceApp call in.
        UCenterBtnConfigItem item = mGridAdapter.getData().get(mGridAdapter.getData().size() - 1);
        if (null != item.getServiceApp()) {
            return;
        }

        ArrayList<UCenterBtnConfigItem> ucenterBtnConfigItems = new ArrayList<>();
        for (JDUCServiceApp serviceApp : innerAppConfigs) {
            UCenterBtnConfigItem configItem = new UCenterBtnConfigItem();
            configItem.setServiceApp(serviceApp);
            configItem.setTitle(serviceApp.getAppName());
            configItem.setIconUrl(serviceApp.getAppLogo());
            // 999 plus the app's sort code ranks these after the configured buttons by sort value;
            // sortCode 2 gives 1001. addData appends them at the end of the list in any case.
            configItem.setSort(999 + serviceApp.getSortCode()); // 排在最后
            ucenterBtnConfigItems.add(configItem);
        }

        if (ucenterBtnConfigItems.isEmpty()) {
            return;
        }

        for (UCenterBtnConfigItem uCenterBtnConfigItem : ucenterBtnConfigItems) {
            // The cache file name is the last URL path segment: a URL ending in /icons/pay.png
            // maps to <config path>/ucenter/pay.png.
            String[] split = uCenterBtnConfigItem.getIconUrl().split("/");
            String imgName = split[split.length - 1];

            final File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + imgName);

            // A file counts as cached only when it is non-empty; a zero-length file is downloaded
            // again.
            if (iconFile.exists() && iconFile.length() > 0) {
                uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());
                continue;
            }

            // Glide loads asynchronously, so the items are added below before the downloads
            // finish. GridAdapter falls back to the icon URL while no local path is set.
            Glide.with(UCenterFragment.this.getContext())
                    .asBitmap()
                    .load(uCenterBtnConfigItem.getIconUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The local path is recorded only when the PNG write succeeds.
                            boolean saved = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                            if (saved) {
                                uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());
                            }
                        }
                    });
        }

        mGridAdapter.addData(ucenterBtnConfigItems);
    }

    /**
     * Fetches the settings list on its own and appends its rows through dealSettingList, without
     * clearing the container first.
     */
    private void loadSettingList() {
        EasyHttp.get(this)
                .api(new SettingListConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        // Only a non-empty data array is drawn; an empty one leaves the current
                        // rows as they are.
                        if (null != result && null != result.getData() && null != result.getData().getData() && result.getData().getData().size() > 0) {
                            UCenterFragment.this.dealSettingList(result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Turns each GroupData into a SettingListEntity by parsing its value JSON for title and link.
     * A malformed item is skipped by its own catch, and the rest are drawn but not stored.
     */
    private void dealSettingList(List<GroupData> groupDatas) {
        ArrayList<SettingListEntity> settingListEntities = new ArrayList<>();
        for (GroupData groupData : groupDatas) {
            try {
                String groupDataValueStr = groupData.getValue();
                SettingListGroupDataValue settingListGroupDataValue = new Gson().fromJson(groupDataValueStr, SettingListGroupDataValue.class);

                SettingListEntity settingListEntity = new SettingListEntity();
                settingListEntity.setSort(groupData.getSort());
                settingListEntity.setTitle(settingListGroupDataValue.getTitle().getValue());
                settingListEntity.setLink(settingListGroupDataValue.getLink().getValue());

                settingListEntities.add(settingListEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        insertSettingList(settingListEntities);
    }

    /**
     * Appends one row per entity without removing existing rows. An empty input becomes a single
     * blank entity, so one row with no title or link is drawn.
     */
    private void insertSettingList(ArrayList<SettingListEntity> settingListEntities) {
        if (settingListEntities.isEmpty()) {
            // 空处理
            settingListEntities.add(new SettingListEntity());

        } else {
            Collections.sort(settingListEntities, new Comparator<SettingListEntity>() {
                @Override
                public int compare(SettingListEntity o1, SettingListEntity o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }

        for (SettingListEntity settingListEntity : settingListEntities) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.jd_item_setting, null);
            TextView titleView = itemView.findViewById(R.id.setting_item_title);
            titleView.setText(settingListEntity.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyActivity.start(getContext(), settingListEntity.getTitle(), settingListEntity.getLink());
                }
            });

            mSettingListLayout.addView(itemView);
        }
    }

    /**
     * Parses the wallet button configs, caches their icons and saves the list once every icon is
     * local; an empty result clears the saved buttons. It then redraws the wallet grid.
     */
    private void dealUCenterWalletConfigs(List<GroupData> groupDatas) {
        ArrayList<UCenterBtnConfigItem> ucenterBtnConfigItems = new ArrayList<>();
        for (GroupData groupData : groupDatas) {
            try {
                String groupDataValueStr = groupData.getValue();
                // Each value is a JSON string whose fields are wrappers; getValue on a wrapper
                // gives the actual setting.
                UCenterBtnGroupValue uCenterBtnGroupValue = new Gson().fromJson(groupDataValueStr, UCenterBtnGroupValue.class);

                UCenterBtnConfigItem uCenterBtnConfigItem = new UCenterBtnConfigItem();
                uCenterBtnConfigItem.setId(String.valueOf(groupData.getId()));
                uCenterBtnConfigItem.setTitle(uCenterBtnGroupValue.getTitle().getValue());
                uCenterBtnConfigItem.setSort(groupData.getSort());
                uCenterBtnConfigItem.setSchemeType(uCenterBtnGroupValue.getSchemeType().getValue());
                uCenterBtnConfigItem.setInappConfig(uCenterBtnGroupValue.getInappConfig().getValue());
                uCenterBtnConfigItem.setWxappConfig(uCenterBtnGroupValue.getWxappConfig().getValue());
                uCenterBtnConfigItem.setLinkConfig(uCenterBtnGroupValue.getLinkConfig().getValue());
                uCenterBtnConfigItem.setNeedLogin(uCenterBtnGroupValue.getNeedLogin().getValue());
                // Only the first icon URL in the list is used. A missing or empty list leaves an
                // empty URL, which the filter below rejects.
                if (null != uCenterBtnGroupValue.getIcon().getValue() && !uCenterBtnGroupValue.getIcon().getValue().isEmpty()) {
                    uCenterBtnConfigItem.setIconUrl(uCenterBtnGroupValue.getIcon().getValue().get(0));
                } else {
                    uCenterBtnConfigItem.setIconUrl("");
                }

                // Items without an icon URL or a title are dropped; an entry with a title but no
                // icon never reaches the grid or storage.
                if (!TextUtils.isEmpty(uCenterBtnConfigItem.getIconUrl()) && !TextUtils.isEmpty(uCenterBtnConfigItem.getTitle())) {
                    ucenterBtnConfigItems.add(uCenterBtnConfigItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!ucenterBtnConfigItems.isEmpty()) {
            for (UCenterBtnConfigItem uCenterBtnConfigItem : ucenterBtnConfigItems) {
                // Same last-path-segment file naming as in dealInnerAppList.
                String[] split = uCenterBtnConfigItem.getIconUrl().split("/");
                String imgName = split[split.length - 1];

                final File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + imgName);

                if (iconFile.exists() && iconFile.length() > 0) {
                    uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());

                    // The list is saved only when every item has a local icon path, so saved
                    // wallet buttons point at cached files. With one icon still downloading, this
                    // check fails, and the last download callback to finish saves the list.
                    if (UCenterFragment.this.checkUCenterBtnConfigs(ucenterBtnConfigItems)) {
                        AppConfigUtil.getInstance().setUCenterWalletBtnConfigs(ucenterBtnConfigItems);
                    }
                    continue;
                }
                // Downloads finish after the initWalletConfigs call below has run, so icons
                // fetched here appear on a later redraw.
                Glide.with(UCenterFragment.this.getContext())
                        .asBitmap()
                        .load(uCenterBtnConfigItem.getIconUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                boolean saved = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);

                                if (saved) {
                                    uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());
                                }

                                // Runs after each download, including one whose save failed; if
                                // any save fails, the list is not saved in this pass.
                                if (UCenterFragment.this.checkUCenterBtnConfigs(ucenterBtnConfigItems)) {
                                    AppConfigUtil.getInstance().setUCenterWalletBtnConfigs(ucenterBtnConfigItems);
                                }
                            }
                        });
            }
        } else {
            // No valid items clears the saved wallet buttons, so initWalletConfigs falls back to
            // its built-in buttons.
            AppConfigUtil.getInstance().clearUCenterWalletBtnConfigs();
        }

        // Redraws from what is saved now, which includes this list only if every icon was already
        // cached.
        initWalletConfigs();
    }

    /**
     * Same parsing as dealSettingList, but the entities are saved in AppConfigUtil for
     * initSettingList instead of being drawn.
     */
    private void dealUCenterSettingListConfigs(List<GroupData> groupDatas) {
        ArrayList<SettingListEntity> settingListEntities = new ArrayList<>();
        for (GroupData groupData : groupDatas) {
            try {
                String groupDataValueStr = groupData.getValue();
                SettingListGroupDataValue settingListGroupDataValue = new Gson().fromJson(groupDataValueStr, SettingListGroupDataValue.class);

                SettingListEntity settingListEntity = new SettingListEntity();
                settingListEntity.setSort(groupData.getSort());
                settingListEntity.setTitle(settingListGroupDataValue.getTitle().getValue());
                settingListEntity.setLink(settingListGroupDataValue.getLink().getValue());

                settingListEntities.add(settingListEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppConfigUtil.getInstance().setUCenterSettingsConfigs(settingListEntities);
    }

    /**
     * Does for the shop grid what dealUCenterWalletConfigs does for the wallet: same parsing,
     * filter, icon caching and all-icons-cached rule. It saves through the shop setters and ends
     * with initShopConfigs.
     */
    private void dealUCenterShopConfigs(List<GroupData> groupDatas) {
        ArrayList<UCenterBtnConfigItem> ucenterBtnConfigItems = new ArrayList<>();
        for (GroupData groupData : groupDatas) {
            try {
                String groupDataValueStr = groupData.getValue();
                UCenterBtnGroupValue uCenterBtnGroupValue = new Gson().fromJson(groupDataValueStr, UCenterBtnGroupValue.class);

                UCenterBtnConfigItem uCenterBtnConfigItem = new UCenterBtnConfigItem();
                uCenterBtnConfigItem.setId(String.valueOf(groupData.getId()));
                uCenterBtnConfigItem.setTitle(uCenterBtnGroupValue.getTitle().getValue());
                uCenterBtnConfigItem.setSort(groupData.getSort());
                uCenterBtnConfigItem.setSchemeType(uCenterBtnGroupValue.getSchemeType().getValue());
                uCenterBtnConfigItem.setInappConfig(uCenterBtnGroupValue.getInappConfig().getValue());
                uCenterBtnConfigItem.setWxappConfig(uCenterBtnGroupValue.getWxappConfig().getValue());
                uCenterBtnConfigItem.setLinkConfig(uCenterBtnGroupValue.getLinkConfig().getValue());
                uCenterBtnConfigItem.setNeedLogin(uCenterBtnGroupValue.getNeedLogin().getValue());
                if (null != uCenterBtnGroupValue.getIcon().getValue() && !uCenterBtnGroupValue.getIcon().getValue().isEmpty()) {
                    uCenterBtnConfigItem.setIconUrl(uCenterBtnGroupValue.getIcon().getValue().get(0));
                } else {
                    uCenterBtnConfigItem.setIconUrl("");
                }

                if (!TextUtils.isEmpty(uCenterBtnConfigItem.getIconUrl()) && !TextUtils.isEmpty(uCenterBtnConfigItem.getTitle())) {
                    ucenterBtnConfigItems.add(uCenterBtnConfigItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!ucenterBtnConfigItems.isEmpty()) {
            for (UCenterBtnConfigItem uCenterBtnConfigItem : ucenterBtnConfigItems) {
                String[] split = uCenterBtnConfigItem.getIconUrl().split("/");
                String imgName = split[split.length - 1];

                final File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + imgName);

                if (iconFile.exists() && iconFile.length() > 0) {
                    uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());

                    if (UCenterFragment.this.checkUCenterBtnConfigs(ucenterBtnConfigItems)) {
                        // Saved only once every shop icon has a local path.
                        AppConfigUtil.getInstance().setUCenterShopBtnConfigs(ucenterBtnConfigItems);
                    }
                    continue;
                }
                Glide.with(UCenterFragment.this.getContext())
                        .asBitmap()
                        .load(uCenterBtnConfigItem.getIconUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                boolean saved = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);

                                if (saved) {
                                    uCenterBtnConfigItem.setIconLocalPath(iconFile.getAbsolutePath());
                                }

                                if (UCenterFragment.this.checkUCenterBtnConfigs(ucenterBtnConfigItems)) {
                                    AppConfigUtil.getInstance().setUCenterShopBtnConfigs(ucenterBtnConfigItems);
                                }
                            }
                        });
            }
        } else {
            // No valid shop items clears the saved list, so initShopConfigs shows its four
            // built-in buttons.
            AppConfigUtil.getInstance().clearUCenterShopBtnConfigs();
        }

        initShopConfigs();
    }

    /**
     * Fills the wallet grid for the configured pay URL and then merges the service apps.
     */
    private void initWalletConfigs() {
        // A disabled flag hides the whole wallet section and leaves the grid data untouched.
        if (!AppConfigUtil.getInstance().isUCenterWalletEnable()) {
            mGridRecyclerLayout.setVisibility(View.GONE);
            return;
        }
        mGridRecyclerLayout.setVisibility(View.VISIBLE);

        List<UCenterBtnConfigItem> uCenterBtnConfigItems = new ArrayList<>();
        // The buttons depend on the configured pay URL. The first address uses the saved server
        // buttons, the next two use fixed local sets, and any other value gives an empty grid.
        if ("https://pay.example/".equals(AppConfigUtil.getInstance().getPayUrl())) {
            if (null == AppConfigUtil.getInstance().getUCenterWalletBtnConfigs()) {
                uCenterBtnConfigItems = new ArrayList<>();
            } else {
                uCenterBtnConfigItems = AppConfigUtil.getInstance().getUCenterWalletBtnConfigs();
            }

            // With nothing saved, a single wallet button is shown: id 9999, inapp target mywallet,
            // login required.
            if (uCenterBtnConfigItems.isEmpty()) {
                UCenterBtnConfigItem walletBtnConfigItem1 = new UCenterBtnConfigItem();
                walletBtnConfigItem1.setId("9999");
                walletBtnConfigItem1.setTitle("我的钱包");
                walletBtnConfigItem1.setSort(0);
                walletBtnConfigItem1.setIconRes(R.mipmap.jifenshangcheng);
                walletBtnConfigItem1.setSchemeType("inapp");
                walletBtnConfigItem1.setInappConfig("{\"to\":\"mywallet\"}");
                walletBtnConfigItem1.setNeedLogin(1);
                uCenterBtnConfigItems.add(walletBtnConfigItem1);
            }
        } else if ("https://pay-test.example/".equals(AppConfigUtil.getInstance().getPayUrl())) {
            // 我的钱包
            UCenterBtnConfigItem walletBtnConfigItem1 = new UCenterBtnConfigItem();
            // Fixed set for this pay URL, with sorts 0 to 6 and no 4. None has a local icon path,
            // so GridAdapter loads each bundled iconRes.
            walletBtnConfigItem1.setId("9999");
            walletBtnConfigItem1.setTitle("我的钱包");
            walletBtnConfigItem1.setSort(0);
            walletBtnConfigItem1.setIconRes(R.mipmap.wallet);
            walletBtnConfigItem1.setSchemeType("inapp");
            walletBtnConfigItem1.setInappConfig("{\"to\":\"mywallet\"}");
            walletBtnConfigItem1.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem1);

            // ST 环境下单
            UCenterBtnConfigItem walletBtnConfigItem2 = new UCenterBtnConfigItem();
            walletBtnConfigItem2.setId("9998");
            walletBtnConfigItem2.setTitle("ST环境下单");
            walletBtnConfigItem2.setSort(1);
            walletBtnConfigItem2.setIconRes(R.mipmap.shop);
            walletBtnConfigItem2.setSchemeType("webview");
            walletBtnConfigItem2.setLinkConfig("https://pay-test.example/paytest/#/pages/submitOrder/submitOrder");
            walletBtnConfigItem2.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem2);

            // 付款码
            UCenterBtnConfigItem walletBtnConfigItem3 = new UCenterBtnConfigItem();
            walletBtnConfigItem3.setId("9997");
            walletBtnConfigItem3.setTitle("付款码");
            walletBtnConfigItem3.setSort(2);
            walletBtnConfigItem3.setIconRes(R.mipmap.qrcode);
            walletBtnConfigItem3.setSchemeType("inapp");
            walletBtnConfigItem3.setInappConfig("{\"to\":\"my_qrcode\"}");
            walletBtnConfigItem3.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem3);

            // 扫码
            UCenterBtnConfigItem walletBtnConfigItem4 = new UCenterBtnConfigItem();
            walletBtnConfigItem4.setId("9996");
            walletBtnConfigItem4.setTitle("扫码");
            walletBtnConfigItem4.setSort(3);
            walletBtnConfigItem4.setIconRes(R.mipmap.scan);
            walletBtnConfigItem4.setSchemeType("inapp");
            walletBtnConfigItem4.setInappConfig("{\"to\":\"scan_qrcode\"}");
            // Scan has needLogin 0, so GridAdapter opens it for logged-out users too.
            walletBtnConfigItem4.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem4);

            // 智慧缴费
            UCenterBtnConfigItem walletBtnConfigItem6 = new UCenterBtnConfigItem();
            walletBtnConfigItem6.setId("9994");
            walletBtnConfigItem6.setTitle("智慧缴费");
            walletBtnConfigItem6.setSort(5);
            walletBtnConfigItem6.setIconRes(R.mipmap.scan);
            walletBtnConfigItem6.setSchemeType("browser");
            walletBtnConfigItem6.setLinkConfig("https://ebank.example/mbank/wap/index.html?shareparam=%7B%22expdParamCntnt%22%3A%7B%22jumpTyp%22%3A%223%22%2C%22pgNo%22%3A%22MBICM120000%22%7D%7D#Schema/Index/Index");
            walletBtnConfigItem6.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem6);

            // 金融专区
            UCenterBtnConfigItem walletBtnConfigItem7 = new UCenterBtnConfigItem();
            walletBtnConfigItem7.setId("9993");
            walletBtnConfigItem7.setTitle("金融专区");
            walletBtnConfigItem7.setSort(6);
            walletBtnConfigItem7.setIconRes(R.mipmap.shop);
            walletBtnConfigItem7.setSchemeType("webview");
            walletBtnConfigItem7.setLinkConfig("https://pay-test.example/bankchannel/#/pages/index/index");
            walletBtnConfigItem7.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem7);

        } else if ("https://pay-uat.example/".equals(AppConfigUtil.getInstance().getPayUrl())) {
            // 我的钱包
            UCenterBtnConfigItem walletBtnConfigItem1 = new UCenterBtnConfigItem();
            // Same layout as the previous branch except for the order button's title, link and
            // icon, the wallet icon, and the bill-payment entry opening in a webview rather than
            // the browser.
            walletBtnConfigItem1.setId("9999");
            walletBtnConfigItem1.setTitle("我的钱包");
            walletBtnConfigItem1.setSort(0);
            walletBtnConfigItem1.setIconRes(R.mipmap.jifenshangcheng);
            walletBtnConfigItem1.setSchemeType("inapp");
            walletBtnConfigItem1.setInappConfig("{\"to\":\"mywallet\"}");
            walletBtnConfigItem1.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem1);

            // uat 环境下单
            UCenterBtnConfigItem walletBtnConfigItem2 = new UCenterBtnConfigItem();
            walletBtnConfigItem2.setId("9998");
            walletBtnConfigItem2.setTitle("UAT下单");
            walletBtnConfigItem2.setSort(1);
            walletBtnConfigItem2.setIconRes(R.mipmap.jifenshangcheng);
            walletBtnConfigItem2.setSchemeType("webview");
            walletBtnConfigItem2.setLinkConfig("https://pay-uat.example/paytest/#/pages/submitOrder/submitOrder");
            walletBtnConfigItem2.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem2);

            // 付款码
            UCenterBtnConfigItem walletBtnConfigItem3 = new UCenterBtnConfigItem();
            walletBtnConfigItem3.setId("9997");
            walletBtnConfigItem3.setTitle("付款码");
            walletBtnConfigItem3.setSort(2);
            walletBtnConfigItem3.setIconRes(R.mipmap.qrcode);
            walletBtnConfigItem3.setSchemeType("inapp");
            walletBtnConfigItem3.setInappConfig("{\"to\":\"my_qrcode\"}");
            walletBtnConfigItem3.setNeedLogin(1);
            uCenterBtnConfigItems.add(walletBtnConfigItem3);

            // 扫码
            UCenterBtnConfigItem walletBtnConfigItem4 = new UCenterBtnConfigItem();
            walletBtnConfigItem4.setId("9996");
            walletBtnConfigItem4.setTitle("扫码");
            walletBtnConfigItem4.setSort(3);
            walletBtnConfigItem4.setIconRes(R.mipmap.scan);
            walletBtnConfigItem4.setSchemeType("inapp");
            walletBtnConfigItem4.setInappConfig("{\"to\":\"scan_qrcode\"}");
            walletBtnConfigItem4.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem4);

            // 智慧缴费
            UCenterBtnConfigItem walletBtnConfigItem6 = new UCenterBtnConfigItem();
            walletBtnConfigItem6.setId("9994");
            walletBtnConfigItem6.setTitle("智慧缴费");
            walletBtnConfigItem6.setSort(5);
            walletBtnConfigItem6.setIconRes(R.mipmap.scan);
            walletBtnConfigItem6.setSchemeType("webview");
            walletBtnConfigItem6.setLinkConfig("https://ebank.example/mbank/wap/index.html?shareparam=%7B%22expdParamCntnt%22%3A%7B%22jumpTyp%22%3A%223%22%2C%22pgNo%22%3A%22MBICM120000%22%7D%7D#Schema/Index/Index");
            walletBtnConfigItem6.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem6);

            // 金融专区
            UCenterBtnConfigItem walletBtnConfigItem7 = new UCenterBtnConfigItem();
            walletBtnConfigItem7.setId("9993");
            walletBtnConfigItem7.setTitle("金融专区");
            walletBtnConfigItem7.setSort(6);
            walletBtnConfigItem7.setIconRes(R.mipmap.shop);
            walletBtnConfigItem7.setSchemeType("webview");
            walletBtnConfigItem7.setLinkConfig("https://pay-test.example/bankchannel/#/pages/index/index");
            walletBtnConfigItem7.setNeedLogin(0);
            uCenterBtnConfigItems.add(walletBtnConfigItem7);

        }

        // Replacing the grid data drops any service-app buttons appended earlier; dealInnerAppList
        // right after appends them again from storage.
        mGridAdapter.setNewData(uCenterBtnConfigItems);

        // innerApp
        dealInnerAppList();
    }

    // inner app
    InnerAppAdapter mInnerAppAdapter;
    /**
     * Service-app section, hidden when the theme request returns no data.
     */
    RoundLinearLayout mInnerAppLayout;
    TextView mInnerAppLayoutTitleView;
    RecyclerView mInnerAppRecyclerView;

    /**
     * Shows the saved shop buttons, or four built-in login-only webview buttons (ids 9000 to 9003)
     * when none are saved. A disabled flag hides the section.
     */
    private void initShopConfigs() {
        if (!AppConfigUtil.getInstance().isUCenterShopEnable()) {
            mShopGridRecyclerLayout.setVisibility(View.GONE);
            return;
        }
        mShopGridRecyclerLayout.setVisibility(View.VISIBLE);

        List<UCenterBtnConfigItem> uCenterBtnConfigItems = new ArrayList<>();
        if (null == AppConfigUtil.getInstance().getUCenterShopBtnConfigs()) {
            uCenterBtnConfigItems = new ArrayList<>();
        } else {
            uCenterBtnConfigItems = AppConfigUtil.getInstance().getUCenterShopBtnConfigs();
        }

        if (uCenterBtnConfigItems.isEmpty()) {
            UCenterBtnConfigItem shopBtnConfigItem1 = new UCenterBtnConfigItem();
            shopBtnConfigItem1.setId("9000");
            shopBtnConfigItem1.setTitle("待付款");
            shopBtnConfigItem1.setSort(0);
            shopBtnConfigItem1.setIconRes(R.mipmap.jifenshangcheng);
            shopBtnConfigItem1.setSchemeType("webview");
            shopBtnConfigItem1.setLinkConfig("https://mall.example/module-mall/exchange-log/exchange-log?tab=1");
            shopBtnConfigItem1.setNeedLogin(1);
            uCenterBtnConfigItems.add(shopBtnConfigItem1);

            UCenterBtnConfigItem shopBtnConfigItem2 = new UCenterBtnConfigItem();
            shopBtnConfigItem2.setId("9001");
            shopBtnConfigItem2.setTitle("待发货");
            shopBtnConfigItem2.setSort(1);
            shopBtnConfigItem2.setIconRes(R.mipmap.jifenshangcheng);
            shopBtnConfigItem2.setSchemeType("webview");
            shopBtnConfigItem2.setLinkConfig("https://mall.example/module-mall/exchange-log/exchange-log?tab=2");
            shopBtnConfigItem2.setNeedLogin(1);
            uCenterBtnConfigItems.add(shopBtnConfigItem2);

            UCenterBtnConfigItem shopBtnConfigItem3 = new UCenterBtnConfigItem();
            shopBtnConfigItem3.setId("9002");
            shopBtnConfigItem3.setTitle("已完成");
            shopBtnConfigItem3.setSort(2);
            shopBtnConfigItem3.setIconRes(R.mipmap.jifenshangcheng);
            shopBtnConfigItem3.setSchemeType("webview");
            shopBtnConfigItem3.setLinkConfig("https://mall.example/module-mall/exchange-log/exchange-log?tab=3");
            shopBtnConfigItem3.setNeedLogin(1);
            uCenterBtnConfigItems.add(shopBtnConfigItem3);

            UCenterBtnConfigItem shopBtnConfigItem4 = new UCenterBtnConfigItem();
            shopBtnConfigItem4.setId("9003");
            shopBtnConfigItem4.setTitle("待评价");
            shopBtnConfigItem4.setSort(3);
            shopBtnConfigItem4.setIconRes(R.mipmap.jifenshangcheng);
            shopBtnConfigItem4.setSchemeType("webview");
            shopBtnConfigItem4.setLinkConfig("https://mall.example/module-mall/comment/comment-center");
            shopBtnConfigItem4.setNeedLogin(1);
            uCenterBtnConfigItems.add(shopBtnConfigItem4);
        }

        mShopGridAdapter.setNewData(uCenterBtnConfigItems);
    }

    /**
     * Runs the one-time loads: this week's check-in list and the combined server configuration.
     * Later updates come from onResume, pull-to-refresh and events.
     */
    @Override
    protected void initData() {
        // week sign list
        getWeekSignList();

        // init
        UCenterFragment.this.loadInitGroupDataArray();
    }

    @Override
    public void onResume() {
        // Each return to the screen rereads login state and refetches user info, check-ins and the
        // unread count.
        super.onResume();

        refreshAll();
    }

    private void refreshAll() {
        // Redraws the header from cached login state first, then starts three separate requests
        // whose callbacks may finish in any order.
        refreshUI();
        getUserInfo();
        getWeekSignList();
        getUnReadMessageCount();
    }

    private void getUnReadMessageCount() {
        // Logged out: no request is made and the dot is hidden.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            if (null != mMessageRedDotView) {
                mMessageRedDotView.setVisibility(View.GONE);
            }
            return;
        }
        EasyHttp.get(this)
                .api(new JDUCUnReadMessageCountApi())
                .request(new HttpCallback<JDUCHttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<Integer> result) {
                        if (null == mMessageRedDotView) {
                            return;
                        }

                        int unreadCount = 0;
                        // A null count is treated as zero: null or 0 hides the dot, and 3 shows
                        // it.
                        if (null != result.getData()) {
                            unreadCount = result.getData();
                        }

                        mMessageRedDotView.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base handling runs first, then the dot is hidden, so a failed
                        // request leaves no dot.
                        super.onFail(e);

                        if (null != mMessageRedDotView) {
                            mMessageRedDotView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread. Besides redrawing the header, it reloads the wallet buttons
     * and service apps for the new user and the week's sign-in list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        refreshUI();

        UCenterFragment.this.loadUCenterWalletConfig(); // reload wallet config after login

        // 获取服务应用
        UCenterFragment.this.getThemeServiceApp();

        getWeekSignList();
    }

    /**
     * Separate wallet-button request whose data array goes through the same
     * dealUCenterWalletConfigs path as the combined request. An empty array is ignored here, so
     * this request never clears the saved buttons.
     */
    private void loadUCenterWalletConfig() {
        EasyHttp.get(this)
                .api(new UCenterWalletConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (null != result && null != result.getData() && null != result.getData().getData() && result.getData().getData().size() > 0) {
                            UCenterFragment.this.dealUCenterWalletConfigs(result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Logged out: both headers go back to the default icon and the login prompt, the dot is
        // hidden, and the pull-to-refresh is ended here, because getUserInfo sends no request in
        // this state.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            mAvatarView.setImageResource(R.mipmap.usericon);
            mToolbarAvatarView.setImageResource(R.mipmap.usericon);
            mUserNameView.setText(getResources().getString(R.string.personal_data_login));
            mSubNameView.setVisibility(View.INVISIBLE);
            mToolbarUserNameView.setText(getResources().getString(R.string.personal_data_login));

            if (null != mMessageRedDotView) {
                mMessageRedDotView.setVisibility(View.GONE);
            }

            // Clears signIn and signInTime on every loaded day, so an earlier session's check-ins
            // do not show while logged out.
            if (null != mWeekSignTaskAdapter && null != mWeekSignTaskAdapter.getData() && mWeekSignTaskAdapter.getData().size() > 0) {
                for (JFWeekSignApi.Bean weekSignBean : mWeekSignTaskAdapter.getData()) {
                    weekSignBean.setSignIn(0);
                    weekSignBean.setSignInTime(null);
                }
                mWeekSignTaskAdapter.notifyDataSetChanged();
            }

            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }

        mUser = JDUCUserUtil.getInstance().getUser();

        // The avatar is center-cropped and then circle-cropped, with the default icon as
        // placeholder and on error; the same request runs again for the toolbar copy.
        GlideApp.with(this)
                .load(mUser.getAvatar())
                .placeholder(R.mipmap.usericon)
                .error(R.mipmap.usericon)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new CircleCrop()
                )).into(mAvatarView);

        GlideApp.with(this)
                .load(mUser.getAvatar())
                .placeholder(R.mipmap.usericon)
                .error(R.mipmap.usericon)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new CircleCrop()
                )).into(mToolbarAvatarView);

        mUserNameView.setText(mUser.getNickname());
        mToolbarUserNameView.setText(mUser.getNickname());
        // The label is chosen from the stored user's verification status.
        mSubNameView.setText(JDUCUserUtil.getInstance().getUser().isVerifyStatus() ? R.string.realname_checked : R.string.realname_unchecked);
        mSubNameView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Logged out: no request is made, and refreshUI ends the pull-to-refresh. Logged in: the
        // fetched info is stored in JDUCUserUtil before the header is redrawn from it.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            refreshUI();
            return;
        }

        EasyHttp.get(this)
                .api(new JDUCGetUserInfoApi())
                .request(new HttpCallback<JDUCHttpData<JDUCUserInfo>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUserInfo> result) {
                        if (null != result) {
                            JDUCUserUtil.getInstance().setUserInfo(result.getData());
                            mUser = JDUCUserUtil.getInstance().getUser();

                            // Ends the pull-to-refresh as a success; the failure path below ends
                            // it as failed.
                            mRefreshLayout.finishRefresh(true);

                            refreshUI();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 获取本周签到列表
     */
    private void getWeekSignList() {
        // Skipped unless the points system is on and a user is logged in.
        if (!JFConstants.isJFSystemEnable()) {
            return;
        }

        if (!JDUCUserUtil.getInstance().isLogin()) {
            return;
        }

        EasyHttp.get(this)
                .api(new JFWeekSignApi())
                .request(new HttpCallback<JFHttpData<List<JFWeekSignApi.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(JFHttpData<List<JFWeekSignApi.Bean>> result) {
                        if (null != result) {
                            // Server data replaces the week list, then sign-ins recorded on this
                            // device are laid over it, so a local check-in shows even when the
                            // server list lacks it.
                            mWeekSignTaskAdapter.setData(result.getData());

                            // get today is sign in or not from local data
                            UCenterFragment.this.refreshWeekSignByLocalData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the local records are still applied to whatever list the
                        // adapter already holds.
                        e.printStackTrace();

                        // get today is sign in or not from local data
                        UCenterFragment.this.refreshWeekSignByLocalData();
                    }
                });
    }

    private void modifyPassword() {
        // Users who already have a password go to the reset screen; others go to RegisterActivity
        // with its flag set to true.
        if (JDUCUserUtil.getInstance().getUser().isPasswordSetUp()) {
            ResetPasswordActivity.start(getActivity());
        } else {
            RegisterActivity.start(getActivity(), true);
        }
    }

    private void checkVersion() {
        // Fetches the version config and either shows an update dialog or a toast; a request
        // failure or parse error shows the failure toast.
        EasyHttp.get(this)
                .api(new VersionCheckApi())
                .request(new HttpCallback<JDAPI2HttpData<VersionCheck>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<VersionCheck> result) {
                        // A null or empty result shows no toast at all.
                        if (null != result && null != result.getData() && null != result.getData().getData() && result.getData().getData().size() > 0) {
                            try {
                                // Only the first config entry is read.
                                String groupDataValueStr = result.getData().getData().get(0).getValue();
                                VersionGroupDataValue versionGroupDataValue = new Gson().fromJson(groupDataValueStr, VersionGroupDataValue.class);
                                // Versions are compared as integers after dropping the dots:
                                // "2.1.3" becomes 213 and is compared with the installed version
                                // code. A value that is not all digits after that throws and shows
                                // the failure toast.
                                int newVersionCode = Integer.parseInt(versionGroupDataValue.getAndroid_store_ver().getValue().replace(".", ""));
                                if (AppUtils.getAppVersionCode() < newVersionCode) {
                                    showUpdateDialog(versionGroupDataValue);

                                } else {
                                    toast("您正在使用最新版本");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                toast("检查更新失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();

                        toast("检查更新失败");
                    }
                });
    }

    private void showUpdateDialog(VersionGroupDataValue versionGroupDataValue) {
        // The download type must parse as an integer; a non-numeric value throws out of this
        // method into checkVersion's catch.
        int downloadTypeInt = Integer.parseInt(versionGroupDataValue.getAndroid_local_download().getValue());
        String downloadPackageUrl = versionGroupDataValue.getAndroid_local_fileurl().getValue();

        // The minimum version uses the same dot-stripping rule. An installed code below it forces
        // the update: a minimum of "2.0.0" becomes 200, which forces it for an installed 150.
        int newVersionCode = Integer.parseInt(versionGroupDataValue.getAndroid_min_ver().getValue().replace(".", ""));

        boolean isForceUpdate = AppUtils.getAppVersionCode() < newVersionCode;

        // A download type of 1 with a package URL uses UpdateDialog with that file; otherwise
        // JDUpdateDialog gets the web download address.
        if (downloadTypeInt == 1 && !TextUtils.isEmpty(downloadPackageUrl)) {

            new UpdateDialog.Builder(getActivity())
                    .setVersionName(versionGroupDataValue.getAndroid_store_ver().getValue())
                    .setForceUpdate(isForceUpdate)
                    .setUpdateLog(versionGroupDataValue.getAndroid_update_desc().getValue())
                    .setDownloadUrl(downloadPackageUrl)
                    .show();

        } else {
            new JDUpdateDialog.Builder(getActivity())
                    .setVersionName(versionGroupDataValue.getAndroid_store_ver().getValue())
                    .setUpdateLog(versionGroupDataValue.getAndroid_update_desc().getValue())
                    .setForceUpdate(isForceUpdate)
                    .setDownloadUrl(versionGroupDataValue.getAndroid_download_weburl().getValue())
                    .create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry except base settings, version check and rating needs login and otherwise
        // opens the login flow through JumpUtil; rating does nothing.
        if (v == mMessageLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                MyMessageActivity.start(getActivity());
            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mAvatarView || v == mToolbarAvatarView || v == mUserNameView || v == mToolbarUserNameView || v == mMyInfoLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                UserInfoActivity.start(getActivity());
            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }

        } else if (v == mSubNameView) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                RealnameInfoActivity.start(getActivity());

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mWodePinglunLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                MyCommentActivity.start(getActivity());

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mWodeShoucangLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                MyFavoriteActivity.start(getActivity());
            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }

        } else if (v == mWodeGuanzhuLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                ZimeitihaoPagerListActivity.start(getActivity());

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mWodeJifenLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                MyPointsActivity.start(getContext());

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mBaseSettingLayout) {
            SettingsActivity.start(getActivity());

        } else if (v == mFeedbackLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                FeedbackActivity.start(getActivity());
            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mToRatingLayout) {
            // 评分入口不做处理

        } else if (v == mCheckVersionLayout) {
            checkVersion();

        } else if (v == mDayCheckInView) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                // The bundle carries the click time in milliseconds. The task result comes back as
                // a JFTaskDoEvent with the same code, handled in onJFTaskDone.
                Bundle bundle = new Bundle();
                bundle.putLong("time", System.currentTimeMillis());
                JFConstants.doTask((AppActivity) getActivity(), "MEI_RI_QIAN_DAO", true, true, true, bundle);

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        } else if (v == mModifyPasswordLayout) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                modifyPassword();

            } else {
                JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            }
        }
    }

    private void checkAuthUrl(JDUCServiceApp item) {
        // Apps without authorize info or with an empty authorize URL open straight away.
        if (null == item.getAuthorizeLoginInfoJson() || TextUtils.isEmpty(item.getAuthorizeLoginInfoJson().getAuthorizeUrl())) {
            JumpUtil.dealJump(item);
            return;
        }

        // Posts to the app's authorize URL and, on success, writes the returned token into the
        // app's jump URL before jumping. The URL is stored back on the item, so a later click
        // replaces that token again.
        EasyHttp.post(this)
                .api(new JDUCAuthUrlApi(item.getAuthorizeLoginInfoJson().getAuthorizeUrl()))
                .request(new OnHttpListener<HttpData<JDUCAuthUrlApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<JDUCAuthUrlApi.Bean> result) {
                        // A null result or null data ends without opening the app.
                        if (null != result && null != result.getData()) {
                            String url = item.getJumpTypeInfoJson().getUrl();

                            // 替换或添加 token 参数
                            String newUrl = UCenterFragment.this.replaceOrAddTokenParam(url, result.getData().getToken());
                            item.getJumpTypeInfoJson().setUrl(newUrl);
                            JumpUtil.dealJump(item);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();

                        // Any request failure shows a toast and does not open the app.
                        UCenterFragment.this.toast("应用加载失败");
                    }
                });
    }

    // 定义一个方法用于替换或添加 token 参数
    private String replaceOrAddTokenParam(String url, String token) {
        // An empty URL comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 查找查询参数的起始位置
        int index = url.indexOf('?');
        // With no query the token is appended: a with token t becomes a?token=t.
        if (index == -1) {
            // 如果没有查询参数，直接添加 token 参数
            return url + "?token=" + token;
        }

        String base = url.substring(0, index);
        // Everything after the first ? is the query; a?x=1&token=old with token t becomes
        // a?x=1&token=t.
        String query = url.substring(index + 1);
        StringBuilder newQuery = new StringBuilder();

        // 拆分参数
        String[] params = query.split("&");
        boolean tokenFound = false;

        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            // Matches only parameters named exactly token, so accesstoken=... does not start with
            // token= and is kept as it is.
            if (param.startsWith("token=")) {
                // 如果找到 token 参数，则替换它的值
                newQuery.append("token=").append(token);
                tokenFound = true;
            } else {
                newQuery.append(param);
            }

            // 如果不是最后一个参数，则添加 & 分隔符
            if (i < params.length - 1) {
                newQuery.append("&");
            }
        }

        // 如果没有找到 token 参数，则追加到查询字符串末尾
        if (!tokenFound) {
            // An empty query, as in a?, splits into one empty element, so no & is added and the
            // result is a?token=t. split also drops trailing empty parts, so a?x=1& becomes
            // a?x=1&token=t.
            if (newQuery.length() > 0) {
                newQuery.append("&").append("token=").append(token);
            } else {
                newQuery.append("token=").append(token);
            }
        }

        return base + "?" + newQuery.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJFTaskDone(JFTaskDoEvent event) {
        // A blank code is ignored, and only the daily check-in code is handled here.
        if (TextUtils.isEmpty(event.getCode())) {
            return;
        }
        if (event.getCode().equals("MEI_RI_QIAN_DAO")) {
            // Marks today signed first, then reapplies the local records; both steps end by
            // updating the check-in button.
            onJFTaskSign();
            refreshWeekSignByLocalData();
        }
    }

    private void onJFTaskSign() {
        // Joda's day of week runs Monday 1 to Sunday 7, so Wednesday (3) updates adapter position
        // 2. BaseQuickAdapter's getItem returns null for a position past the list, for example
        // before the week list has loaded.
        int currentDayOfWeek = LocalDate.now().getDayOfWeek();

        if (null != mWeekSignTaskAdapter) {
            if (null != mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1)) {
                mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1).setSignIn(1);
                mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1).setSignInTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                mWeekSignTaskAdapter.notifyItemChanged(currentDayOfWeek - 1);
            }

        }
        checkTodaySignIn();
    }

    private void refreshWeekSignByLocalData() {
        // Needs a stored user, because the local records are looked up by user id.
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return;
        }

        // The week runs from this Monday 00:00 to next Monday 00:00, local time. On Wednesday (day
        // 3) the start subtracts 2 days and the end adds 7 - 2 = 5 days.
        long firstDayOfCurrentWeekMilliSeconds = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek() - 1).toDate().getTime();
        long lastDayOfCurrentWeekMilliSeconds = LocalDate.now().plusDays(7 - (LocalDate.now().getDayOfWeek() - 1)).toDate().getTime();
        // Records are queried per user id, so another account's sign-ins on this device are not
        // applied.
        List<WeekSignEntity> weekSignEntities = GreenDBUtils.getInstance().queryWeekSignRecord(JDUCUserUtil.getInstance().getUser().getId(), firstDayOfCurrentWeekMilliSeconds, lastDayOfCurrentWeekMilliSeconds);

        if (null == weekSignEntities || weekSignEntities.isEmpty()) {
            return;
        }

        for (WeekSignEntity weekSignEntity : weekSignEntities) {
            try {
                // Each record's timestamp maps to its weekday slot the same way; a Sunday record
                // (7) marks position 6.
                int dayOfWeek = LocalDate.fromDateFields(new Date(weekSignEntity.getTime())).getDayOfWeek();

                if (null != mWeekSignTaskAdapter) {
                    if (null != mWeekSignTaskAdapter.getItem(dayOfWeek - 1)) {
                        mWeekSignTaskAdapter.getItem(dayOfWeek - 1).setSignIn(1);
                        mWeekSignTaskAdapter.getItem(dayOfWeek - 1).setSignInTime(LocalDate.fromDateFields(new Date(weekSignEntity.getTime())).toString("yyyy-MM-dd HH:mm:ss"));
                        mWeekSignTaskAdapter.notifyItemChanged(dayOfWeek - 1);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Updates the button once after all records are applied; with no records it returns
        // earlier and the button is left as it was.
        checkTodaySignIn();
    }

    private void checkTodaySignIn() {

        // Logged out: the button is left as it is.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            return;
        }

        if (null == mWeekSignTaskAdapter || (null != mWeekSignTaskAdapter.getData() && mWeekSignTaskAdapter.getData().size() > 0)) {
            int currentDayOfWeek = LocalDate.now().getDayOfWeek();
            // A signIn of 1 in today's slot shows 已签到 on gray; anything else shows 立即签到 on the
            // yellow color.
            if (mWeekSignTaskAdapter.getData().get(currentDayOfWeek - 1).getSignIn() == 1) {
                // sign

                mDayCheckInView.setText("已签到");
                mDayCheckInView.getDelegate().setBackgroundColor(getColor(R.color.gray));
            } else {
                // checkin
                mDayCheckInView.setText("立即签到");
                mDayCheckInView.getDelegate().setBackgroundColor(getColor(R.color.ucenter_yellow));
            }
        }
    }

    /**
     * True only if every item has a non-empty local icon path; three items with one still
     * downloading give false.
     */
    private boolean checkUCenterBtnConfigs(ArrayList<UCenterBtnConfigItem> uCenterBtnConfigItems) {
        for (UCenterBtnConfigItem item : uCenterBtnConfigItems) {
            if (TextUtils.isEmpty(item.getIconLocalPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws one button per UCenterBtnConfigItem for both the wallet and shop grids. It picks the
     * icon source and sends a click either to the service-app auth flow or to JumpUtil.
     */
    public class GridAdapter extends BaseQuickAdapter<UCenterBtnConfigItem, BaseViewHolder> {

        public GridAdapter(List<UCenterBtnConfigItem> data) {
            super(R.layout.jd_item_ucenter_wallet, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UCenterBtnConfigItem item) {
            baseViewHolder.setText(R.id.item_title, item.getTitle());

            // The icon comes from the local cached file first, then the bundled resource, then the
            // remote URL. A built-in button with an iconRes and no local path loads the resource;
            // a server item whose download failed loads its URL.
            if (TextUtils.isEmpty(item.getIconLocalPath()) && item.getIconRes() <= 0) {
                Glide.with(baseViewHolder.itemView)
                        .load(item.getIconUrl())
                        .into(((ImageView) baseViewHolder.getView(R.id.item_icon)));

            } else {
                Glide.with(baseViewHolder.itemView)
                        .load(TextUtils.isEmpty(item.getIconLocalPath()) ? item.getIconRes() : item.getIconLocalPath())
                        .into(((ImageView) baseViewHolder.getView(R.id.item_icon)));
            }

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Service-app buttons merged by dealInnerAppList skip the needLogin check and
                    // go through checkAuthUrl.
                    if (null != item.getServiceApp()) {

                        // plus auth check url
                        UCenterFragment.this.checkAuthUrl(item.getServiceApp());

                    } else {
                        // A login-only button opens LoginActivity directly, not the JumpUtil login
                        // route used by the header entries.
                        if (!JDUCUserUtil.getInstance().isLogin() && item.getNeedLogin() == 1) {
                            LoginActivity.start(UCenterFragment.this.getContext());
                            return;
                        }

                        // The button is copied into a FloatBallConfig, the type JumpUtil.dealJump
                        // takes, with event type click, source combined_data and the button id as
                        // its code.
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

                        // The analytics event needs a numeric id. A non-numeric id throws in
                        // parseLong and the event is skipped, after the jump has already happened.
                        try {
                            JSONObject extra = new JSONObject();
                            extra.put("dataId", Long.parseLong(floatBallConfig.getMtlCode()));
                            extra.put("dataTitle", floatBallConfig.getTitle());
                            STConstants.getInstance().submitEvent(32, "个人中心金刚区", getClass().getName(), extra, null);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Service-app grid: shows each app's name and logo with the same item layout and sends every
     * click through checkAuthUrl.
     */
    public class InnerAppAdapter extends BaseQuickAdapter<JDUCServiceApp, BaseViewHolder> {

        public InnerAppAdapter(List<JDUCServiceApp> data) {
            super(R.layout.jd_item_ucenter_wallet, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, JDUCServiceApp item) {
            baseViewHolder.setText(R.id.item_title, item.getAppName());

            GlideApp.with(baseViewHolder.itemView)
                    .load(item.getAppLogo())
                    .into(((ImageView) baseViewHolder.getView(R.id.item_icon)));

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // plus auth check url
                    UCenterFragment.this.checkAuthUrl(item);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the EventBus subscription started in initView, so the login and task events stop
        // reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

}
