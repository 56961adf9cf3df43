/*
 * Shows a paged list of comments for one news item and lets a logged-in user post a comment or a
 * reply. newInstance stores the arguments, initView restores them and wires the adapter and
 * refresh layout, and initData loads the first page. Refresh and load-more both go through
 * loadCommentList, which uses the last shown comment's id as a cursor and requests pages of 20.
 * Tapping the comment box or a row's reply button opens a bottom CommentPopup, and its send action
 * ends in sendComment. On success sendComment dismisses the popup kept in mCommentPopup and
 * reports the comment to the points, UMeng and stats helpers.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jyhttp.api.AddCommentApi;
import com.talratix.ytnews.http.jyhttp.api.CommentListApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.adapter.CommentAdapter;
import com.talratix.ytnews.util.DirtyWordUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.CommentPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class NewsCommentListFragment extends AppFragment<AppActivity> {
    private View mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private CommentAdapter mCommentAdapter;
    private RoundTextView mCommentView;

    /**
     * Holds the most recently opened popup so onCancel and the send success callback can dismiss
     * it; each new popup replaces the reference.
     */
    private CommentPopup mCommentPopup;

    private String mNewsId;
    private String mNewsJsonUrl;
    /**
     * Read from the arguments and only passed on to CommentAdapter in this class.
     */
    private int mType;
    private boolean showIpAddress;

    private NewsListItemJson mNewsListItemJson;

    /**
     * The item and its id and url go into the arguments rather than fields, so initView can
     * restore them when the system recreates the fragment; a null item throws at getNewsId.
     */
    public static NewsCommentListFragment newInstance(NewsListItemJson newsListItem,int type,boolean showIpAddress) {
        NewsCommentListFragment fragment = new NewsCommentListFragment();
        String newsId = newsListItem.getNewsId();
        String newsJsonUrl = newsListItem.getJsonUrl();
        Bundle bundle = new Bundle();
        bundle.putString("news_id",newsId);
        bundle.putString("news_json_url",newsJsonUrl);
        bundle.putInt("type",type);
        bundle.putBoolean("showIpAddress",showIpAddress);
        bundle.putSerializable("news_list_item_json",newsListItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_comments;
    }

    @Override
    protected void initView() {
        // getArguments() is null unless the fragment was built by newInstance, in which case this
        // line throws.
        mType = getArguments().getInt("type",0);
        mNewsId = getArguments().getString("news_id");
        mNewsJsonUrl = getArguments().getString("news_json_url");
        showIpAddress = getArguments().getBoolean("showIpAddress");
        mNewsListItemJson = (NewsListItemJson) getArguments().getSerializable("news_list_item_json");

        mEmptyView = findViewById(R.id.empty_view);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.comment_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.comment_recycler);
        mCommentView = findViewById(R.id.news_comment);

        mCommentAdapter = new CommentAdapter(getActivity(),mType,showIpAddress);

        // The reply button passes that row's comment, so the popup and the later request treat it
        // as the parent.
        mCommentAdapter.setOnChildClickListener(R.id.item_comment_reply,new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                showCommentPopup(mCommentAdapter.getItem(position));

            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);
        // Pull-down reloads the list from the start, and pull-up appends the next page after the
        // last shown comment.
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

        setOnClickListener(mCommentView);
    }

    @Override
    protected void initData() {
        loadCommentList(true);
    }

    @Override
    public void onClick(View view) {
        if (view==mCommentView){
            // A null comment means a top-level comment, sent with parent id 0.
            showCommentPopup(null);
        }
    }

    /**
     * 发表评论
     * @param comment
     */
    private void showCommentPopup(CommentModel comment) {
        // Users who are not logged in go to the login page and no popup is built.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin((AppActivity) getActivity(),null);
            return;
        }
        mCommentPopup = new CommentPopup(getActivity(),comment);
        mCommentPopup.setOnCommentListener(new CommentPopup.OnCommentListener() {
            @Override
            public void onSend(String content) {
                // Login is checked again at send time, so a logout while the popup is open still
                // leads to login instead of a request.
                if (!JDUCUserUtil.getInstance().isLogin()) {
                    JumpUtil.jumpToLogin(getAttachActivity(),null);
                    return;
                }
                // Whitespace-only text counts as empty: "  " trims to "" and shows the toast,
                // while " hi " is sent as "hi".
                if (TextUtils.isEmpty(content)||TextUtils.isEmpty(content.trim())){
                    toast("请输入评论内容");
                    return;
                }
                sendComment(comment,content.trim());
            }

            @Override
            public void onCancel() {

                mCommentPopup.dismiss();
            }
        });
        // The popup slides up from the bottom and opens the soft keyboard at once.
        new XPopup.Builder(getActivity())
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .autoOpenSoftInput(true)
                .asCustom(mCommentPopup).show();
    }

    /**
     * 加载评论
     *
     * @param refresh true为刷新，false为加载更多
     */
    private void loadCommentList(boolean refresh) {
        // id stays 0 for a refresh or an empty list; otherwise it is the last row's comment id,
        // e.g. rows ending with comment 1057 send lastOrder 1057.
        long id = 0;
        if (!refresh && mCommentAdapter.getCount() > 0) {
            CommentModel comment = mCommentAdapter.getItem(mCommentAdapter.getCount() - 1);
            id = comment.getCommentId();
        }
        EasyHttp.post(this)
                .api(new CommentListApi().setNewsId(mNewsId).setPageSize(20).setShowActive(1).setLastOrder((int) id))
                .request(new HttpCallback<JYHttpData<List<CommentModel>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<CommentModel>> result) {
                        // Only when both the result and its data are present is the list changed
                        // and the refresh or load-more state finished.
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            if (refresh) {
                                mCommentAdapter.setData(result.getResult().getData());
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mCommentAdapter.addData(result.getResult().getData());
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // A page shorter than the requested 20 turns off further load-more: 20
                            // rows keep it on, 7 turn it off, and a last page of exactly 20 costs
                            // one more request.
                            mRefreshLayout.setNoMoreData(result.getResult().getData().size() < 20);
                            // The empty view depends on the whole adapter, so a load-more
                            // returning nothing still hides it when earlier rows exist.
                            mEmptyView.setVisibility(mCommentAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The matching indicator finishes as failed so its spinner stops; rows
                        // already shown are kept.
                        super.onFail(e);
                        if (refresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 发送评论
     * @param comment
     * @param content
     */
    private void sendComment(CommentModel comment, String content){
        //屏蔽词拦截
        if(DirtyWordUtil.isDirtyWord(content)){
            // The popup stays open here, so the user can edit the rejected text.
            toast("评论失败：评论内容包含不文明词语！");
            return;
        }
        // A null comment sends parent id 0; a reply sends the id of the comment it answers.
        EasyHttp.post(this)
                .api(new AddCommentApi().setNewsId(mNewsId)
                        .setParentId(comment == null ? 0 : comment.getCommentId())
                        .setContent(content))
                .request(new HttpCallback<JYHttpData<Void>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<Void> result) {
                        super.onSucceed(result);
                        // The popup is dismissed only on success, so after a failed request the
                        // typed text is still there.
                        toast("已提交，请等待审核...");
                        mCommentPopup.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("newsid",mNewsId);
                        bundle.putString("action","comment");
                        JFConstants.doTask(NewsCommentListFragment.this,"CAN_YU_XIN_WEN_PING_LUN",false,true,null);
                        //UMEnents
                        UMengUtils.sendNewsOptions(getContext(),mNewsListItemJson,"comment",null,content);

                        // The stats event sits in its own try, so a JSON or stats error is only
                        // printed and does not undo the toast, dismissal and reports done above.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId", mNewsId);
                            jsonObject.put("newsTitle", mNewsListItemJson.getTitle());
                            // Event code 8 is sent with the news id and title, tagged with the
                            // hosting Activity's class name.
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
