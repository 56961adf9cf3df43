/*
 * Shows one burst item with its paged comments. A pull-to-refresh fetches the item detail and the
 * first comment page, and load-more fetches the next comment page. The item is drawn into a header
 * view that is added to the comment adapter, while its comment, up and read counts go to views in
 * the activity layout. refreshState lets only one comment request run at a time and decides, when
 * that request returns, whether the list is replaced or extended; page counts the pages already
 * loaded. Tapping an attachment opens MediaPreviewActivity with the full attachment list and the
 * tapped index.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ytbaoliao.BurstEntity;
import com.talratix.ytnews.entity.ytbaoliao.CommentBurstEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BurstDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.burst_detail_recycler)
    RecyclerView burstDetailRecycler;
    @BindView(R.id.burst_detail_refresh)
    SmartRefreshLayout burstDetailRefresh;
    @BindView(R.id.item_burst_commentcount)
    TextView itemBurstCommentcount;
    @BindView(R.id.item_burst_comment)
    LinearLayout itemBurstComment;
    @BindView(R.id.item_burst_upcount)
    TextView itemBurstUpcount;
    @BindView(R.id.item_burst_zan)
    LinearLayout itemBurstZan; //点赞
    @BindView(R.id.item_burst_readcount)
    TextView itemBurstReadcount;
    @BindView(R.id.item_burst_share)
    LinearLayout itemBurstShare; //分享

    /**
     * Views inside the separately inflated header layout, so they are looked up in initHeaderView
     * instead of being bound with the activity layout.
     */
    LinearLayout topicLayout;
    TextView topicView;
    ImageView avatorView;
    TextView burstTitleView;
    TextView burstContentView;
    TextView burstTimeView;
    TextView userNameView;
    TextView burstTypeView;
    RoundTextView burstStateView;
    MeasureHeightRecyclerView burstMediaRecycler;

    /**
     * Read from the "id" extra, defaulting to 0 when the extra is missing, and sent unchanged to
     * both the detail and the comment request.
     */
    int burstId;
    /**
     * Set before a comment request starts and reset to 0 in both its onNext and onError, so any
     * non-zero value blocks further refresh and load-more gestures until that request ends.
     */
    int refreshState = 0; //0 无, 1 刷新, 2 加载更多
    /**
     * Count of comment pages already loaded. Load-more asks for page + 1, so 0 means the next
     * request fetches page 1. A refresh always asks for page 1.
     */
    int page = 0;
    CommentAdapter commentAdapter;
    /**
     * Last detail returned with status 1; it stays null until then, and refreshBurstHeader does
     * nothing while it is null.
     */
    BurstEntity burstEntity;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burstdetail);

        initToolBar(toolbar, true, "");

        burstId = getIntent().getIntExtra("id", 0);

        burstDetailRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A gesture that arrives while a comment request is in flight is ended at once as
                // failed, so requests never overlap and refreshState always describes a single
                // request.
                if (refreshState == 0) {
                    refreshState = 2;
                    getCommentList();
                } else {
                    burstDetailRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == 0) {
                    refreshState = 1;
                    // The refresh asks for page 1 and replaces the list; page is reset only
                    // when it succeeds.
                    // Only the comment request changes refreshState. The detail request just
                    // refills the header whenever it returns, in either order.
                    getBurstDetail();
                    getCommentList();
                } else {
                    burstDetailRefresh.finishRefresh(false);
                }
            }
        });

        // The adapter must exist before initHeaderView, which adds the header to it; it starts
        // with no data.
        commentAdapter = new CommentAdapter(null);
        initHeaderView();
        burstDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        burstDetailRecycler.setAdapter(commentAdapter);
        // autoRefresh triggers onRefresh, so the first detail and comment loads take the same path
        // as a manual pull.
        burstDetailRefresh.autoRefresh();
    }

    private void initHeaderView() {
        // Inflated without a parent, then attached as the adapter's header so it scrolls together
        // with the comment rows.
        headerView = getLayoutInflater().inflate(R.layout.header_burst_detail, null);
        topicLayout = headerView.findViewById(R.id.item_burst_topiclayout);
        topicView = headerView.findViewById(R.id.item_burst_topic);
        avatorView = headerView.findViewById(R.id.item_burst_avartor);
        burstTitleView = headerView.findViewById(R.id.item_burst_title);
        burstContentView = headerView.findViewById(R.id.item_burst_content);
        burstTimeView = headerView.findViewById(R.id.item_burst_time);
        userNameView = headerView.findViewById(R.id.item_burst_username);
        burstStateView = headerView.findViewById(R.id.item_burst_state);
        burstTypeView = headerView.findViewById(R.id.item_burst_type);
        burstMediaRecycler = headerView.findViewById(R.id.item_burst_recycler);
        commentAdapter.addHeaderView(headerView);
    }

    private void refreshBurstHeader() {
        // Called only when a detail response arrives; both guards make it a no-op before the data
        // or the header exist.
        if (burstEntity == null) return;
        if (headerView == null) return;
        displayImage(burstEntity.getAvatar(), avatorView);
        burstTitleView.setText(burstEntity.getTitle());
        userNameView.setText(burstEntity.getNickname());
        // Visibility depends on the type code alone: the topic row shows only for type 3 and the
        // state badge only for type 2, while their text is set in every case.
        topicLayout.setVisibility(burstEntity.getType() == 3 ? View.VISIBLE : View.GONE);
        topicView.setText(burstEntity.getTopic());
        burstContentView.setText(burstEntity.getContent());
        burstTimeView.setText(burstEntity.getCreate_time());
        burstStateView.setVisibility(burstEntity.getType() == 2 ? View.VISIBLE : View.GONE);
        burstStateView.setText(burstEntity.getDeal_text());
        // The rounded view's background colour is set through its delegate, using the colour the
        // entity gives for its deal text.
        burstStateView.getDelegate().setBackgroundColor(burstEntity.getDealTextBackgroundColor());
        burstTypeView.setText(burstEntity.getTypeName());
        itemBurstCommentcount.setText(String.valueOf(burstEntity.getCommentCount()));
        itemBurstUpcount.setText(String.valueOf(burstEntity.getUpCount()));
        itemBurstReadcount.setText(String.valueOf(burstEntity.getCount()));
        // One attachment gets a single-column list with SingleImageAdapter, and two or more get a
        // three-column grid with SquareImageAdapter, so 5 attachments fill a row of 3 and a row of
        // 2. Each call sets a new layout manager and adapter, so a later refresh replaces the
        // earlier ones.
        if (burstEntity.getAttatch() != null && burstEntity.getAttatch().size() > 0) {
            burstMediaRecycler.setVisibility(View.VISIBLE);
            if (burstEntity.getAttatch().size() == 1) {
                burstMediaRecycler.setLayoutManager(new LinearLayoutManager(this));
                SingleImageAdapter singleImageAdapter = new SingleImageAdapter(burstEntity.getAttatch());
                singleImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The listener reads the burstEntity field at click time, so it always
                        // uses the most recent detail.
                        onAttathClicked(burstEntity, position);
                    }
                });
                burstMediaRecycler.setAdapter(singleImageAdapter);
            } else {
                burstMediaRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                SquareImageAdapter squareImageAdapter = new SquareImageAdapter(burstEntity.getAttatch());
                squareImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onAttathClicked(burstEntity, position);
                    }
                });
                burstMediaRecycler.setAdapter(squareImageAdapter);
            }
        } else {
            burstMediaRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * Binds each comment's avatar, nickname, time and content into item_baoliao_comment rows,
     * which sit below the header view.
     */
    class CommentAdapter extends BaseQuickAdapter<CommentBurstEntity, BaseViewHolder> {

        public CommentAdapter(List<CommentBurstEntity> data) {
            super(R.layout.item_baoliao_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentBurstEntity item) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_burst_comment_avartor);
            displayImage(item.getAvatar(), imageView);
            helper.setText(R.id.item_burst_comment_username, item.getNickname());
            helper.setText(R.id.item_burst_comment_time, item.getCreate_time());
            helper.setText(R.id.item_burst_comment_content, item.getContent());
        }
    }

    /**
     * Passes the whole attachment list along with the tapped index; MediaPreviewActivity reads the
     * list back with getSerializableExtra and the index with a default of 0.
     */
    public void onAttathClicked(BurstEntity baoliaoEntity, int index) {
        Intent in = new Intent(this, MediaPreviewActivity.class);
        in.putExtra("attach", baoliaoEntity.getAttatch());
        in.putExtra("currentIndex", index);
        startActivity(in);
    }

    @OnClick({R.id.item_burst_zan, R.id.item_burst_comment, R.id.item_burst_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_burst_zan:  //点赞

                break;
            case R.id.item_burst_comment: //评论点击

                break;

            case R.id.item_burst_share: //分享

                break;
        }
    }

    private void getBurstDetail() {
        // Fetches the item detail for burstId with no cache and delivers it on the main thread
        // until DESTROY. Neither callback touches refreshState or the refresh layout, so a failed
        // detail load leaves the earlier header in place, and the comment request alone ends the
        // refresh animation.
        OkGo.<BaseResponse<BurstEntity>>get("https://api.news.example/ytgdbl/api.php/v10/Bl/blDetail")
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", burstId)
                .converter(new JsonConvert<BaseResponse<BurstEntity>>() {
                })
                .adapt(new ObservableBody<BaseResponse<BurstEntity>>())
                .compose(this.<BaseResponse<BurstEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<BurstEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<BurstEntity> burstEntityBaseResponse) {
                        if (headerView == null) return;
                        // Any other status is ignored, and the previous burstEntity and header
                        // stay.
                        if (burstEntityBaseResponse.status == 1) {
                            burstEntity = burstEntityBaseResponse.data;
                            refreshBurstHeader();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests page 1 on refresh, else page + 1, with 20 comments per page. The subscription ends
     * at DESTROY.
     */
    private void getCommentList() {
        OkGo.<BaseResponse<List<CommentBurstEntity>>>get("https://api.news.example/ytgdbl/api.php/v10/Comment/getCommentByBlid")
                .cacheMode(CacheMode.NO_CACHE)
                .params("blid", burstId)
                .params("p", refreshState == 1 ? 1 : page + 1)
                .params("pageSize", 20)
                .converter(new JsonConvert<BaseResponse<List<CommentBurstEntity>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<CommentBurstEntity>>>())
                .compose(this.<BaseResponse<List<CommentBurstEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<CommentBurstEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<CommentBurstEntity>> listBaseResponse) {
                        if (listBaseResponse.status == 1) {
                            // page moves only on status 1: a refresh sets it to 1, and a load-more
                            // advances it by one.
                            page = refreshState == 1 ? 1 : page + 1;
                            if (refreshState == 1) { //刷新
                                commentAdapter.setNewData(listBaseResponse.data);
                                burstDetailRefresh.finishRefresh(true);
                            } else if (refreshState == 2) { //加载更多
                                commentAdapter.addData(listBaseResponse.data);
                                burstDetailRefresh.finishLoadMore(true);
                            }
                            // A page shorter than the 20 requested marks the end of the comments
                            // in the refresh layout; a null list skips this check.
                            if (listBaseResponse.data != null && listBaseResponse.data.size() < 20) {
                                burstDetailRefresh.setNoMoreData(true);
                            }
                        } else if (refreshState == 1) { //刷新
                            burstDetailRefresh.finishRefresh(false);
                        } else if (refreshState == 2) { //加载更多
                            burstDetailRefresh.finishLoadMore(false);
                        }
                        // Cleared whatever the status, so the next gesture can start a new
                        // request.
                        refreshState = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (refreshState == 1) { //刷新
                            burstDetailRefresh.finishRefresh(false);
                        } else if (refreshState == 2) { //加载更多
                            burstDetailRefresh.finishLoadMore(false);
                        }
                        refreshState = 0;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
