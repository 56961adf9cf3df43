/*
 * Shows a paged list of user-center messages requested with message type 9. It uses the same
 * scheme of a 0-based loaded-page counter with refresh and load-more. Tapping a row picks one of
 * three paths. If extJson yields a non-empty authUrl, checkAuthUrl posts to it, puts the returned
 * token into the message URL through replaceOrAddTokenParam, marks the message read and opens the
 * URL in the browser activity. Without an authUrl but with a message URL, the message is marked
 * read and the URL opens directly. With neither extJson nor a URL, the detail screen opens for the
 * batch number.
 */
package com.talratix.ytnews.ui.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.demohttp.model.HttpData;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCAuthUrlApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageListApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCMessageReadApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.message.JDUCMessageListEntity;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.usercenter.activity.MessageDetailActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyMessageOfficeFragment extends AppFragment<MyMessageActivity> {

    private RecyclerView mMessageRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private MyMessageOfficeAdapter mAdapter;
    /**
     * Number of pages already loaded. Requests ask for mCurrentPage + 1, so 0 means the next
     * request is page 1.
     */
    private int mCurrentPage = 0;
    private int mPageSize = 20;

    public static MyMessageOfficeFragment newInstance() {
        Bundle args = new Bundle();
        MyMessageOfficeFragment fragment = new MyMessageOfficeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mMessageRecycler = findViewById(R.id.message_recycler);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes onSucceed replace the list rather than append to it.
                mCurrentPage = 0;
                getMyMessageOffice();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps the counter, so the next page is requested and appended.
                getMyMessageOffice();
            }
        });
        // Load-more is not offered while the rows do not fill the view.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mAdapter = new MyMessageOfficeAdapter(null);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getMyMessageOffice();
    }

    private void getMyMessageOffice() {
        EasyHttp.get(this)
                .api(
                        new JDUCMessageListApi()
                                .setMessageType(9)
                                .setSize(mPageSize)
                                .setCurrent(mCurrentPage + 1)
                )
                .request(new HttpCallback<JDUCHttpData<JDUCMessageListEntity>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<JDUCMessageListEntity> result) {
                        // Null data or null records finish both indicators as failed and leave the
                        // counter unchanged, so a retry asks for the same page.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            if (mCurrentPage == 0) {
                                mAdapter.setNewData(result.getData().getRecords());
                            } else {
                                mAdapter.addData(result.getData().getRecords());
                            }
                            // Advanced only after the records are applied.
                            mCurrentPage++;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh(false);
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the base error handling, both indicators stop as failed because
                        // this callback serves both refresh and load-more.
                        super.onFail(e);
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 消息已读
     */
    private void readMessage(String batchNo) {
        // Fire-and-forget: bound to the application lifecycle, with every callback left empty, so
        // the outcome never reaches the UI.
        EasyHttp.post(new ApplicationLifecycle())
                .api(new JDUCMessageReadApi().setBatchNo(batchNo))
                .request(new HttpCallback<JDUCHttpData<Void>>(null) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(JDUCHttpData<Void> result) {


                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Posts to the message's auth URL, and on a usable answer opens the target URL carrying the
     * returned token. The message is marked read only on that path.
     */
    private void checkAuthUrl(String authUrl, String batchNo, String targetUrl) {
        EasyHttp.post(this)
                .api(
                        new JDUCAuthUrlApi(authUrl)
                )
                .request(new OnHttpListener<HttpData<JDUCAuthUrlApi.Bean>>() {

                    @Override
                    public void onSucceed(HttpData<JDUCAuthUrlApi.Bean> result) {
                        // A success with null result or null data does nothing: no read request,
                        // no browser, no toast.
                        if (result != null && result.getData() != null) {
                            String token = result.getData().getToken();
                            // For example, a target of p?a=1 with token t becomes p?a=1&token=t.
                            String url = replaceOrAddTokenParam(targetUrl, token);
                            readMessage(batchNo);
                            X5BrowserActivity.start(getContext(), url);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // Network or parse failures show this toast; the message is not marked
                        // read.
                        toast("应用加载失败");
                    }

                });
    }

    /**
     * Rewrites the query string so it holds exactly the given token once, keeping the other
     * parameters in order. An empty or null url is returned unchanged.
     */
    private String replaceOrAddTokenParam(String url, String token) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 查找 ? 的位置
        int questionMarkIndex = url.indexOf('?');

        // 如果没有参数（没有 ?）
        if (questionMarkIndex == -1) {
            // For example, p becomes p?token=t.
            return url + "?token=" + token;
        }

        // 分割 URL
        String baseUrl = url.substring(0, questionMarkIndex);
        // Everything after the first '?'. For p? this is empty, and split gives a single empty
        // parameter.
        String queryString = url.substring(questionMarkIndex + 1);

        // 查找并替换或添加 token 参数
        StringBuilder newQueryString = new StringBuilder();
        boolean tokenFound = false;

        // String.split drops trailing empty strings, so p?a=1& is split into just a=1 and the
        // trailing '&' is lost.
        String[] params = queryString.split("&");
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            // Matches only a parameter named exactly token. A parameter such as mytoken=x is kept
            // as it is.
            if (param.startsWith("token=")) {
                // 替换现有的 token
                newQueryString.append("token=").append(token);
                tokenFound = true;
            } else {
                newQueryString.append(param);
            }

            // 添加 & 分隔符，除非是最后一个参数
            if (i < params.length - 1) {
                newQueryString.append("&");
            }
        }

        // 如果没有 token 参数，添加它
        if (!tokenFound) {
            // The length check stops a leading '&' when the query was empty. For example, p? gives
            // p?token=t, and p?a=1 gives p?a=1&token=t.
            if (newQueryString.length() > 0) {
                newQueryString.append("&").append("token=").append(token);
            } else {
                newQueryString.append("token=").append(token);
            }
        }

        // For example, p?a=1&token=old with token t gives p?a=1&token=t.
        return baseUrl + "?" + newQueryString.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_message_system;
    }

    /**
     * Binds each message record to a row and decides on tap whether to authorise, open a URL or
     * open the detail screen.
     */
    private class MyMessageOfficeAdapter extends BaseQuickAdapter<JDUCMessageListEntity.RecordsDTO, BaseViewHolder> {

        public MyMessageOfficeAdapter(List<JDUCMessageListEntity.RecordsDTO> data) {
            super(R.layout.jd_item_sys_message, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, JDUCMessageListEntity.RecordsDTO bean) {
            helper.setText(R.id.item_time, bean.getMessageCreateTime());
            helper.setText(R.id.item_title, bean.getMessageTitle());
            helper.setText(R.id.item_content, bean.getMessageContent());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When extJson is present, authUrl is read from it. If no authUrl is found,
                    // the tap falls back to the message URL.
                    if (bean.getExtJson() != null) {
                        try {
                            String authUrl = null;
                            if (bean.getExtJson() instanceof String) {
                                // A JSON string is parsed, and optString gives an empty string
                                // when the key is absent, which sends the tap to the fallback
                                // branch.
                                authUrl = new JSONObject((String) bean.getExtJson()).optString("authUrl");
                            } else if (bean.getExtJson() instanceof Map) {
                                // A Map value is read directly. Any other extJson type leaves
                                // authUrl null.
                                authUrl = (String) ((Map) bean.getExtJson()).get("authUrl");
                            }

                            if (!TextUtils.isEmpty(authUrl)) {
                                checkAuthUrl(authUrl, bean.getBatchNo(), bean.getMessageUrl());
                            } else {
                                // With extJson present but neither an authUrl nor a message URL,
                                // the tap does nothing, and the detail screen is not opened on
                                // this path.
                                if (bean.getMessageUrl() != null) {
                                    readMessage(bean.getBatchNo());
                                    X5BrowserActivity.start(mContext, bean.getMessageUrl());
                                }
                            }
                        } catch (Exception e) {
                            // A malformed JSON string or a non-String authUrl in the map ends up
                            // here, and the tap does nothing further.
                            e.printStackTrace();
                        }
                    } else if (bean.getMessageUrl() != null) {
                        readMessage(bean.getBatchNo());
                        X5BrowserActivity.start(mContext, bean.getMessageUrl());
                    } else {
                        // Reached only when extJson is null and there is no message URL.
                        MessageDetailActivity.start(mContext, bean.getBatchNo());
                    }
                }
            });
            // Loads the message icon into the row's image view on every bind.
            GlideApp.with(mContext)
                    .load(bean.getIconUrl())
                    .into((ImageView)helper.getView(R.id.item_icon));
        }
    }


}
