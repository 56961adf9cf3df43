/*
 * Shows a paged list of questions fetched from a remote JSON endpoint inside a pull-to-refresh
 * layout, and opens a question's detail screen when one is tapped. Pull-to-refresh and load-more
 * both go through getQuestions, and refreshState records which one is in flight so the shared
 * response handler knows whether to replace or append items and which indicator to finish.
 * Questions whose isopen flag is not 1 first show a password dialog, and checkPwd must return
 * status 1 before the detail screen opens. initData wires the refresh listeners and the adapter
 * before it triggers the first refresh, so the views must already be bound.
 */
package com.talratix.ytnews.ui.livehood;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.MsQuestionList;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.questiondetail.QuestionDetailActivity;
import com.talratix.ytnews.view.PasswordInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionsFragment extends BaseFragment {

    @BindView(R.id.question_ask)
    Button questionAsk;
    @BindView(R.id.question_query)
    Button questionQuery;
    @BindView(R.id.questions_recycler)
    RecyclerView questionsRecycler;
    @BindView(R.id.questions_refresh)
    SmartRefreshLayout questionsRefresh;
    /**
     * Starts with null data; setNewData fills it on refresh and addData grows it on load-more.
     */
    QuestionAdapter questionAdapter;

    /**
     * Number of pages loaded so far; a request asks for page + 1, so 0 means the server's first
     * page, and the count only advances on a status-1 response.
     */
    int page = 0;
    /**
     * Holds page as it was before a pull-to-refresh, so a failed refresh can restore it and
     * load-more keeps following the list still on screen.
     */
    int prevPage = 0;
    /**
     * 0 when idle, 1 while a pull-to-refresh request runs, 2 while a load-more request runs; the
     * listeners start a request only from 0, so at most one runs at a time.
     */
    int refreshState = 0;

    @Override
    protected void initData() {
        // Listeners are set before autoRefresh, so the refresh it triggers reaches onRefresh and
        // issues the first request.
        initRefreshLayout();
        initRecyclerView();
        questionsRefresh.autoRefresh();
    }

    private void initRecyclerView() {
        questionAdapter = new QuestionAdapter(null);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsQuestionList data = questionAdapter.getItem(position);
                // Only an item with isopen equal to 1 opens directly; any other value asks for a
                // password first.
                if (data != null && data.getIsopen() == 1) {
                    Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                    intent.putExtra("questionId", data.getId());
                    startActivity(intent);
                } else {
                    //未公开
                    key_Dialog(data.getId(), data.getAcode());
                }
            }
        });
        questionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionsRecycler.setAdapter(questionAdapter);
    }

    private void initRefreshLayout() {
        questionsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page to 0 makes the request ask for p=1; for example, after two pages
                // prevPage becomes 2 and page 0, and a successful response leaves page at 1.
                if (refreshState == 0) {
                    refreshState = 1;
                    prevPage = page;
                    page = 0;
                    getQuestions();
                } else if (refreshState == 2) {
                    // A load-more is still running, so this refresh is ended as failed at once
                    // instead of starting a second request; a repeated refresh while the state is
                    // 1 does nothing.
                    refreshlayout.finishRefresh(false);
                }
            }
        });
        questionsRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more leaves page unchanged, so after one loaded page it requests p=2.
                if (refreshState == 0) {
                    refreshState = 2;
                    getQuestions();
                } else if (refreshState == 1) {
                    // A refresh is running, so this load-more is ended as failed rather than
                    // racing it.
                    refreshlayout.finishLoadMore(false);
                }
            }
        });
    }

    private void getQuestions() {
        // Keyword and did filters are sent empty and pages hold 20 items; only the first page
        // falls back to cached data when the request fails. The stream is cut off when the
        // fragment's view is destroyed, and results are handled on the main thread.
        OkGo.<BaseResponse<List<MsQuestionList>>>get("http://ms.livehood.example/V10/jdtt/getQuestionList")
                .params("keywords", "")
                .params("did", "")
                .params("p", page + 1)
                .params("pageSize", 20)
                .cacheMode(page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MsQuestionList>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<MsQuestionList>>>())
                .compose(this.<BaseResponse<List<MsQuestionList>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsQuestionList>>>() {


                    @Override
                    public void onSubscribe(Disposable d) {               }

                    @Override
                    public void onNext(BaseResponse<List<MsQuestionList>> listResponse) {
                        // Any status other than 1 takes the same path as a network error.
                        if (listResponse.status == 1) {
                            // page advances before the state check, so both refresh and load-more
                            // count the page just received.
                            page++;
                            if (refreshState == 1) {
                                questionsRefresh.finishRefresh(true);
                                questionAdapter.setNewData(listResponse.data);
                            } else if (refreshState == 2) {
                                questionAdapter.addData(listResponse.data);
                                questionsRefresh.finishLoadMore(true);
                            }

                            // A page shorter than 20, or no data, means the server has nothing
                            // more, so load-more is disabled; for example, 13 items stops it,
                            // while exactly 20 allows another request.
                            if (listResponse.data == null || listResponse.data.size() < 20) {
                                questionsRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // Reset only after the data is applied, so gestures arriving in the
                            // meantime are turned away by the listeners.
                            refreshState = 0;
                        } else {
                            onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onFinishload();
                    }

                    @Override
                    public void onComplete() {    }
                });
    }

    /**
     * Shared failure path: a failed refresh restores the page count saved in onRefresh, while a
     * failed load-more needs no rollback because page was never advanced.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            page = prevPage;
            questionsRefresh.finishRefresh(false);
        } else if (refreshState == 2) {
            questionsRefresh.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @OnClick({R.id.question_ask, R.id.question_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_ask:
                ActivityUtils.startActivity(AskDeptActivity.class);
                break;
            case R.id.question_query:
                ActivityUtils.startActivity(QuestionResultActivity.class);
                break;
        }
    }

    /**
     * Builds a password dialog for a closed question, titled with its acode; confirming reads and
     * clears the entered text, dismisses the dialog and passes the key to checkPwd, while
     * cancelling only clears and dismisses.
     */
    private void key_Dialog(final String questionId,final String acode) {
        View content = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_pwd, null);
        TextView title= content.findViewById(R.id.title);
        title.setText("问题编号："+acode);
        final Dialog dialog = new Dialog(getContext(), R.style.PasswordDialogStyle);
        dialog.setContentView(content);
        final PasswordInputView passwordInputView = (PasswordInputView) content.findViewById(R.id.again_paypswd_pet);
        TextView positiveButton = (TextView) content.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) content.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = passwordInputView.getText().toString();
                passwordInputView.getText().clear();
                dialog.dismiss();
                checkPwd(questionId,key);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInputView.getText().clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the question id and typed password; a progress HUD shows from subscription until a
     * result or error arrives, only status 1 opens the detail screen, and any other status toasts
     * the server's info text.
     */
    private void checkPwd(final String questionId, String key){
        OkGo.<SimpleResponse>post("https://ms.livehood.example/V10/jdtt/checkPwd")
                .params("aid", questionId)
                .params("password", key)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("验证中...");
                    }

                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        dismissProgressHUD();
                        if (simpleResponse.status == 1) {
                            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                            intent.putExtra("questionId", questionId);
                            startActivity(intent);
                        } else {
                            ToastUtils.showLong(simpleResponse.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Left empty; the bound views are set up in initData instead.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_questions;
    }


}
