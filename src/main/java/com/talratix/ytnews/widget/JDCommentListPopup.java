/*
 * Shows a bottom sheet listing the comments on one news item, with reply, comment, like, favourite
 * and share controls. Comments load 20 at a time through JDCommentListByLastIdApi: a refresh
 * starts from id 0 and replaces the list, while load-more sends the id of the last loaded row and
 * appends. Every control forwards to the optional OnCommentListListener, and the popup dismisses
 * itself only when no listener is set. The views are bound in onCreate, so setInfoBean and
 * loadCommentList must not run before it.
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
import com.hjq.http.request.PostRequest;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentListByLastIdApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.news.adapter.JDCommentAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class JDCommentListPopup extends BottomPopupView {
    ImageView cancelView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private JDCommentAdapter mCommentAdapter;

    //遮罩内容
    private TextView titleView;
    private RoundTextView mCommentView;
    private ImageView mNewsFav;
    private ImageView mNewsZan;
    private ImageView mNewsShare;
    //新闻内容
    private NewsListItemJson mItemJson;

    /**
     * Optional; when it is null, every button just dismisses the popup instead of reporting the
     * click.
     */
    private OnCommentListListener onCommentListListener;

    public void setOnCommentListListener(OnCommentListListener onCommentListListener) {
        this.onCommentListListener = onCommentListListener;
    }

    /**
     * itemJson must not be null, because onCreate, setInfoBean and loadCommentList all read it
     * without a check.
     */
    public JDCommentListPopup(@NonNull Context context,
                              NewsListItemJson itemJson) {
        super(context);
        mItemJson = itemJson;
    }

    /**
     * A null argument keeps the stored bean and only redraws the icons. Only the first entry of
     * getMyNews is read, and an icon counts as selected only when its value is exactly 1, so a fav
     * of 1 shows fav_s and 0 or 2 shows fav. The list must hold at least one entry.
     */
    public void setInfoBean(NewsInfoApi.Bean infoBean) {
        if (infoBean != null) {
            mItemJson.setInfoBean(infoBean);
        }
        if (mItemJson.getInfoBean() != null) {
            mNewsFav.setImageResource(mItemJson.getInfoBean().getMyNews().get(0).getFav() == 1 ? R.mipmap.fav_s : R.mipmap.fav);
            mNewsZan.setImageResource(mItemJson.getInfoBean().getMyNews().get(0).getPraise() == 1 ? R.mipmap.zan_s: R.mipmap.zan);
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
        mCommentView= findViewById(R.id.news_comment);

        mRefreshLayout = findViewById(R.id.pop_commentlist_refresh);
        mRecyclerView = findViewById(R.id.pop_commentlist_recycler);

        // The count is shown only when the info bean is already on mItemJson, as for the icons.
        if (mItemJson.getInfoBean() != null) {
            titleView.setText(mItemJson.getInfoBean().getMyNews().get(0).getCommentCount() + "条评论");
        }

        mCommentAdapter = new JDCommentAdapter(this.getActivity(), 0, true);
        // The reply button passes that row's entity to the listener, so the caller can open a
        // reply with it as the parent comment.
        mCommentAdapter.setOnChildClickListener(R.id.item_comment_reply, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                if (null != onCommentListListener) {
                    onCommentListListener.onCommentClicked(mCommentAdapter.getItem(position));
                } else {
                    dismiss();
                }
            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);
        // Pull-down reloads from the start, and pull-up fetches the next page after the last row
        // already shown.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCommentList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCommentList(true);
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListListener) {
                    onCommentListListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });

        mCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListListener) {
                    // Passing null means a new top-level comment rather than a reply.
                    onCommentListListener.onCommentClicked(null);
                } else {
                    dismiss();
                }
            }
        });

        mNewsZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListListener) {
                    onCommentListListener.onZanClicked();
                } else {
                    dismiss();
                }
            }
        });

        mNewsFav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListListener) {
                    onCommentListListener.onFavClicked();
                } else {
                    dismiss();
                }
            }
        });

        mNewsShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListListener) {
                    onCommentListListener.onShareClicked();
                } else {
                    dismiss();
                }
            }
        });

        // Draws the like and favourite icons from any bean already attached to mItemJson, now that
        // the views exist.
        setInfoBean(null);
        // The first load runs as a refresh, so the first page replaces whatever the adapter holds.
        loadCommentList(true);
    }

    /**
     * For load-more, the last comment id comes from the adapter's final row, so with 20 rows whose
     * last id is 345 the request sends 345. A refresh, or a load-more on an empty adapter, sends
     * 0.
     */
    private void loadCommentList(final boolean refresh) {

        int commentId = 0;
        if (!refresh
            && mCommentAdapter.getCount() > 0) {
            commentId = mCommentAdapter.getItem(mCommentAdapter.getCount() - 1).getId();
        }
        EasyHttp.post(this)
                .api(
                        new JDCommentListByLastIdApi()
                                .setTargetId(mItemJson.getNewsId())
                                .setPageSize(20)
                                .setLastCommentsId(commentId)
                )
                .request(new HttpCallback<JDCommentHttpData<List<JDCommentListItemEntity>>>(((AppActivity) JDCommentListPopup.this.getActivity())) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDCommentHttpData<List<JDCommentListItemEntity>> myFavListEntityHttpData) {
                        // Null data ends the spinner as a success but leaves the list and the
                        // no-more-data flag as they were.
                        if (null != myFavListEntityHttpData.getData()) {
                            if (refresh) {
                                mCommentAdapter.setData(myFavListEntityHttpData.getData());
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mCommentAdapter.addData(myFavListEntityHttpData.getData());
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // A full page of 20 keeps load-more enabled, while a short page such
                            // as 7 marks the end. An exact final page of 20 therefore allows one
                            // more request, which returns fewer rows.
                            mRefreshLayout.setNoMoreData(myFavListEntityHttpData.getData().size() >= 20 ? false : true);
                        } else if (refresh) {
                            mRefreshLayout.finishRefresh(true);
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Ends the spinner in a failed state, so the user can pull again to retry.
                        super.onFail(e);
                        if (refresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jd_pop_comment_list_bottom;
    }

    /**
     * The popup never dismisses itself while a listener is set, so implementations decide when to
     * call dismiss.
     */
    public interface OnCommentListListener {
        void onCancel();
        void onCommentClicked(JDCommentListItemEntity parentComment);
        void onZanClicked();
        void onFavClicked();
        void onShareClicked();
    }
}
