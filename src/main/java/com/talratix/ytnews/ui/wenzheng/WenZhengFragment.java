/*
 * Shows a paged list of WenZhengEntity items in a pull-to-refresh RecyclerView, topped by a header
 * with two action buttons and an optional pinned item. initData sets up the refresh listeners and
 * the list with its header, then starts an automatic refresh. Each refresh or load-more goes
 * through getNewsList, whose response either replaces the list or appends to it. The listeners and
 * the request callbacks share refreshState, which keeps a refresh and a load-more from
 * overlapping, and page, which counts the pages loaded so far.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.baoliao.BaoliaoActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class WenZhengFragment extends BaseFragment {

    @BindView(R.id.newsitem_recycler)
    RecyclerView newsitemRecycler;
    @BindView(R.id.newsitem_refreshlayout)
    RefreshLayout newsitemRefreshlayout;
    /**
     * A listener starts a request only while this is 0. The value stays at 1 or 2 until onNext,
     * onError or onComplete sets it back to 0.
     */
    int refreshState = 0;//0=空闲，1=下拉，2=上拉
    /**
     * Counts the pages already loaded. The request sends page + 1, so after a pull-down resets it
     * to 0, the first request asks for p=1.
     */
    int page = 0;
    WenZhengAdapter wenZhengAdapter;

    /**
     * These header views are looked up once in initRecyclerView and filled in later, whenever a
     * refresh returns a pinned item.
     */
    ImageView headerImage;
    LinearLayout headerTitleLayout;
    TextView headerTitle;
    TextView headerTime;

    /**
     * Supplies an empty arguments bundle, so the fragment needs no parameters.
     */
    public static WenZhengFragment newInstance() {
        Bundle args = new Bundle();
        WenZhengFragment fragment = new WenZhengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_newsitem;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        // The listeners and the adapter must exist before autoRefresh fires, because the response
        // callback writes to the header views and to wenZhengAdapter.
        initRefreshLayout();
        initRecyclerView();
        newsitemRefreshlayout.autoRefresh();
    }

    private void initRecyclerView() {
        newsitemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no items. Rows arrive later through setNewData on refresh and
        // addData on load-more.
        wenZhengAdapter = new WenZhengAdapter(null);

        View headerView = getLayoutInflater().inflate(R.layout.header_wenzheng, null);
        headerImage = headerView.findViewById(R.id.header_wenzheng_image);
        headerTitleLayout = headerView.findViewById(R.id.header_wenzheng_titlelayout);
        headerTitle = headerView.findViewById(R.id.header_wenzheng_title);
        headerTime = headerView.findViewById(R.id.header_wenzheng_time);

        // The cast requires the image's parent in header_wenzheng to be a RelativeLayout. The
        // height is half the screen width, so a 1080 px wide screen gives a 540 px tall banner.
        RelativeLayout.LayoutParams headerImageParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        headerImageParams.height = ScreenUtils.getScreenWidth() / 2;
        headerImage.setLayoutParams(headerImageParams);
        // This bundled picture stays until a refresh supplies a pinned item with its own image.
        headerImage.setImageResource(R.mipmap.wenzheng_header);

        headerView.findViewById(R.id.header_wenzheng_woyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. If WeChat is detected, the user goes there whether or
                // not they are logged in. Otherwise a user who is not logged in gets the login
                // screen, and a logged-in user gets BaoliaoActivity.
                if (isWeChatAppInstalled()) {
                    JumpUtils.jumpToBaoliaoWX();
                } else if (UserUtils.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The screen to open is passed as a fully qualified class name in a string.
                    // Renaming or moving that class does not update this text.
                    intent.putExtra("target", "com.talratix.ytnews.ui.baoliao.BaoliaoActivity");
                    ActivityUtils.startActivity(intent);
                } else {
                    ActivityUtils.startActivity(BaoliaoActivity.class);
                }
            }
        });

        // Applies the same login gate to XianChangActivity, but without the WeChat check.
        headerView.findViewById(R.id.header_wenzheng_xianchang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("target", "com.talratix.ytnews.ui.wenzheng.XianChangActivity");
                    ActivityUtils.startActivity(intent);
                } else {
                    ActivityUtils.startActivity(XianChangActivity.class);
                }
            }
        });

        // The header is added before the adapter is attached. It is kept apart from the item list,
        // so setNewData does not remove it.
        wenZhengAdapter.addHeaderView(headerView);


        newsitemRecycler.setAdapter(wenZhengAdapter);
    }

    private void initRefreshLayout() {
        // A refresh starts only when nothing is running. If a load-more is in progress, the
        // refresh is closed at once as failed. If a refresh is already running, nothing happens.
        newsitemRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    page = 0;
                    getNewsList();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        // This mirrors the refresh logic, except that page is not reset, so the request asks for
        // the page after the last one loaded.
        newsitemRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 2;
                    getNewsList();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Each call requests up to 20 items for page number page + 1. The caller must set refreshState
     * first, because the callbacks use it to decide between replacing and appending.
     */
    private void getNewsList() {

        // On a failed refresh the library falls back to the first page cached under this key.
        // Later pages are neither cached nor read from the cache.
        Observable<BaseResponse<List<WenZhengEntity>>> newsListModelObservable = OkGo.<BaseResponse<List<WenZhengEntity>>>get(
                "https://api.newsportal.example/ytnews/V15/Politics/getLives")
                .params("p", page + 1)
                .params("pageSize", 20)
                .cacheKey("wenzheng")
                .cacheMode(page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<WenZhengEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<WenZhengEntity>>>());

        // The subscription is disposed when the fragment's view is destroyed, so no callback
        // touches released views. The request runs on an IO thread and the callbacks run on the
        // main thread because they update views.
        newsListModelObservable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<WenZhengEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<WenZhengEntity>> newsListModelBaseResponse) {
                        // Only status 1 counts as success. Any other status is handled like
                        // onError: the running indicator is closed as failed and a toast is shown.
                        if (newsListModelBaseResponse.status == 1) {
                            if (refreshState == 1) {
                                newsitemRefreshlayout.finishRefresh(true);
                                // The response data is copied so that removing the pinned item
                                // leaves the response's list untouched. A null data field becomes
                                // an empty list.
                                List<WenZhengEntity> datas = newsListModelBaseResponse.data == null
                                        ? new ArrayList<WenZhengEntity>()
                                        : new ArrayList<>(newsListModelBaseResponse.data);
                                // Only the first item is checked for top == 1. A flagged item in
                                // any other position stays in the list as an ordinary row.
                                if (datas.size() > 0 && datas.get(0).getTop() == 1) {

                                    /**在这里对置顶新闻进行处理*/
                                    WenZhengEntity topEntity = datas.get(0);
                                    headerTitle.setText(topEntity.getTitle());
                                    // starttime is taken as seconds and multiplied by 1000 to get
                                    // Date milliseconds, so 1,500 becomes 1,500,000 ms. The date
                                    // fields are read in the device's default time zone.
                                    headerTime.setText(LocalDateTime.fromDateFields(new Date(topEntity.getStarttime() * 1000)).toString("yyyy-MM-dd"));
                                    // Prefers guideimagetop and falls back to guideimage when
                                    // guideimagetop is null or empty.
                                    if (TextUtils.isEmpty(topEntity.getGuideimagetop()))
                                        displayImage(topEntity.getGuideimage(), headerImage);
                                    else
                                        displayImage(topEntity.getGuideimagetop(), headerImage);
                                    // The title overlay is shown only when imagewithtitle is 1.
                                    headerTitleLayout.setVisibility(topEntity.getImagewithtitle() == 1 ? View.VISIBLE : View.GONE);
                                    // Each refresh with a pinned item replaces the listener, so a
                                    // click always opens the most recent pinned item. A null,
                                    // empty or "init" theme, or any unrecognised theme, opens
                                    // WenZhengDetailActivity. Only the exact string "v20200715"
                                    // opens WenZhengDetailNewActivity.
                                    headerImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            if (TextUtils.isEmpty(topEntity.getTheme()) || topEntity.getTheme().equals("init")) {
                                                intent.setClass(getActivity(), WenZhengDetailActivity.class);
                                            } else if (topEntity.getTheme().equals("v20200715")) {
                                                intent.setClass(getActivity(), WenZhengDetailNewActivity.class);
                                            } else {
                                                intent.setClass(getActivity(), WenZhengDetailActivity.class);
                                            }
                                            intent.putExtra("wenzheng", topEntity);
                                            intent.putExtra("id", topEntity.getId());
                                            startActivity(intent);
                                        }
                                    });

                                    // The pinned item is removed from the list so it appears only
                                    // in the header, not again as a row.
                                    datas.remove(0);
                                } else {
                                    // With no pinned item, the title overlay is hidden and the
                                    // image stops taking clicks.
                                    headerTitleLayout.setVisibility(View.GONE);
                                    headerImage.setClickable(false);
                                }
                                wenZhengAdapter.setNewData(datas);
                            } else if (refreshState == 2) {
                                // A load-more that returns null data appends nothing but still
                                // advances page.
                                if (newsListModelBaseResponse.data != null)
                                    wenZhengAdapter.addData(newsListModelBaseResponse.data);
                            }

                            // The 20 here must match pageSize. The raw response size is counted,
                            // pinned item included. For example, 20 items with a pinned first item
                            // show 19 rows but still allow another load, while 13 items mark the
                            // end of the list.
                            if (newsListModelBaseResponse.data != null && newsListModelBaseResponse.data.size() >= 20)
                                newsitemRefreshlayout.finishLoadMore(true);
                            else
                                newsitemRefreshlayout.finishLoadMoreWithNoMoreData();
                            // page advances on both paths: a refresh leaves it at 1, and each
                            // load-more adds one.
                            page++;
                            refreshState = 0;
                        } else {
                            // Only the indicator of the operation that was running is closed.
                            if (refreshState == 1)
                                newsitemRefreshlayout.finishRefresh(false);
                            else if (refreshState == 2)
                                newsitemRefreshlayout.finishLoadMore(false);

                            refreshState = 0;
                            ToastUtils.showLong(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network and conversion failures get the same handling as a non-1 status.
                        if (refreshState == 1)
                            newsitemRefreshlayout.finishRefresh(false);
                        else if (refreshState == 2)
                            newsitemRefreshlayout.finishLoadMore(false);

                        refreshState = 0;
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                        // Also resets after a successful onNext, which has already set
                        // refreshState to 0.
                        refreshState = 0;
                    }
                });

    }


    /**
     * Glide is bound to the application context, so the load is not tied to this fragment's
     * lifecycle. getActivity() must not be null when this is called. The same picture serves as
     * placeholder and error image, and the result is center-cropped.
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(getActivity().getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Integer.valueOf selects Glide's resource-id overload of load.
     */
    @Override
    public void displayImage(int url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(getActivity().getApplicationContext())
                .load(Integer.valueOf(url))
                .apply(options)
                .into(imageView);
    }

    /**
     * Asks the WeChat SDK first. If it reports no app, this falls back to scanning the package
     * list this app can see for "com.tencent.mm", ignoring case. A null list counts as not
     * installed.
     */
    public boolean isWeChatAppInstalled() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "Your WeChat AppId");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        if (sIsWXAppInstalledAndSupported) {
            return true;
        }
        //dont use msgapi
        final PackageManager packageManager = getActivity().getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
