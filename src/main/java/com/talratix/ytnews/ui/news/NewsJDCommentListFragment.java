/*
 * Shows a paged list of comments for one news item and lets a logged-in user post a top-level
 * comment or a reply. newInstance packs the news item and display options into arguments, initView
 * reads them back and wires the adapter and refresh listeners, and initData loads the first page.
 * Pages are fetched by the id of the last loaded comment, so a refresh starts again from id 0 and
 * load-more continues after the adapter's last item. Posting runs from the reply button or the
 * bottom comment view, through the popup, to sendComment, which on success also reports to the
 * task, analytics and statistics helpers.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentListByLastIdApi;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentSaveApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.adapter.JDCommentAdapter;
import com.talratix.ytnews.util.DirtyWordUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.JDCommentPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *    desc   : 评论列表
 */
public class NewsJDCommentListFragment extends AppFragment<AppActivity> {

    /**
     * Passed to the adapter together with showIpAddress; read from the arguments in initView,
     * defaulting to 0.
     */
    private int mType;
    private String mNewsId;
    private String mNewsJsonUrl;
    private boolean showIpAddress;
    /**
     * Full news item, used for the title, URLs, channel and media link of a posted comment, so it
     * must be non-null whenever sendComment runs.
     */
    private NewsListItemJson mNewsListItemJson;

    private View mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RoundTextView mCommentView;
    private JDCommentAdapter mCommentAdapter;
    /**
     * Holds only the most recently shown popup; each showCommentPopup call replaces it, and it is
     * dismissed after a successful send or on cancel.
     */
    private JDCommentPopup mCommentPopup;

    /**
     * The id and JSON URL are read from the item before anything else, so newsListItemJson must
     * not be null; the whole item is also stored as a Serializable argument.
     */
    public static NewsJDCommentListFragment newInstance(NewsListItemJson newsListItemJson, int type, boolean showIpAddress) {
        String newsId = newsListItemJson.getNewsId();
        String newsJsonUrl = newsListItemJson.getJsonUrl();
        Bundle bundle = new Bundle();
        bundle.putString("news_id", newsId);
        bundle.putString("news_json_url", newsJsonUrl);
        bundle.putInt("type", type);
        bundle.putBoolean("showIpAddress", showIpAddress);
        bundle.putSerializable("news_list_item_json", newsListItemJson);
        NewsJDCommentListFragment newsJDCommentListFragment = new NewsJDCommentListFragment();
        newsJDCommentListFragment.setArguments(bundle);
        return newsJDCommentListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_comments;
    }

