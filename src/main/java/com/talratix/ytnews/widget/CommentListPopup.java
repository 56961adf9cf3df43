/*
 * Shows a bottom sheet listing the comments of one news item, with buttons to like, favourite,
 * share and write a comment. onCreate binds the views and fills the title and icons from the
 * item's info bean, then starts the first page load. After that, the refresh layout's pull-down
 * and pull-up gestures call loadCommentList to replace or extend the adapter's data. Every button
 * forwards to the optional OnCommentListListener, and when none is set it only dismisses the
 * popup, so a caller that sets a listener must dismiss or update the popup itself. setInfoBean
 * lets the caller push new like and favourite state after onCreate has bound the icons.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.CommentListApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.news.adapter.CommentAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

/**
 * 评论列表 弹出
 */
public class CommentListPopup extends BottomPopupView {
    ImageView cancelView;
    private RecyclerView mRecyclerView;
    /**
     * News item whose id drives the comment request and whose info bean supplies the comment count
     * and the like and favourite state; it is the caller's object, and setInfoBean writes into it.
     */
    private NewsListItemJson mItemJson;
    private ImageView mNewsFav;
    private ImageView mNewsZan;
    private ImageView mNewsShare;
    private RoundTextView mCommentView;
    private SmartRefreshLayout mRefreshLayout;

    private TextView titleView;

    /**
     * Holds the loaded comments in the order the server returned them; its last item's id is the
     * paging cursor for the next load.
     */
    private CommentAdapter mCommentAdapter;

    /**
     * Implement this interface and pass it to the popup to get notified when
     * the user reacts to it.
     */
    public interface OnCommentListListener {
        void onCancel();

        /**
         * Receives the tapped comment when replying to it, or null when the bottom comment box is
         * tapped to start a new top-level comment.
         */
        void onCommentClicked(CommentModel item);

        void onZanClicked();

        void onFavClicked();

        void onShareClicked();
    }

    private OnCommentListListener onCommentListListener;

    public CommentListPopup(@NonNull Context context, NewsListItemJson itemJson) {
        super(context);
        mItemJson = itemJson;
    }

    public void setOnCommentListListener(OnCommentListListener onCommentListListener) {
        this.onCommentListListener = onCommentListListener;
    }

    /**
     * Stores a non-null bean on the item, then redraws the favourite and like icons from the first
     * myNews entry, where a value of 1 selects the filled icon. Passing null only redraws from the
     * bean already on the item. It touches the icon views, so it must run only after onCreate has
     * found them.
     */
    public void setInfoBean(NewsInfoApi.Bean data) {
        if (data != null) {
            mItemJson.setInfoBean(data);
        }
        if (mItemJson.getInfoBean() != null) {
            mNewsFav.setImageResource(mItemJson.getInfoBean().getMyNews().get(0).getFav() == 1 ? R.mipmap.fav_s : R.mipmap.fav);
            mNewsZan.setImageResource(mItemJson.getInfoBean().getMyNews().get(0).getPraise() == 1 ? R.mipmap.zan_s : R.mipmap.zan);
        }

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        cancelView = findViewById(R.id.pop_commentlist_cancel);
        titleView = findViewById(R.id.pop_commentlist_title);
        mNewsFav = findViewById(R.id.news_fav);
        mNewsZan = findViewById(R.id.news_zan);
        mNewsShare = findViewById(R.id.news_share);
        mCommentView = findViewById(R.id.news_comment);
        mRefreshLayout = findViewById(R.id.pop_commentlist_refresh);
        mRecyclerView = findViewById(R.id.pop_commentlist_recycler);

        // Reads the count from the item's info bean, so the caller must attach a bean with at
        // least one myNews entry before the popup is shown.
        titleView.setText(mItemJson.getInfoBean().getMyNews().get(0).getCommentCount() + "条评论");
        mCommentAdapter = new CommentAdapter(getActivity(), 0, true);
        // Only the reply view inside a row triggers this; the row's adapter position picks the
        // comment passed to the listener.
        mCommentAdapter.setOnChildClickListener(R.id.item_comment_reply, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (onCommentListListener != null) {
                    onCommentListListener.onCommentClicked(mCommentAdapter.getItem(position));
                } else {
                    dismiss();
                }

            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);

        // Pull-down reloads from the start; pull-up pages on from the last loaded comment.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCommentList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCommentList(true);
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListListener != null) {
                    onCommentListListener.onCancel();
                } else {
                    dismiss();
                }

            }
        });

        mCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListListener != null) {
                    onCommentListListener.onCommentClicked(null);
                } else {
                    dismiss();
                }

            }
        });

        mNewsZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListListener != null) {
                    onCommentListListener.onZanClicked();
                } else {
                    dismiss();
                }

            }
        });

        mNewsFav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListListener != null) {
                    onCommentListListener.onFavClicked();
                } else {
                    dismiss();
                }

            }
        });

        mNewsShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListListener != null) {
                    onCommentListListener.onShareClicked();
                } else {
                    dismiss();
                }

            }
        });

        // Runs after the icon views are bound so the initial like and favourite state shows; null
        // keeps the bean the constructor received.
        setInfoBean(null);

        // The first load uses the refresh path, so the adapter's data is replaced rather than
        // appended.
        loadCommentList(true);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jd_pop_comment_list_bottom;
    }

    /**
     * Fetches up to 20 comments for the item. A refresh passes cursor 0 and replaces the list; a
     * load more passes the id of the last loaded comment and appends. Example: with 20 comments
     * shown whose last id is 517, load more sends 517 and adds the next page below them.
     */
    private void loadCommentList(final boolean refresh) {
        int lastOrder = 0;
        // An empty adapter during load more falls back to cursor 0, the same as a refresh.
        if (!refresh && mCommentAdapter.getCount() > 0) {
            lastOrder = mCommentAdapter.getItem(mCommentAdapter.getCount() - 1).getCommentId();
        }


        EasyHttp.post(this)
                .api(new CommentListApi()
                        .setNewsId(mItemJson.getNewsId())
                        .setPageSize(20)
                        .setShowActive(1)
                        .setLastOrder(lastOrder))
                .request(new HttpCallback<JYHttpData<List<CommentModel>>>((AppActivity) getActivity()) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<CommentModel>> result) {

                        // With a null result or data list, nothing is changed; only the indicator
                        // this request started is closed.
                        if (result.getResult() != null && result.getResult().getData() != null) {

                            if (refresh) {
                                mCommentAdapter.setData(result.getResult().getData());
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mCommentAdapter.addData(result.getResult().getData());
                                mRefreshLayout.finishLoadMore(true);
                            }

                            // A page shorter than 20 means the server has no more to give. For
                            // example, 20 rows keeps load more enabled and 7 rows turns it off; a
                            // later refresh that returns a full page turns it back on.
                            mRefreshLayout.setNoMoreData(result.getResult().getData().size() < 20);

                        } else if (refresh) {
                            mRefreshLayout.finishRefresh(true);
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }

                    }

                    // Closes the matching indicator as failed and leaves the adapter's current
                    // data untouched.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (refresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                });
    }


}
