/*
 * Shows a paged, pull-to-refresh list of questions, optionally for one department given by did.
 * With a nonzero did the list header shows department totals fetched once through MsDepartInfoApi.
 * With did 0 it shows two buttons that open mini-program pages through JumpUtil. initData starts a
 * refresh whose listener resets page and calls getQuestions, and load-more calls the same method.
 * The page field is shared by the listener and the request callbacks: it picks the page to request
 * and whether results replace or extend the adapter data.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.MsAllQuestionsApi;
import com.talratix.ytnews.http.jdhttp.api.MsDepartInfoApi;
import com.talratix.ytnews.http.jdhttp.model.JDMSHttpData;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsQuestion;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.livehood.talratix.adapter.QuestionAdapter;
import com.talratix.ytnews.util.JumpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class QuestionsFragment extends AppFragment<HomeActivity> {

    /**
     * did travels in the fragment arguments so it is read back in onCreate; 0 means no department.
     */
    public static QuestionsFragment newInstance(int did) {
        Bundle bundle = new Bundle();
        bundle.putInt("did", did);
        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int mDid;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private QuestionAdapter mQuestionAdapter;
    private View mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_questions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, which holds when the fragment is built through
        // newInstance.
        mDid = getArguments().getInt("did", 0);
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.questions_refresh);
        mRecycler = findViewById(R.id.questions_recycler);
        // The adapter starts with no items; rows arrive from getQuestions.
        mQuestionAdapter = new QuestionAdapter(null);
        if (mDid != 0) {
            // The department header is inflated before its data arrives; getDepartInfo fills it in
            // asynchronously.
            mHeaderView = getLayoutInflater().inflate(R.layout.jd_header_departinfo, null);
            mQuestionAdapter.addHeaderView(mHeaderView);
            getDepartInfo();
        } else {
            mHeaderView = getLayoutInflater().inflate(R.layout.jd_header_livehood_ask, null);
            mHeaderView.findViewById(R.id.livehood_woyaotiwen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a fresh jump config that names a mini-program page as the
                    // target; the in-app and link configs stay empty.
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("app_function");
                    config.setSchemeType("wxapp");
                    config.setTitle("我要提问");
                    config.setInappConfig("");
                    config.setLinkConfig("");
                    config.setWxappConfig("{\"wx_appid\":\"YOUR_WX_APP_ID\",\"wx_path\":\"/pages/question/postQuestion/postQuestion.html\"}");
                    JumpUtil.dealJump(config);
                }
            });
            mHeaderView.findViewById(R.id.livehood_jieguochaxun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatBallConfig config = new FloatBallConfig();
                    config.setEventType("click");
                    config.setMtlCode("0");
                    config.setSource("app_function");
                    config.setSchemeType("wxapp");
                    config.setTitle("结果查询");
                    config.setInappConfig("");
                    config.setLinkConfig("");
                    config.setWxappConfig("{\"wx_appid\":\"YOUR_WX_APP_ID\",\"wx_path\":\"/pages/home/searchQ/searchQ.html\"}");
                    JumpUtil.dealJump(config);
                }
            });

            mQuestionAdapter.addHeaderView(mHeaderView);
        }
        mRecycler.setAdapter(mQuestionAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getQuestions();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page and clears the no-more-data state, which
                // an earlier short page may have set and which would otherwise keep load-more off.
                page = 0;
                mRefreshLayout.setNoMoreData(false);
                getQuestions();
            }
        });
    }

    /**
     * Called only after a department info request succeeds; either argument being null makes it a
     * no-op. The rate and satisfaction values are shown with a percent sign appended.
     */
    private void refreshHeaderView(MsDepartInfoApi.Bean bean) {
        if (bean == null || mHeaderView == null) return;
        TextView total = mHeaderView.findViewById(R.id.depart_info_total);
        TextView huifulv = mHeaderView.findViewById(R.id.depart_info_huifulv);
        TextView manyidu = mHeaderView.findViewById(R.id.depart_info_manyidu);

        total.setText(String.valueOf(bean.getTotal()));
        huifulv.setText(bean.getHuifulv() + "%");
        manyidu.setText(bean.getManyidu() + "%");
    }

    @Override
    protected void initData() {
        // autoRefresh fires the onRefresh listener above, so the first page loads through the same
        // path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    private String mKeywords;

    /**
     * Number of pages loaded so far; 0 means none yet, so the next response replaces the adapter
     * data.
     */
    private int page;

    private void getDepartInfo() {
        // A failed request is ignored, and the header keeps whatever its layout shows by default.
        EasyHttp.get(this)
                .api(new MsDepartInfoApi(mDid))
                .request(new HttpCallback<JDMSHttpData<MsDepartInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(JDMSHttpData<MsDepartInfoApi.Bean> result) {
                        if (result != null) {
                            MsDepartInfoApi.Bean bean = result.getData();
                            if (bean != null) {
                                refreshHeaderView(bean);
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });

    }

    private void getQuestions() {
        // Requests the page after the last one loaded, 20 rows each: with page 0 it asks for page
        // 1, and after one success it asks for page 2.
        EasyHttp.get(this)
                .api(new MsAllQuestionsApi(mDid).setPage(page + 1).setSize(20))
                .request(new HttpCallback<JDMSHttpData<List<MsQuestion>>>(this) {

                    @Override
                    public void onSucceed(JDMSHttpData<List<MsQuestion>> data) {
                        super.onSucceed(data);
                        if (data.getData() != null) {
                            // page 0 means this answers a refresh, so the list is replaced and the
                            // refresh indicator is closed; otherwise rows are appended and
                            // load-more is closed.
                            if (page == 0) {
                                mQuestionAdapter.setNewData(data.getData());
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mQuestionAdapter.addData(data.getData());
                                mRefreshLayout.finishLoadMore(true);
                            }
                            // page advances only when data arrives, so after a failure or null
                            // data the next load-more asks for the same page again.
                            page += 1;
                            // A short page ends paging: 13 rows sets no-more-data, while exactly
                            // 20 leaves load-more on, and the next request may come back empty.
                            mRefreshLayout.setNoMoreData(data.getData().size() < 20);
                        } else {
                            // Null data still closes the active indicator, marked as failed, so
                            // the spinner does not hang.
                            if (page == 0) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // A failed request also closes whichever indicator page points to, leaving
                        // page unchanged.
                        if (page == 0) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                });
    }


}
