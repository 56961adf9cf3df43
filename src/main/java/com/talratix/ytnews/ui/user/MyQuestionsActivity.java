/*
 * Lists the signed-in user's questions page by page and opens QuestionDetailActivity when one is
 * tapped. A question that is not open first asks for a password. The refresh and load-more
 * listeners share refreshState to allow one request at a time. getQuestions derives the page
 * number from refreshState and page, and onFinishload is the common exit when a request fails. For
 * a question that is not open, key_Dialog collects the password and checkPwd opens the detail
 * screen only when the server returns status 1.
 */
package com.talratix.ytnews.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.MsQuestionList;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.questiondetail.QuestionDetailActivity;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.PasswordInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyQuestionsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dept_questions_recycler)
    RecyclerView deptQuestionsRecycler;
    @BindView(R.id.dept_questions_refresh)
    SmartRefreshLayout deptQuestionsRefresh;

    MyQuestionAdapter questionAdapter;
    /**
     * 0 means idle, 1 refresh in flight, 2 load-more in flight.
     */
    int refreshState = 0;//状态为未刷新
    /**
     * Number of the last page loaded successfully, counting from 1; it is 0 before the first
     * success.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deptquestions);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的民声");
        initRecyclerView();
        initRefreshLayout();
        // Shows the header and fires onRefresh, so the first page loads on open.
        deptQuestionsRefresh.autoRefresh();
    }

    private void initRecyclerView() {
        questionAdapter = new MyQuestionAdapter(null);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsQuestionList entity = questionAdapter.getItem(position);
                // isopen 1 opens the detail at once; any other value asks for the question's
                // password first.
                if (entity != null && entity.getIsopen() == 1) {
                    Intent intent = new Intent(MyQuestionsActivity.this, QuestionDetailActivity.class);
                    intent.putExtra("questionId", entity.getId());
                    startActivity(intent);
                } else {
                    key_Dialog(entity.getId(), entity.getAcode());
                }
            }
        });

        deptQuestionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        deptQuestionsRecycler.setAdapter(questionAdapter);
    }

    private void initRefreshLayout() {
        deptQuestionsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle; during a load-more it closes the header at
                // once.
                if (refreshState == 0) {
                    refreshState = 1;
                    getQuestions();
                } else if (refreshState == 2) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });


        deptQuestionsRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more starts only when idle; during a refresh it closes the footer at
                // once.
                if (refreshState == 0) {
                    refreshState = 2;
                    getQuestions();
                } else if (refreshState == 1) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void getQuestions() {
        // Without a user only a toast is shown, and the running gesture is failed so the user can
        // retry.
        if (UserUtils.getUser() == null) {
            ToastUtils.showLong("登录信息已过期，请重新登录");
            onFinishload();
        } else {
            // Refresh asks for page 1 and load-more for page + 1; after pages 1 and 2, page is 2
            // and p is 3. pageSize 20 matches the end-of-list check in onNext.
            // REQUEST_FAILED_READ_CACHE lets OkGo fall back to a cached response when the network
            // call fails.
            GetRequest<BaseResponse<List<MsQuestionList>>> request = OkGo.<BaseResponse<List<MsQuestionList>>>get("http://ms.newsapp.example/V10/jdtt/myQuestionList")
                    .params("mid", UserUtils.getUser().getMid())
                    .params("p", refreshState == 1 ? 1 : page + 1)
                    .params("pageSize", 20)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .converter(new JsonConvert<BaseResponse<List<MsQuestionList>>>() {
                    });
            Observable<BaseResponse<List<MsQuestionList>>> observable = request.adapt(new ObservableBody<>());
            observable.compose(bindUntilEvent(ActivityEvent.DESTROY))//RxLifecycle管理生命周期
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<MsQuestionList>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<List<MsQuestionList>> response) {
                            if (response.status == 1) {
                                // page moves forward only on success, so a failed load-more asks
                                // for the same page again.
                                page = refreshState == 1 ? 1 : page + 1;
                                if (refreshState == 1) {
                                    deptQuestionsRefresh.finishRefresh(true);
                                    questionAdapter.setNewData(response.data);
                                } else if (refreshState == 2) {
                                    if (response.data != null) {
                                        questionAdapter.addData(response.data);
                                    }
                                    deptQuestionsRefresh.finishLoadMore(true);
                                }
                                // Fewer than 20 rows, or none, means the last page was reached;
                                // for example, 12 rows disables load-more.
                                if (response.data == null || response.data.size() < 20) {
                                    deptQuestionsRefresh.finishLoadMoreWithNoMoreData();
                                }
                                refreshState = 0;
                            } else {
                                // A non-success status only fails the gesture; unlike checkPwd, no
                                // message is shown.
                                onFinishload();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            onFinishload();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Closes whichever gesture is running as failed and returns to idle; when the state is already
     * 0 it only resets.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            deptQuestionsRefresh.finishRefresh(false);
        } else if (refreshState == 2) {
            deptQuestionsRefresh.finishLoadMore(false);
        }
        refreshState = 0;
    }

    /**
     * Builds the password dialog from dialog_pwd and titles it with the question's acode. Confirm
     * passes the typed text to checkPwd for questionId; both buttons clear the input and close the
     * dialog.
     */
    private void key_Dialog(final String questionId, String acode) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pwd, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("问题编号：" + acode);
        final Dialog dialog = new Dialog(this, R.style.PasswordDialogStyle);
        dialog.setContentView(view);
        final PasswordInputView passwordInputView = (PasswordInputView) view.findViewById(R.id.again_paypswd_pet);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared, so checkPwd still receives what
                // was typed.
                String psd1 = passwordInputView.getText().toString();
                passwordInputView.getText().clear();
                dialog.dismiss();
                checkPwd(questionId, psd1);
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

    //密码验证
    private void checkPwd(final String questionId, String psd1) {
        // Posts the question id and password. The progress HUD is shown on subscribe and dismissed
        // in both onNext and onError, so it never stays up after a result.
        PostRequest<SimpleResponse> request = OkGo.<SimpleResponse>post("https://ms.newsapp.example/V10/jdtt/checkPwd")
                .params("aid", questionId)
                .params("password", psd1)
                .converter(new JsonConvert<SimpleResponse>() {
                });
        Observable<SimpleResponse> observable = request.adapt(new ObservableBody<SimpleResponse>());
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))//RxLifecycle管理生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHUD("验证中...");
                    }

                    @Override
                    public void onNext(SimpleResponse response) {
                        dismissProgressHUD();
                        // Status 1 opens the detail for the same question id; otherwise the
                        // server's info text is shown.
                        if (response.status == 1) {
                            Intent intent = new Intent(MyQuestionsActivity.this, QuestionDetailActivity.class);
                            intent.putExtra("questionId", questionId);
                            startActivity(intent);
                        } else {
                            ToastUtils.showLong(response.info);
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
}
