/*
 * Shows the apps of one service theme as a vertical list under a banner image. start passes the
 * theme name and id as extras. initData reads them without defaults, sets the title and starts two
 * requests: getThemeDetail loads the banner and getThemeServiceApp fills the list. Each request
 * updates only its own view, so neither depends on the other. The adapter begins with no data and
 * is filled through setNewData, and tapping a row hands that row's app to JumpUtil.dealJump.
 */
package com.talratix.ytnews.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceThemeApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceThemeDetailApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceAppDetail;
import com.talratix.ytnews.util.JumpUtil;

import java.util.List;

import okhttp3.Call;

public class ServiceThemeActivity extends AppActivity {

    /**
     * Extra keys shared by start and initData.
     */
    private static final String INTENT_KEY_THEME_NAME = "theme_name";
    private static final String INTENT_KEY_THEME_ID = "theme_id";
    private String mThemeName;
    private String mThemeId;

    private RelativeLayout mNavLayout;  //导航栏
    private ImageView mNavBack;  //返回按钮
    private TextView mNavTitle;  //导航栏标题
    private ImageView mNavMore;  //更多

    private RecyclerView mServiceRecycler;
    private ImageView mTopImageView;
    private ServiceThemeAdapter mServiceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_theme_service;
    }

    @Override
    protected void initView() {
        mNavLayout = findViewById(R.id.nav_layout);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle = findViewById(R.id.nav_title);
        mNavMore = findViewById(R.id.nav_more);
        mTopImageView = findViewById(R.id.service_theme_topbg);
        mServiceRecycler = findViewById(R.id.service_theme_recycler);

        setOnClickListener(mNavBack);

        // Created with no data, so the list stays empty until getThemeServiceApp supplies apps.
        mServiceAdapter = new ServiceThemeAdapter(null);
        mServiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mServiceRecycler.setAdapter(mServiceAdapter);

        // 为每个item设置点击事件
        mServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's click callback and indexes its current
                // data, so the app passed on is the one shown in the tapped row.
                JumpUtil.dealJump(mServiceAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
        // There is no fallback here. A missing extra leaves the title empty and sends null as the
        // themeId to both requests.
        mThemeName = getIntent().getStringExtra(INTENT_KEY_THEME_NAME);
        mThemeId = getIntent().getStringExtra(INTENT_KEY_THEME_ID);
        mNavTitle.setText(mThemeName);

        // Both requests start together, and neither waits for the other.
        getThemeDetail();
        getThemeServiceApp();
    }

    @Override
    public void onClick(View v) {
        if (v == mNavBack) {
            finish();
        }
    }

    private class ServiceThemeAdapter extends BaseQuickAdapter<JDUCServiceApp, BaseViewHolder> {

        public ServiceThemeAdapter(List<JDUCServiceApp> data) {
            super(R.layout.jd_item_service_theme, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JDUCServiceApp item) {
            helper.setText(R.id.item_service_theme_title, item.getAppName());
            helper.setText(R.id.item_service_theme_desc, item.getAppDesc());
            ShapeTextView textView = helper.getView(R.id.item_tag);
            // The tag shows only when a subscript object exists and its label is non-blank after
            // trimming. Otherwise it is set to GONE so a recycled row does not keep another app's
            // tag.
            if (item.getPopularSubscriptJson() != null && item.getPopularSubscriptJson().getLabelText() != null && !TextUtils.isEmpty(item.getPopularSubscriptJson().getLabelText().trim())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getPopularSubscriptJson().getLabelText());

                try {
                    // Text and visibility are already set, so they stay even when the color step
                    // throws.
                    textView.getShapeDrawableBuilder().setSolidColor(ColorUtils.string2Int(item.getPopularSubscriptJson().getCornerMarkerBackgroundColor())).intoBackground();
                } catch (IllegalArgumentException | NullPointerException e) {
                    // A missing or unparsable color string keeps the current background.
                    e.printStackTrace();
                }
            } else {
                textView.setVisibility(View.GONE);
            }

            // The logo is bound on every call, so a recycled row loads the current app's image as
            // a circle.
            GlideApp.with(helper.itemView).load(item.getAppLogo()).circleCrop()
                    .into((ImageView) helper.getView(R.id.item_service_theme_icon));
        }
    }

    /**
     * 获取主题下的应用
     */
    private void getThemeServiceApp() {
        EasyHttp.get(this).api(new JDUCServiceThemeApi()
                .setThemeId(mThemeId)
        ).request(new HttpCallback<JDUCHttpData<List<JDUCServiceApp>>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(JDUCHttpData<List<JDUCServiceApp>> data) {
                // A null or empty result returns early, which leaves the list as it was: empty on
                // the first load.
                if (data.getData() == null || data.getData().isEmpty()) {
                    return;
                }

                // Replaces the adapter's list and refreshes the rows in one call.
                mServiceAdapter.setNewData(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * 获取主题详情
     */
    private void getThemeDetail() {
        EasyHttp.get(this).api(new JDUCServiceThemeDetailApi()
                .setThemeId(mThemeId)
        ).request(new HttpCallback<JDUCHttpData<JDUCServiceAppDetail>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(JDUCHttpData<JDUCServiceAppDetail> data) {
                // The banner loads only when a detail object comes back. Glide receives the value
                // of getThemeDisplayTemplateInfo as the image source.
                if (data.getData() != null) {
                    // 顶部图片加载
                    GlideApp.with(mTopImageView).load(data.getData().getThemeDisplayTemplateInfo())
                            .into(mTopImageView);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * 启动方法
     */
    public static void start(Context context, String themeName, String themeId) {
        Intent intent = new Intent(context, ServiceThemeActivity.class);
        // Uses the same keys that initData reads.
        intent.putExtra(INTENT_KEY_THEME_ID, themeId);
        intent.putExtra(INTENT_KEY_THEME_NAME, themeName);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
