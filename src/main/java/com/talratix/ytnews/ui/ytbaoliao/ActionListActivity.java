/*
 * Shows a paged list of activities that the user can pull to refresh or scroll to load more, and
 * opens the detail screen for a tapped row. Both gestures go through one listener that records in
 * refreshState which kind of request is in flight, then calls getActionList. The response handler
 * uses that state to replace or append rows, advance the page counter and finish the matching
 * gesture, then sets the state back to idle. Pages hold 20 rows, and a shorter page ends loading
 * more.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ytbaoliao.ActionEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActionListActivity extends BaseActivity {

    @BindView(R.id.actionlist_recycler)
    RecyclerView actionlistRecycler;
    @BindView(R.id.actionlist_refresh)
    SmartRefreshLayout actionlistRefresh;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    ActionAdapter actionAdapter;


    /**
     * Request in flight: 0 idle, 1 refresh, 2 load-more. Only one request runs at a time; a
     * gesture made while another is pending is finished at once as failed.
     */
    int refreshState = 0;

    /**
     * Number of pages already loaded; a load-more asks for page + 1 and a refresh for p=1.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytbaoliao_actionlist);
        // An empty title goes to the toolbar, and the visible title is set on the separate
        // toolbarTitle view.
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("活动");
        actionlistRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 2;
                    getActionList();
                } else {
                    actionlistRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    getActionList();
                } else {
                    actionlistRefresh.finishRefresh(false);
                }
            }
        });
        // Starts with no rows; the first refresh fills it.
        actionAdapter = new ActionAdapter(null);
        actionlistRecycler.setLayoutManager(new LinearLayoutManager(this));
        actionlistRecycler.setAdapter(actionAdapter);
        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        actionlistRefresh.autoRefresh();
    }

    private void getActionList() {
        OkGo.<BaseResponse<List<ActionEntity>>>get("https://api.portal.example/ytgdbl/api.php/v10/Activity/getActivityList")
                .cacheMode(CacheMode.NO_CACHE)
                .params("p", refreshState == 1 ? 1 : page + 1)
                .params("pageSize", 20)
                .converter(new JsonConvert<BaseResponse<List<ActionEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<ActionEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<ActionEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<ActionEntity>> listBaseResponse) {
                        // Status 1 marks success; on any other status the page counter and rows
                        // stay as they were and only the gesture is finished as failed.
                        if (listBaseResponse.status == 1) {
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1) {
                                actionAdapter.setNewData(listBaseResponse.data);
                                actionlistRefresh.finishRefresh(true);
                            } else if (refreshState == 2) {
                                actionAdapter.addData(listBaseResponse.data);
                                actionlistRefresh.finishLoadMore(true);
                            }
                            // Fewer than 20 rows means the server has nothing more; for example,
                            // 13 rows on page 3 stops further load-more gestures.
                            if (listBaseResponse.data != null && listBaseResponse.data.size() < 20)
                                actionlistRefresh.setNoMoreData(true);

                        } else if (refreshState == 1) {
                            actionlistRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            actionlistRefresh.finishLoadMore(false);
                        }
                        // Reset after every outcome so the next gesture is accepted.
                        refreshState = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshState == 1) {
                            actionlistRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            actionlistRefresh.finishLoadMore(false);
                        }
                        // A network or parse failure also finishes the gesture as failed and frees
                        // the state. Page is left unchanged, so a retry asks for the same page.
                        refreshState = 0;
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
     * An inner class, so convert can call the activity's displayImage and startActivity.
     */
    class ActionAdapter extends BaseQuickAdapter<ActionEntity, BaseViewHolder> {

        public ActionAdapter(List<ActionEntity> data) {
            super(R.layout.item_action, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActionEntity item) {
            helper.setText(R.id.item_action_title, item.getTitle());
            displayImage(item.getBanner(), (ImageView) helper.getView(R.id.item_action_image));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads this id back under the "id" key and defaults to 0
                    // when it is absent.
                    Intent detailIntent = new Intent(mContext, ActionDetailActivity.class);
                    detailIntent.putExtra("id", item.getId());
                    startActivity(detailIntent);
                }
            });

        }
    }

}