    @Override
    protected void initView() {
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or be given the same argument keys.
        mType = getArguments().getInt("type", 0);
        mNewsId = getArguments().getString("news_id");
        mNewsJsonUrl = getArguments().getString("news_json_url");
        showIpAddress = getArguments().getBoolean("showIpAddress");
        mNewsListItemJson = (NewsListItemJson) getArguments().getSerializable("news_list_item_json");

        mEmptyView = findViewById(R.id.empty_view);
        mRefreshLayout = findViewById(R.id.comment_refresh);
        mRecyclerView = findViewById(R.id.comment_recycler);
        mCommentView = findViewById(R.id.news_comment);
        mCommentAdapter = new JDCommentAdapter(getActivity(), mType, showIpAddress);

        // A reply button opens the popup with that row's comment as the parent, so the sent
        // comment carries that comment's id as its target.
        mCommentAdapter.setOnChildClickListener(R.id.item_comment_reply, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                showCommentPopup(mCommentAdapter.getItem(position));
            }
        });

        mRecyclerView.setAdapter(mCommentAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 加载评论列表
                loadCommentList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载评论列表
                loadCommentList(false);
            }
        });

        // A click on the bottom comment view reaches onClick, which opens the popup with no
        // parent, making a top-level comment.
        setOnClickListener(mCommentView);
    }

    @Override
    protected void initData() {
        // 加载评论列表
        loadCommentList(true);
    }

    @Override
    public void onClick(View v) {
        if (v == mCommentView) {
            showCommentPopup(null);
        }
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList(boolean isRefresh) {
        // Example: with 20 comments loaded and the last one having id 531, load-more sends 531; a
        // refresh, or load-more on an empty list, sends 0 to fetch the first page.
        int lastId = 0;
        if (isRefresh || mCommentAdapter.getCount() <= 0) {
            lastId = 0;
        } else {
            lastId = mCommentAdapter.getItem(mCommentAdapter.getCount() - 1).getId();
        }
        EasyHttp.post(this)
                .api(new JDCommentListByLastIdApi()
                        .setTargetId(mNewsId)
                        .setPageSize(20)
                        .setLastCommentsId(lastId))
                .request(new HttpCallback<JDCommentHttpData<List<JDCommentListItemEntity>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDCommentHttpData<List<JDCommentListItemEntity>> result) {
                        // Every page finishes the refresh state and updates the empty view. A null
                        // page counts as empty; an empty refresh clears the list.
                        List<JDCommentListItemEntity> data = result.getData() != null ? result.getData() : new ArrayList<>();
                        {
                            if (isRefresh) {
                                mCommentAdapter.setData(data);
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                if (!data.isEmpty()) {
                                    mCommentAdapter.addData(data);
                                }
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // A page shorter than the requested 20 marks the end; a full final
                            // page still allows one more load-more, which returns nothing and then
                            // sets the flag.
                            mRefreshLayout.setNoMoreData(data.size() < 20);
                            mEmptyView.setVisibility(mCommentAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the list and the no-more flag are left as they were; only the
                        // matching refresh or load-more indicator is ended, marked unsuccessful.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    private void showCommentPopup(JDCommentListItemEntity parentComment) {
        // When not logged in the user is sent to login and no popup opens; onSend checks again
        // before sending.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin(((AppActivity)getActivity()), null);
            return;
        }
        // A new popup is built on every call; a null parentComment means a top-level comment.
        mCommentPopup = new JDCommentPopup(getActivity(), parentComment);
        mCommentPopup.setOnCommentListener(new JDCommentPopup.OnCommentListener() {
            @Override
            public void onSend(String commentText) {
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(getAttachActivity(), null);
                    return;
                }
                // Null, empty or whitespace-only text is refused with a toast; only the trimmed
                // text is sent.
                if (TextUtils.isEmpty(commentText) || TextUtils.isEmpty(commentText.trim())) {
                    toast("请输入评论内容");
                    return;
                }
                // 调用发布评论接口
                sendComment(parentComment, commentText.trim());
            }

            @Override
            public void onCancel() {
                // 取消评论
                mCommentPopup.dismiss();
            }
        });
        // 弹出
        new XPopup.Builder(getActivity()).popupAnimation(PopupAnimation.TranslateFromBottom)
                .autoOpenSoftInput(true)
                .asCustom(mCommentPopup)
                .show();
    }

    /**
     * 评论
     */
    private void sendComment(JDCommentListItemEntity parentReply, String commentText) {
        // The word check runs before any request, so rejected text is never sent and the popup
        // stays open for editing.
        if (DirtyWordUtil.isDirtyWord(commentText)) {
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }
        JDCommentListItemEntity.NewsExtraData newsExtraData = new JDCommentListItemEntity.NewsExtraData();
        newsExtraData.setNewsId(mNewsId);
        newsExtraData.setTitle(mNewsListItemJson.getTitle());
        newsExtraData.setJsonUrl(mNewsJsonUrl);
        newsExtraData.setChannelId(String.valueOf(mNewsListItemJson.getChannelId()));
        newsExtraData.setChannelName(mNewsListItemJson.getChannelName());
        newsExtraData.setSlowLiveUrl(mNewsListItemJson.getClobs().getVideoOrAudio());
        EasyHttp.post(this)
                .api(new JDCommentSaveApi()
                .setTargetId(mNewsId)
                .setTargetType(1) // 1 新闻
                .setTargetUrl(mNewsListItemJson.getWwwUrl())
                .setTargetTitle(mNewsListItemJson.getTitle())
                .setToCommentId(String.valueOf(parentReply == null ? 0 : parentReply.getId()))
                .setContent(commentText)
                .setExtraData(GsonFactory.getSingletonGson().toJson(newsExtraData)))
                .request(new HttpCallback<JDCommentHttpData<Void>>(this) {

                    @Override
                    public void onSucceed(JDCommentHttpData<Void> result) {
                        super.onSucceed(result);
                        // Success means the comment was submitted for review; the list is not
                        // reloaded, so the new comment does not show here yet.
                        toast("已提交，请等待审核...");
                        mCommentPopup.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsId);
                        bundle.putString("action", "comment");
                        // Reports the comment to the JFConstants task helper under its task key,
                        // with the flags and null argument passed as they stand.
                        JFConstants.doTask(NewsJDCommentListFragment.this, "CAN_YU_XIN_WEN_PING_LUN",false, true,null);

                        UMengUtils.sendNewsOptions(getContext(), mNewsListItemJson, "comment", null, commentText);

                        // The statistics event is sent last and inside try, so a failure while
                        // building its JSON does not affect the toast, the dismissal or the
                        // earlier reports.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", mNewsId);
                            jsonObject.put("newsTitle", mNewsListItemJson.getTitle());
                            STConstants.getInstance().submitEvent(8, "新闻评论", getAttachActivity().getLocalClassName(), jsonObject, null);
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
