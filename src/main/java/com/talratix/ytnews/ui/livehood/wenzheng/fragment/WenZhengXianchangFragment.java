/*
 * Shows the comment list for one item and lets a logged-in user post comments or replies, using
 * one of two backends chosen by whether a news id was passed in. With an empty news id, one
 * unpaged request loads every comment into mAdapter. Otherwise CommentListApi pages CommentModel
 * rows into mJYAdapter, using the last loaded comment id as a cursor. initView reads the
 * arguments, wires the views and the refresh listener, and picks the adapter. initData then calls
 * autoRefresh, which routes through the same onRefresh branch as a pull-to-refresh.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengCommentListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengCommentEntity;
import com.talratix.ytnews.http.jyhttp.api.AddCommentApi;
import com.talratix.ytnews.http.jyhttp.api.CommentListApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.adapter.WenZhengCommentAdapter;
import com.talratix.ytnews.ui.livehood.wenzheng.adapter.WenZhengJYCommentAdapter;
import com.talratix.ytnews.util.DirtyWordUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.CommentPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * desc   : 问政现场Fragment
 */
public class WenZhengXianchangFragment extends AppFragment<WenZhengDetailActivity> {
    /**
     * Item id from the arguments; only getAllComments sends it.
     */
    private int mWenzhengId;
    /**
     * An empty or null value selects the unpaged mode in initView, onRefresh and onLoadMore;
     * posting always sends this value as the news id.
     */
    private String mJYNewsId;
    /**
     * Set from outside through setTitle and read only when a posted comment is reported to
     * analytics.
     */
    private String mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private WenZhengCommentAdapter mAdapter;
    private WenZhengJYCommentAdapter mJYAdapter;
    private LinearLayout mXianchangBottomlayout;
    private TextView mXianchangContent;
    private RoundTextView mXianchangSend;

    /**
     * The bundle keys written here must match the ones initView reads back.
     */
    public static WenZhengXianchangFragment newInstance(int wenzhengId, String newsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("wenzheng_id", wenzhengId);
        bundle.putString("newsid", newsId);
        WenZhengXianchangFragment fragment = new WenZhengXianchangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_wenzhengxianchang;
    }

