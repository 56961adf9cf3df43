/*
 * Shows a paged list of posts below a header that holds an image carousel, a vertical one-line
 * text carousel and four shortcut buttons. Pull-to-refresh reloads the posts, the image carousel
 * and the text carousel together, while load-more only fetches the next page of posts. The
 * refreshState field keeps the two gestures apart so only one post request runs at a time, and the
 * shared response handler reads it to decide between replacing and appending rows and which
 * indicator to close. Each request runs on the IO scheduler, delivers its result on the main
 * thread and is disposed when the activity is destroyed.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ytbaoliao.AdvBannerEntity;
import com.talratix.ytnews.entity.ytbaoliao.BlogEntity;
import com.talratix.ytnews.entity.ytbaoliao.BurstEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Registers itself as the click listener for the four header shortcuts, and onClick tells them
 * apart by the clicked view's id.
 */
public class BaoliaoMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ytbaoliao_main_recycler)
    RecyclerView ytbaoliaoMainRecycler;
    @BindView(R.id.ytbaoliao_main_refresh)
    SmartRefreshLayout ytbaoliaoMainRefresh;
    /**
     * Holds all the scrolling content: the inflated header is added to it as a header view, so the
     * carousels and shortcuts scroll together with the posts.
     */
    BurstAdapter burstAdapter;

    /**
     * The header views are looked up in initHeaderLayout rather than by the binder, because the
     * header is inflated on its own, outside the activity layout.
     */
    Banner ytbaoliaoMainBanner;
    MainBannerAdapter mainBannerAdapter;

    LinearLayout ytbaoliaoMainBaoliao;
    LinearLayout ytbaoliaoMainSuishoupai;
    LinearLayout ytbaoliaoMainHuodong;
    LinearLayout ytbaoliaoMainYicaiyong;
    LinearLayout headerLayout;

    Banner ytbaoliaoMainBrief;
    BlogBannerAdapter blogBannerAdapter;

    int refreshState = 0; //0空闲 1下拉刷新 2上拉加载

    /**
     * Counts pages already loaded. A load-more asks for page + 1 and a refresh for page 1. It
     * only advances on a status 1 response, so a failed load asks for the same page
     * again.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytbaoliao_main);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("烟台爆料");
        ytbaoliaoMainRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more starts only when nothing is in flight. If a refresh or another load
                // is still pending, the load indicator is closed at once as failed, so it does not
                // keep spinning while the gesture is ignored.
                if (refreshState == 0) {
                    refreshState = 2;
                    getBurstList();
                } else {
                    ytbaoliaoMainRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // refreshState 1 makes the request ask for page 1 and the result replace the
                // list. The banner and text banner reload only here, not on load-more.
                if (refreshState == 0) {
                    refreshState = 1;
                    getBurstList();
                    getMainBannerList();
                    getBlog();
                } else {
                    // A refresh that arrives while a load is pending is dropped, and its indicator
                    // is closed as failed.
                    ytbaoliaoMainRefresh.finishRefresh(false);
                }
            }
        });
        // The adapter must exist before initHeaderLayout runs, because that method attaches the
        // header view to it.
        burstAdapter = new BurstAdapter(null);
        ytbaoliaoMainRecycler.setLayoutManager(new LinearLayoutManager(this));
        ytbaoliaoMainRecycler.setAdapter(burstAdapter);
        initHeaderLayout();
        // Triggers onRefresh as if the user had pulled, so the first page and both carousels load
        // when the screen opens.
        ytbaoliaoMainRefresh.autoRefresh();
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    private void initHeaderLayout() {
        // Inflated without a parent because it is handed to the list adapter as a header rather
        // than placed in the activity layout.
        headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.header_ytbaoliao_main, null);
        ytbaoliaoMainBanner = headerLayout.findViewById(R.id.ytbaoliao_main_banner);
        ytbaoliaoMainBrief = headerLayout.findViewById(R.id.ytbaoliao_main_brief);

        ytbaoliaoMainSuishoupai = headerLayout.findViewById(R.id.ytbaoliao_main_suishoupai);
        ytbaoliaoMainSuishoupai.setOnClickListener(this);

        ytbaoliaoMainBaoliao = headerLayout.findViewById(R.id.ytbaoliao_main_baoliao);
        ytbaoliaoMainBaoliao.setOnClickListener(this);

        ytbaoliaoMainHuodong = headerLayout.findViewById(R.id.ytbaoliao_main_huodong);
        ytbaoliaoMainHuodong.setOnClickListener(this);

        ytbaoliaoMainYicaiyong = headerLayout.findViewById(R.id.ytbaoliao_main_yicaiyong);
        ytbaoliaoMainYicaiyong.setOnClickListener(this);

        //轮播图
        mainBannerAdapter = new MainBannerAdapter(null);
        mainBannerAdapter.setOnBannerListener(new OnBannerListener<AdvBannerEntity>() {
            @Override
            public void OnBannerClick(AdvBannerEntity data, int position) {
                if (!TextUtils.isEmpty(data.getAgreement())) {
                    if (data.getAgreement().startsWith("ytnews://")) {

                    }
                }
            }
        });
        //滚动效果
        ytbaoliaoMainBanner.setBannerGalleryEffect(18, 10);
        ytbaoliaoMainBanner.setAdapter(mainBannerAdapter);

        //简介
        blogBannerAdapter = new BlogBannerAdapter(null);
        // The text carousel scrolls vertically and shows one remark line at a time, with the lines
        // supplied by getBlog.
        ytbaoliaoMainBrief.setOrientation(Banner.VERTICAL);
        ytbaoliaoMainBrief.setAdapter(blogBannerAdapter);

        // Header views are kept apart from the adapter's data list, so replacing the rows on a
        // refresh leaves the header in place above the posts.
        burstAdapter.addHeaderView(headerLayout);
    }

    private void getBurstList() {
        // Fetches 20 posts for the page chosen from refreshState. Example: after two successful
        // loads page is 2, so a load-more sends p=3, while a refresh sends p=1 whatever page
        // holds. The pageSize here must stay equal to the 20 compared in onNext, or the
        // end-of-list check gives wrong results.
        OkGo.<BaseResponse<List<BurstEntity>>>get("https://api.newsportal.example/ytgdbl/api.php/v10/Bl/getBls")
                .cacheMode(CacheMode.NO_CACHE)
                .params("p", refreshState == 1 ? 1 : page + 1)
                .params("pageSize", 20)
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
                        if (listBaseResponse.status == 1) {
                            // This line and the branch below both depend on which gesture started
                            // the request, so they run before refreshState is cleared at the end
                            // of onNext.
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1) {
                                // A refresh replaces every row with the first page.
                                burstAdapter.setNewData(listBaseResponse.data);
                                ytbaoliaoMainRefresh.finishRefresh(true);

                            } else if (refreshState == 2) {
                                // A load-more appends the new page after the rows already shown.
                                burstAdapter.addData(listBaseResponse.data);
                                ytbaoliaoMainRefresh.finishLoadMore(true);

                            }
                            // A short page turns off further load-more. Example: 15 items against
                            // a page size of 20 sets no-more-data. A null list skips this check.
                            if (listBaseResponse.data != null && listBaseResponse.data.size() < 20) {
                                ytbaoliaoMainRefresh.setNoMoreData(true);
                            }

                        } else if (refreshState == 1) {
                            ytbaoliaoMainRefresh.finishRefresh(false);
                        } else if (refreshState == 2) {
                            ytbaoliaoMainRefresh.finishLoadMore(false);
                        }
                        // Returning to idle is what lets the next pull or load-more start a
                        // request.
                        refreshState = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures end here. The indicator for the pending
                        // gesture is closed as failed and the state goes back to idle, with page
                        // untouched.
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

    /**
     * Loads the remarks for the vertical text carousel. Only a status 1 response replaces the
     * carousel's data; any other status keeps the lines already shown.
     */
    private void getBlog() {
        OkGo.<BaseResponse<List<BlogEntity>>>get("https://api.newsportal.example/ytgdbl/api.php/v10/bl/getBllog")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<BlogEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<BlogEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<BlogEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<BlogEntity>> listBaseResponse) {
                        if (listBaseResponse.status == 1) {
                            if (blogBannerAdapter != null) {
                                blogBannerAdapter.setDatas(listBaseResponse.data);
                                blogBannerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same pattern as getBlog, but for the image carousel: a status 1 response
     * replaces its items, and any other status keeps the ones already shown.
     */
    private void getMainBannerList() {
        OkGo.<BaseResponse<List<AdvBannerEntity>>>get("https://api.newsportal.example/ytgdbl/api.php/v10/Adv/getAdvByTypeId")
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<AdvBannerEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<AdvBannerEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<AdvBannerEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<AdvBannerEntity>> listBaseResponse) {
                        if (listBaseResponse.status == 1) {
                            if (mainBannerAdapter != null) {
                                mainBannerAdapter.setDatas(listBaseResponse.data);
                                mainBannerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Two shortcuts send TypeListActivity a type of 1 or 2 together with a title. The adopted
        // shortcut sends a title and a code of 20 but no type. The activity shortcut opens
        // ActionListActivity with no extras.
        switch (v.getId()) {
            case R.id.ytbaoliao_main_suishoupai:
                // The intent is declared in the first case and reused by the later cases, because
                // all cases of a switch share one scope.
                Intent intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "随手拍");
                startActivity(intent);
                break;
            case R.id.ytbaoliao_main_baoliao:
                intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "爆料");
                startActivity(intent);
                break;
            case R.id.ytbaoliao_main_huodong:
                ActivityUtils.startActivity(ActionListActivity.class);

                break;
            case R.id.ytbaoliao_main_yicaiyong:
                intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("title", "已采用");
                intent.putExtra("code", 20);
                startActivity(intent);
                break;
        }
    }

    /**
     * Adapter for the text carousel. Each page is a single TextView built in code rather than
     * inflated, showing one line of a BlogEntity remark and ending in an ellipsis when the remark
     * is too long.
     */
    class BlogBannerAdapter extends BannerAdapter<BlogEntity, BlogViewHolder> {


        public BlogBannerAdapter(List<BlogEntity> datas) {
            super(datas);
        }

        @Override
        public BlogViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The view fills the carousel, so the vertically centred gravity places the line in
            // the middle of the carousel's height.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColor(R.color.text_title));
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return new BlogViewHolder(textView);
        }

        @Override
        public void onBindView(BlogViewHolder holder, BlogEntity data, int position, int size) {
            holder.textView.setText(data.getRemark());
        }

    }

    class BlogViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateHolder, the only place these holders are made, passing a
            // TextView as the item view.
            this.textView = (TextView) itemView;
        }
    }


    /**
     * Adapter for the image carousel. Each page is inflated from item_ytbaoliao_banner and shows
     * an image with a title.
     */
    class MainBannerAdapter extends BannerAdapter<AdvBannerEntity, MainImageHolder> {

        public MainBannerAdapter(List<AdvBannerEntity> datas) {
            super(datas);
        }

        @Override
        public MainImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_ytbaoliao_banner, null);
            // Inflating with a null parent drops the root's XML layout params, so full-size params
            // are set here to make the page fill the carousel.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            return new MainImageHolder(layout);
        }

        @Override
        public void onBindView(MainImageHolder holder, AdvBannerEntity data, int position, int size) {
            // The no_picture image shows while loading and when loading fails. Loaded images get
            // 8dp rounded corners on all four sides.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_picture)
                    .error(R.mipmap.no_picture)
                    .optionalTransform(new GlideRoundedCornersTransform(SizeUtils.dp2px(8), GlideRoundedCornersTransform.CornerType.ALL));
            // Because Glide is given the application context, these loads are not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(data.getImage()).apply(options).into(holder.imageView);
            holder.textView.setText(data.getTitle());
        }

    }

    class MainImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public MainImageHolder(View view) {
            super(view);
            // onBindView writes to both views, so the inflated layout must contain both ids.
            this.imageView = view.findViewById(R.id.banner_image);
            this.textView = view.findViewById(R.id.banner_title);
        }

    }
}
