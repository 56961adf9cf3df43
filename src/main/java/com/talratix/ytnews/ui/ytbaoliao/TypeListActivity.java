/*
 * Shows a paged, pull-to-refresh list of BurstEntity items filtered by the type and code passed in
 * the launching Intent. onCreate wires the refresh listener and triggers a first refresh. Both
 * gestures go through getBurstList, which fetches a page with OkGo as an RxJava Observable on the
 * io scheduler and handles it on the main thread. refreshState is a one-request lock shared by the
 * listener and the observer callbacks.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TypeListActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ytbaoliao_main_recycler)
    RecyclerView ytbaoliaoMainRecycler;

    BurstAdapter burstAdapter;
    /**
     * 0 means idle, 1 means a refresh is in flight and 2 means a load-more is in flight. The
     * callbacks read it to know which gesture to finish, then reset it to 0.
     */
    int refreshState = 0;
    /**
     * Counts pages already loaded. A load-more sends page + 1 and a refresh asks for p=1.
     */
    int page = 0;

    @BindView(R.id.ytbaoliao_main_refresh)
    SmartRefreshLayout ytbaoliaoMainRefresh;

    int currentType;//当前type
    int code;//当前code

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytbaoliao_main);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        // A missing type or code extra defaults to 0, which getBurstList treats as no filter.
        currentType = getIntent().getIntExtra("type", 0);
        code = getIntent().getIntExtra("code", 0);
        ytbaoliaoMainRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // A gesture that arrives while a request is pending is ended as failed at once instead
            // of being queued, so a second request is not started on top of the first.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载
                if (refreshState == 0) {
                    //只有空闲的时候才加载
                    refreshState = 2;
                    getBurstList();
                } else {
                    ytbaoliaoMainRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                if (refreshState == 0) {
                    //只有空闲的时候才刷新
                    refreshState = 1;
                    getBurstList();
                } else {
                    ytbaoliaoMainRefresh.finishRefresh(false);
                }
            }
        });
        // The list starts empty; the first successful refresh fills it through setNewData.
        burstAdapter = new BurstAdapter(null);
        ytbaoliaoMainRecycler.setLayoutManager(new LinearLayoutManager(TypeListActivity.this));
        ytbaoliaoMainRecycler.setAdapter(burstAdapter);
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        ytbaoliaoMainRefresh.autoRefresh();
    }

    private void getBurstList() {
        HttpParams params = new HttpParams();
        //列表请求参数
        params.put("p", refreshState == 1 ? 1 : page + 1);
        params.put("pageSize", 20);
        // Type and code are sent only when they are positive.
        if (currentType > 0) {
            params.put("type", currentType);
        }
        if (code > 0) {
            params.put("code", code);
        }

        // bindUntilEvent disposes the subscription when the activity is destroyed, so the
        // callbacks stop touching views after that.
        OkGo.<BaseResponse<List<BurstEntity>>>get("https://api.news.example/ytgdbl/api.php/v10/Bl/getBls")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .converter(new JsonConvert<BaseResponse<List<BurstEntity>>>() {
                })
                .adapt(new ObservableBody<>())
                .compose(this.<BaseResponse<List<BurstEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BurstEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<BurstEntity>> baseResponse) {
                        //解析数据并设置
                        if (baseResponse.status == 1) {
                            // page advances only when the status is 1, so a failed load-more asks
                            // for the same page number again.
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1) {
                                burstAdapter.setNewData(baseResponse.data);
                                ytbaoliaoMainRefresh.finishRefresh(true);
                            } else if (refreshState == 2) {
                                burstAdapter.addData(baseResponse.data);
                                ytbaoliaoMainRefresh.finishLoadMore(true);
                            }
                            // A page shorter than the 20 requested disables further load-more; for
                            // example, 15 items sets no-more-data. A null data list leaves the
                            // flag unchanged.
                            if (baseResponse.data != null && baseResponse.data.size() < 20) {
                                ytbaoliaoMainRefresh.setNoMoreData(true);
                            }
                        } else if (refreshState == 1) {
                            ytbaoliaoMainRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            ytbaoliaoMainRefresh.finishLoadMore(false);
                        }
                        // Every response, successful or not, returns the lock to idle so the next
                        // gesture can run; onError does the same.
                        refreshState = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshState == 1) {
                            ytbaoliaoMainRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            ytbaoliaoMainRefresh.finishLoadMore(false);
                        }
                        refreshState = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