    @Override
    protected void initView() {
        // Assumes the fragment was built through newInstance; otherwise getArguments would be null
        // here.
        mWenzhengId = getArguments().getInt("wenzheng_id");
        mJYNewsId = getArguments().getString("newsid");
        mXianchangBottomlayout = findViewById(R.id.xianchang_bottomlayout);
        mXianchangContent = findViewById(R.id.xianchang_content);
        mXianchangSend = findViewById(R.id.xianchang_send);
        mRefreshLayout = findViewById(R.id.xianchang_refresh);
        mRecyclerView = findViewById(R.id.xianchang_recycler);
        mEmptyView = findViewById(R.id.empty_view);
        // The send button and the content text both open the popup with no parent, so they start a
        // top-level comment.
        mXianchangSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPopup(null);
            }
        });
        mXianchangContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPopup(null);
            }
        });
        mJYAdapter = new WenZhengJYCommentAdapter(null);
        mAdapter = new WenZhengCommentAdapter(getActivity());
        // Tapping a row opens the popup with that comment as the parent, so the post becomes a
        // reply; only the paged adapter gets this listener.
        mJYAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showCommentPopup(mJYAdapter.getItem(position));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is chosen once, so the mode stays fixed for the life of the view.
        mRecyclerView.setAdapter(TextUtils.isEmpty(mJYNewsId) ? mAdapter : mJYAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(mJYNewsId)) { //无新闻ID时不分页
                    // The unpaged mode has nothing more to fetch, so load-more is ended after 500
                    // ms and marked as having no more data.
                    mRefreshLayout.finishLoadMore(500);
                    mRefreshLayout.setNoMoreData(true);
                }else{
                    loadJYCommentList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(mJYNewsId)) {
                    getAllComments();
                }else{
                    loadJYCommentList(true);
                }
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // With this off, load-more cannot fire while the list is shorter than the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    private CommentPopup mCommentPopup;
    /**
     * Each call builds a new popup and stores it in mCommentPopup, so only the most recently shown
     * popup is dismissed when a post succeeds.
     */
    private void showCommentPopup(final CommentModel parentComment) {
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin((AppActivity) getActivity(), null);
            return;
        }
        mCommentPopup = new CommentPopup(getActivity(), parentComment);
        mCommentPopup.setOnCommentListener(new CommentPopup.OnCommentListener() {
            @Override
            public void onSend(String content) {
                // Login is checked again on send because the popup stays open, and the login state
                // can change while it is showing.
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(getAttachActivity(), null);
                    return;
                }
                // Whitespace-only input is rejected, and the trimmed text is what gets sent.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    toast("请输入评论内容");
                    return;
                }
                sendJYComment(parentComment, content.trim());
            }

            @Override
            public void onCancel() {
                mCommentPopup.dismiss();
            }
        });

        new XPopup.Builder(getActivity())
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .autoOpenSoftInput(true)
                .asCustom(mCommentPopup)
                .show();
    }

    @Override
    protected void initData() {
        // autoRefresh fires the onRefresh listener, so the first load follows the same mode branch
        // as a manual refresh.
        mRefreshLayout.autoRefresh();
    }
    /**
     * Loads every comment for mWenzhengId in one GET request and replaces the adapter contents on
     * success.
     */
    private void getAllComments(){
        EasyHttp.get(this)
                .api(new YTSKWenZhengCommentListApi().setItemid(mWenzhengId))
                .request(new HttpCallback<JDHttpData<List<WenZhengCommentEntity>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDHttpData<List<WenZhengCommentEntity>> result) {
                        super.onSucceed(result);
                        mRefreshLayout.finishRefresh();
                        // The whole list arrives in one response, so paging is closed right after
                        // each refresh.
                        mRefreshLayout.setNoMoreData(true);
                        mAdapter.setData(result.getData());
                        mEmptyView.setVisibility(mAdapter.getData().size()>0?View.GONE:View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh();
                        // On failure the previous rows stay, and the empty view appears only if
                        // nothing was loaded before.
                        mEmptyView.setVisibility(mAdapter.getData().size()>0?View.GONE:View.VISIBLE);
                    }
                });
    }
    /**
     * On refresh the cursor is 0. On load-more it is the id of the last row shown; for example, if
     * the last row has comment id 857, the request asks for comments after 857. An empty adapter
     * also gives 0.
     */
    private void loadJYCommentList(final boolean isRefresh) {
        int lastOrder = 0;
        if (!isRefresh) {
            if (mJYAdapter.getData().size() > 0) {
                CommentModel lastItem = mJYAdapter.getItem(mJYAdapter.getData().size() - 1);
                lastOrder = lastItem.getCommentId();
            }
        }

        // A page size of 1000 is also the threshold that decides below whether more pages may
        // exist.
        EasyHttp.post(this)
                .api(new CommentListApi()
                        .setNewsId(mJYNewsId)
                        .setPageSize(1000)
                        .setShowActive(1)
                        .setLastOrder(lastOrder))
                .request(new HttpCallback<JYHttpData<List<CommentModel>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<CommentModel>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            // Refresh replaces the rows and load-more appends them; each finishes
                            // only its own animation.
                            if (isRefresh) {
                                mJYAdapter.replaceData(result.getResult().getData());
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mJYAdapter.addData(result.getResult().getData());
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // A full page of 1000 leaves load-more enabled; for example, 300 rows
                            // means the server had fewer than a page left, so paging stops.
                            mRefreshLayout.setNoMoreData(result.getResult().getData().size() >= 1000 ? false : true);
                        } else if (isRefresh) {
                            mRefreshLayout.finishRefresh(true);
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                        mEmptyView.setVisibility(mJYAdapter.getData().size()>0?View.GONE:View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Failure ends the matching animation as unsuccessful and leaves the
                        // loaded rows in place.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                        // The empty view follows whatever rows are still held after the failed
                        // request.
                        mEmptyView.setVisibility(mJYAdapter.getData().size()>0?View.GONE:View.VISIBLE);
                    }
                });
    }

    /**
     * 发表评论
     */
    private void sendJYComment(final CommentModel parentComment, String commentText){
        // The text is checked against the dirty-word list before any network call, and the popup
        // stays open so the user can edit it.
        if(DirtyWordUtil.isDirtyWord(commentText)){
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }
        // Posts to mJYNewsId; the parent id is the tapped comment's id, or 0 for a top-level
        // comment.
        EasyHttp.post(this)
                .api(new AddCommentApi()
                        .setNewsId(mJYNewsId)
                        .setParentId(parentComment != null ? parentComment.getCommentId() : 0)
                        .setContent(commentText))
                .request(new HttpCallback<JYHttpData<Void>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<Void> data) {
                        super.onSucceed(data);
                        // The toast says the comment awaits review, and the list is not reloaded
                        // here, so the new comment appears only after a later refresh if approved.
                        toast("已提交，请等待审核...");
                        if(mCommentPopup != null) {
                            mCommentPopup.dismiss();
                        }
                        // Sends an analytics event carrying the news id and title, with a null
                        // title sent as an empty string; any exception is only printed, so it
                        // cannot undo the successful post.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", mJYNewsId);
                            jsonObject.put("newsTitle", mTitle == null ? "" : mTitle);
                            STConstants.getInstance().submitEvent(8, "新闻分享", getClass().getName(), jsonObject, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
