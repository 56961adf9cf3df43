/*
 * Shows the apps of one service category as a five-column grid grouped under category headings,
 * loaded from the server when the screen opens. start puts a category name and id into the launch
 * intent. initData reads them back, using a default title and id when either is missing or empty,
 * then calls getAllServiceApp. That request flattens each returned category into a header entry
 * followed by one entry per app in mServiceList, which the adapter displays. A scroll listener and
 * the request's success path both copy header text into the pinned mItemCategory label.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceListApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceCategory;
import com.talratix.ytnews.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServiceListActivity extends AppActivity {

    /**
     * Extra keys that start writes and initData reads to pass the category to this screen.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String CATEGORY_NAME = "categoryName";

    private RelativeLayout mNavLayout;  //导航栏
    private ImageView mNavBack;  //返回按钮
    private TextView mNavTitle;  //导航栏标题
    private ImageView mNavMore;  //更多

    private String mCategoryName;  //分类名称
    private String mCategoryId;  //分类id

    private RecyclerView mServiceRecycler;  //服务列表
    private ServiceAdapter mServiceAdapter;  //服务列表适配器
    private List<ServiceSectionEntity> mServiceList;  //服务列表数据
    /**
     * Looked up in initView before the grid has any rows, so it resolves to the label in the
     * activity layout and not to a header row that uses the same id.
     */
    private TextView mItemCategory;

    public static void start(Context context, String categoryName, String categoryId) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra(CATEGORY_NAME, categoryName);
        intent.putExtra(CATEGORY_ID, categoryId);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_all_service;
    }

    @Override
    protected void initView() {
        mNavLayout = findViewById(R.id.nav_layout);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle = findViewById(R.id.nav_title);
        mNavMore = findViewById(R.id.nav_more);
        mServiceRecycler = findViewById(R.id.service_recycler);
        mItemCategory = findViewById(R.id.item_category);

        setOnClickListener(mNavBack);

        // getAllServiceApp refills this same list in place and then only notifies the adapter. The
        // scroll listener also indexes it with adapter positions, so the code treats it as the
        // adapter's own data.
        mServiceList = new ArrayList<>();
        mServiceAdapter = new ServiceAdapter(mServiceList);
        mServiceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mServiceRecycler.setAdapter(mServiceAdapter);

        // 滚动时将顶部悬浮的分类标题更新为第一个可见的分类
        mServiceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) mServiceRecycler.getLayoutManager();
                // Returns -1 when nothing is laid out, for example before the response arrives,
                // which the check below filters out.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition >= 0) {
                    // Only a header at the top changes the label. While app cells are the first
                    // visible row, the text set earlier stays.
                    if (mServiceAdapter.getItem(firstPosition).isHeader) {
                        mItemCategory.setText(mServiceList.get(firstPosition).header);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // An absent or empty extra gives the default title "全部服务".
        mCategoryName = TextUtils.isEmpty(getIntent().getStringExtra(CATEGORY_NAME)) ? "全部服务" : getIntent().getStringExtra(CATEGORY_NAME);
        // Same fallback for the id: a missing or empty extra uses a fixed default category id,
        // which becomes the request's categoryId.
        mCategoryId = TextUtils.isEmpty(getIntent().getStringExtra(CATEGORY_ID)) ? "1950369561308225537" : getIntent().getStringExtra(CATEGORY_ID);
        mNavTitle.setText(mCategoryName);

        // 获取分类下的服务列表
        getAllServiceApp();

    }

    @Override
    public void onClick(View v) {
        if (v == mNavBack) {
            finish();
        }
    }

    /**
     * Entries with isHeader true inflate jd_item_service_category and are bound by convertHead.
     * The others inflate jd_item_service and are bound by convert.
     */
    private class ServiceAdapter extends BaseSectionQuickAdapter<ServiceSectionEntity, BaseViewHolder> {

        public ServiceAdapter(List<ServiceSectionEntity> data) {
            super(R.layout.jd_item_service, R.layout.jd_item_service_category, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ServiceSectionEntity item) {
            helper.setText(R.id.item_category, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceSectionEntity item) {
            // item.t is the app passed to the one-argument ServiceSectionEntity constructor.
            // Header entries come from the two-argument constructor and do not carry one.
            helper.setText(R.id.item_title, item.t.getAppName());
            GlideApp.with(helper.itemView).load(item.t.getAppLogo()).circleCrop()
                    .into((ImageView) helper.getView(R.id.item_icon));

            // A new listener is set on every bind and captures this item, so a recycled cell
            // always jumps with the app it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通用的跳转方式
                    JumpUtil.dealJump(item.t);
                }
            });

            // 设置标签
            if (!item.isHeader) {
                ShapeTextView textView = helper.getView(R.id.item_tag);
                // The tag shows only when a subscript object exists and its label is non-blank
                // after trimming. Otherwise it is set to GONE so a recycled cell does not keep
                // another app's tag.
                if (item.t.getPopularSubscriptJson() != null && item.t.getPopularSubscriptJson().getLabelText() != null && !TextUtils.isEmpty(item.t.getPopularSubscriptJson().getLabelText().trim())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.t.getPopularSubscriptJson().getLabelText());

                    // Text and visibility are already set, so they stay even when this color step
                    // throws.
                    try {
                        textView.getShapeDrawableBuilder().setSolidColor(ColorUtils.string2Int(item.t.getPopularSubscriptJson().getCornerMarkerBackgroundColor())).intoBackground();
                    } catch (IllegalArgumentException | NullPointerException e) {
                        // A missing or unparsable color string keeps the current background.
                        e.printStackTrace();
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 列表数据实体
     */
    private class ServiceSectionEntity extends SectionEntity<JDUCServiceApp> {

        /**
         * Header entry: its header string is the category name, shown by convertHead and copied
         * into the pinned label.
         */
        public ServiceSectionEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * App entry: wraps one app as t, with isHeader false.
         */
        public ServiceSectionEntity(JDUCServiceApp jducServiceApp) {
            super(jducServiceApp);
        }
    }

    /**
     * 获取所有服务
     */
    private void getAllServiceApp() {
        // Fetches the categories for mCategoryId. Each returned category carries its own app list.
        EasyHttp.get(this).api(new JDUCServiceListApi()
                .setCategoryId(mCategoryId)
        ).request(new HttpCallback<JDUCHttpData<List<JDUCServiceCategory>>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(JDUCHttpData<List<JDUCServiceCategory>> data) {
                // A null or empty response returns before anything is cleared, so rows already
                // shown stay and no footer is added.
                if (data.getData() == null || data.getData().isEmpty()) {
                    return;
                }
                // The list is rebuilt from scratch on each successful response.
                mServiceList.clear();
                for (JDUCServiceCategory jducServiceCategory : data.getData()) {
                    // Categories with a null or empty app list are skipped, header included.
                    // Example: A with 2 apps, B with 0 and C with 1 give A, a1, a2, C, c1, which
                    // is five entries.
                    if (jducServiceCategory.getAppList() != null && !jducServiceCategory.getAppList().isEmpty()) {
                        ServiceSectionEntity header = new ServiceSectionEntity(true, jducServiceCategory.getCategoryName());
                        mServiceList.add(header);

                        for (JDUCServiceApp jducServiceApp : jducServiceCategory.getAppList()) {
                            ServiceSectionEntity section = new ServiceSectionEntity(jducServiceApp);
                            mServiceList.add(section);
                        }
                    }
                }
                mServiceAdapter.notifyDataSetChanged();
                // An end-of-list footer is placed after the data rows.
                mServiceAdapter.addFooterView(getLayoutInflater().inflate(R.layout.jd_footer_nomore, null));
                // Index 0 is always a header here, because each kept category adds its header
                // before its apps. The size check covers a response whose categories all had empty
                // app lists.
                if (mServiceList.size() > 0) {
                    mItemCategory.setText(mServiceList.get(0).header);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Failure is only logged, and the grid keeps whatever it showed before.
                e.printStackTrace();
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * 状态栏字体使用深色
     */
    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
