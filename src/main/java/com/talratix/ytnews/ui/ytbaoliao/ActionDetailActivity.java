/*
 * Shows one activity's detail as a list header above a paged list of posts tied to it, with pull
 * to refresh and load more. A refresh clears the cached detail and fires two requests at once:
 * getActionDetail for the header and getBurstList for the posts. Load more fires only
 * getBurstList. refreshState records which gesture is pending, and only the list response resets
 * it. Both responses call checkExpand, which collapses long header text behind a toggle only once
 * the detail and at least one post are present, so whichever response arrives last decides the
 * toggle.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ytbaoliao.ActionEntity;
import com.talratix.ytnews.entity.ytbaoliao.BurstEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActionDetailActivity extends BaseActivity {

    @BindView(R.id.actiondetail_recycler)
    RecyclerView actiondetailRecycler;
    @BindView(R.id.actiondetail_refresh)
    SmartRefreshLayout actiondetailRefresh;

    /**
     * Pending gesture: 0 idle, 1 refresh, 2 load-more. A gesture arriving while another is pending
     * is finished at once as failed, and only the list request reads and resets this field.
     */
    int refreshState = 0;

    /**
     * Counts pages already loaded; a load-more asks for page + 1 and a refresh for p=1.
     */
    int page = 0;

    /**
     * Activity id read from the launching intent's "id" extra; it is 0 when the extra is absent.
     */
    int actionId;

    BurstAdapter burstAdapter;

    ImageView backButton;

    ImageView headerImageView;

    TextView topicView;

    TextView actionContentView;

    RoundTextView moreView;

    View headerView;

    /**
     * Last loaded detail. It is null while a refresh is pending or after the detail request
     * failed, and checkExpand treats null as no detail.
     */
    ActionEntity actionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail);
        actionId = getIntent().getIntExtra("id", 0);
        // RichText needs its cache dir before the from(...).into(...) call in getActionDetail.
        RichText.initCacheDir(App.getInstance());
        actiondetailRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 2;
                    getBurstList();
                } else {
                    actiondetailRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    // Dropping the old detail keeps the toggle hidden until the fresh detail has
                    // loaded.
                    actionEntity = null;
                    getActionDetail();
                    getBurstList();
                } else {
                    actiondetailRefresh.finishRefresh(false);
                }
            }
        });
        // The adapter must exist before initHeader runs, because initHeader attaches the header to
        // it.
        burstAdapter = new BurstAdapter(null);
        initHeader();
        actiondetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        actiondetailRecycler.setAdapter(burstAdapter);
        // Fires onRefresh, which loads the detail and the first page of posts together.
        actiondetailRefresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setDarkMode(this);
        // Makes the status bar transparent over the header banner, with no view passed for
        // offsetting.
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private void initHeader() {
        // Inflated without a parent and added as an adapter header, so it scrolls with the posts.
        headerView = getLayoutInflater().inflate(R.layout.header_action_detail, null);
        moreView = headerView.findViewById(R.id.action_detail_more);
        headerImageView = headerView.findViewById(R.id.action_detail_banner);
        topicView = headerView.findViewById(R.id.action_detail_topic);
        actionContentView = headerView.findViewById(R.id.action_detail_content);
        backButton = headerView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        burstAdapter.addHeaderView(headerView);
    }


    // 爆料列表
    private void getBurstList() {
        HttpParams params = new HttpParams();
        // Same paging rule as the page field: a refresh asks for page 1, while a load-more after
        // two loaded pages asks for page 3.
        params.put("p", refreshState == 1 ? 1 : page + 1);
        params.put("pageSize", 20);
        params.put("activity_id", actionId);
        OkGo.<BaseResponse<List<BurstEntity>>>get("https://api.portal.example/ytgdbl/api.php/v10/Bl/getBls")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .converter(new JsonConvert<BaseResponse<List<BurstEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BurstEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BurstEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<BurstEntity>> listBaseResponse) {
                        // Status 1 is success; on any other status the rows and page stay put and
                        // only the pending gesture is finished as failed.
                        if (listBaseResponse.status == 1) {
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1) {
                                burstAdapter.setNewData(listBaseResponse.data);
                                actiondetailRefresh.finishRefresh(true);
                            } else if (refreshState == 2) {
                                burstAdapter.addData(listBaseResponse.data);
                                actiondetailRefresh.finishLoadMore(true);
                            }
                            // A short page, for example 7 of 20 rows, tells the layout there is
                            // nothing more to load.
                            if (listBaseResponse.data != null && listBaseResponse.data.size() < 20)
                                actiondetailRefresh.setNoMoreData(true);
                        } else if (refreshState == 1) {
                            actiondetailRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            actiondetailRefresh.finishLoadMore(false);
                        }
                        // Captured before the reset below clears refreshState.
                        boolean loadingMore = refreshState == 2;
                        refreshState = 0;
                        // The toggle needs both the list and the detail; whichever response lands
                        // last makes it appear. A load-more keeps a toggle that is already shown.
                        if (!loadingMore || moreView.getVisibility() != View.VISIBLE)
                            checkExpand();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshState == 1) {
                            actiondetailRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            actiondetailRefresh.finishLoadMore(false);
                        }
                        // A failed list request frees the state but skips checkExpand, so the
                        // toggle keeps its previous state.
                        refreshState = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void getActionDetail() {
        OkGo.<BaseResponse<ActionEntity>>get("https://api.portal.example/ytgdbl/api.php/v10/Activity/activityDetail")
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", actionId)
                .converter(new JsonConvert<BaseResponse<ActionEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<ActionEntity>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ActionEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ActionEntity> actionEntity) {
                        if (headerView != null) {
                            if (actionEntity.status == 1) {
                                // The parameter shadows the field, hence the explicit outer
                                // reference.
                                ActionDetailActivity.this.actionEntity = actionEntity.data;
                                // Topic is wrapped in # marks, for example #Name#.
                                topicView.setText("#" + actionEntity.data.getTagname() + "#");
                                displayImage(actionEntity.data.getBanner(), headerImageView);
                                RichText.from(actionEntity.data.getContent()).bind(ActionDetailActivity.this).into(actionContentView);
                            }
                        }
                        // Runs even on a failed status; with actionEntity still null it hides the
                        // toggle.
                        checkExpand();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail request leaves actionEntity null and does not touch
                        // refreshState, which only the list request resets.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * Needs both posts and the detail. When the content view measures taller than 200dp, its text
     * is cut to 10 lines and the toggle is shown with the expand label; otherwise the limit is
     * lifted and the toggle is hidden. When shown, each call resets the toggle to collapsed.
     */
    private void checkExpand() {
        if(headerView == null) {
            return;
        }
        if (burstAdapter.getData().size() != 0 && actionEntity != null) {
            // Compares the content view's measured height in pixels with 200dp converted to pixels
            // for this screen's density.
            if (SizeUtils.getMeasuredHeight(actionContentView) > SizeUtils.dp2px(200)) {
                actionContentView.setMaxLines(10);
                moreView.setVisibility(View.VISIBLE);
                moreView.setText("查看详情");
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current label is the toggle's only state: the expand label switches
                        // to the full text, and any other label switches back to 10 lines.
                        if (moreView.getText().equals("查看详情")) {
                            moreView.setText("收起");
                            actionContentView.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            moreView.setText("查看详情");
                            actionContentView.setMaxLines(10);
                        }
                    }
                });
            } else {
                actionContentView.setMaxLines(Integer.MAX_VALUE);
                moreView.setVisibility(View.GONE);
            }
        } else {
            actionContentView.setMaxLines(Integer.MAX_VALUE);
            moreView.setVisibility(View.GONE);
        }
    }
}
