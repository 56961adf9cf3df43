/*
 * Searches questions by keyword, shows the results as a paged list, and opens a detail screen when
 * an entry is tapped. A keyboard search action or a pull-down refresh restarts from the first
 * page. A pull-up loads the next page of 20. The listeners, getQuestions and onFinishload all read
 * and write refreshState, page and prevPage. This keeps one request in flight at a time and tells
 * each reply whether to replace the list or append to it. Entries not marked open ask for a
 * password first, and the server checks it before the detail screen opens.
 */
package com.talratix.ytnews.ui.livehood;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionResultActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.question_result_searchedit)
    EditText questionResultSearchedit;
    @BindView(R.id.question_result_searchclear)
    ImageButton clearButton;
    @BindView(R.id.question_result_recycler)
    RecyclerView questionResultRecycler;
    @BindView(R.id.question_result_refreshlayout)
    SmartRefreshLayout questionResultRefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionresult);
        initToolBar(toolbar, true, "");
        // The title reads "结果查询" (result query).
        toolbarTitle.setText("结果查询");

        questionResultSearchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text. It is hidden again when
                // the box is emptied, including by onViewClicked.
                if (TextUtils.isEmpty(questionResultSearchedit.getText())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        questionResultSearchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter key. Checking
                // ACTION_DOWN makes one Enter press act once rather than on both key down and key
                // up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                    keywords = questionResultSearchedit.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // autoRefresh goes through onRefreshLoadMore's onRefresh. That is where the
                    // page is reset and the request is sent, so this path and a pull-down behave
                    // the same.
                    questionResultRefreshlayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });


        questionResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty. The first successful refresh fills it through setNewData.
        questionAdapter = new QuestionAdapter(null);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsQuestionList q = questionAdapter.getItem(position);
                // Any isopen value other than 1 routes through the password dialog. Open entries
                // go straight to QuestionDetailActivity, passing the question id as the
                // "questionId" extra.
                if (q == null || q.getIsopen() != 1) {//0：未公开，需输入密码才可查看
                    key_Dialog(q.getId(), q.getAcode());
                } else {
                    Intent intent = new Intent(QuestionResultActivity.this, QuestionDetailActivity.class);
                    intent.putExtra("questionId", q.getId());
                    QuestionResultActivity.this.startActivity(intent);
                }
            }
        });
        questionResultRecycler.setAdapter(questionAdapter);

        questionResultRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Both gestures are refused while the box is empty. A toast shows "请输入搜索内容" (enter
                // search content), and the gesture ends as failed so its spinner stops.
                if (TextUtils.isEmpty(questionResultSearchedit.getText())) {
                    ToastUtils.showLong("请输入搜索内容");
                    refreshlayout.finishLoadMore(false);
                    return;
                }
                // A load-more starts only when idle. If another load-more is already running
                // (state 2), nothing happens here, and that request's reply ends the gesture.
                if (refreshState == 0) {
                    refreshState = 2;
                    getQuestions();
                } else if (refreshState == 1) {//正在刷新时，加载更多不可用
                    refreshlayout.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(questionResultSearchedit.getText())) {
                    ToastUtils.showLong("请输入搜索内容");
                    refreshlayout.finishRefresh(false);
                    return;
                }
                if (refreshState == 0) {
                    refreshState = 1;
                    // prevPage saves the current page so onFinishload can restore it if this
                    // refresh fails. Setting page to 0 makes the request ask for p=1. Keywords are
                    // read only here and in the search action, so a later load-more keeps the
                    // keywords of the last search even if the box has changed.
                    prevPage = page;
                    page = 0;
                    keywords = questionResultSearchedit.getText().toString();
                    getQuestions();

                } else if (refreshState == 2) {//正在加载更多时，刷新不可用
                    refreshlayout.finishRefresh(false);
                }
            }

        });
    }


    private QuestionAdapter questionAdapter;
    private String keywords;
    /**
     * 0 means idle, 1 means a refresh is in flight, and 2 means a load-more is in flight.
     */
    int refreshState = 0;
    /**
     * Counts pages loaded so far, and the request asks for page + 1. For example, after the first
     * page page is 1, so the next load-more sends p=2.
     */
    int page = 0;
    int prevPage = 0;

    private void getQuestions() {
        // Sends the 1-based page number with 20 rows per page. Only the first page uses
        // REQUEST_FAILED_READ_CACHE, so a failed network read can fall back to a cached first
        // page; later pages never use the cache. The network call runs on the io scheduler, and
        // the reply is handled on the main thread. The subscription is dropped when the activity
        // is destroyed.
        OkGo.<BaseResponse<List<MsQuestionList>>>get("http://ms.questions.example/V10/jdtt/getQuestionList")
                .params("keywords", keywords)
                .params("did", "")
                .params("p", page + 1)
                .params("pageSize", 20)
                .cacheMode(page == 0 ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MsQuestionList>>>() {
                })
                .adapt(new ObservableBody<BaseResponse<List<MsQuestionList>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsQuestionList>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<MsQuestionList>> baseResponse) {
                        // Only status 1 counts as success. Any other status is handled like a
                        // network error through onFinishload. page is increased only here, so a
                        // failed request does not skip a page.
                        if (baseResponse.status == 1) {
                            page++;
                            if (refreshState == 1) {
                                questionResultRefreshlayout.finishRefresh(true);
                                // A refresh replaces the whole list. A load-more appends to it.
                                questionAdapter.setNewData(baseResponse.data);
                            } else if (refreshState == 2) {
                                questionAdapter.addData(baseResponse.data);
                                questionResultRefreshlayout.finishLoadMore(true);
                            }
                            // A null list or fewer than 20 rows marks the last page. For example,
                            // 45 matches come back as 20, 20 and 5, and the third reply turns off
                            // further loading.
                            if (baseResponse.data == null || baseResponse.data.size() < 20)
                                questionResultRefreshlayout.finishLoadMoreWithNoMoreData();
                            // Returns to idle so the next gesture can start a request.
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
                    public void onComplete() {
                    }
                });

    }

    /**
     * Ends a failed request. For a failed refresh, page is restored from prevPage. For example,
     * with three pages loaded (page 3), a failed refresh leaves page at 3 instead of 0, which
     * matches the list still on screen. Either gesture is finished as failed, and the state goes
     * back to idle.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            page = prevPage;
            questionResultRefreshlayout.finishRefresh(false);
        } else if (refreshState == 2) {
            questionResultRefreshlayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    /**
     * Builds a new password dialog on each call, titled "问题编号：" (question number) plus the code.
     * Confirm reads the entered password, clears the field, closes the dialog and calls checkPwd.
     * Cancel only clears the field and closes.
     */
    private void key_Dialog(String id, String aCode) {
        View contentView = LayoutInflater.from(QuestionResultActivity.this).inflate(R.layout.dialog_pwd, null);
        TextView title = contentView.findViewById(R.id.title);
        title.setText("问题编号：" + aCode);

        final Dialog dialog = new Dialog(QuestionResultActivity.this, R.style.PasswordDialogStyle);
        dialog.setContentView(contentView);

        final PasswordInputView passwordInputView = contentView.findViewById(R.id.again_paypswd_pet);

        TextView positiveButton = contentView.findViewById(R.id.positiveButton);
        TextView nativeButton = contentView.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied into pwd before clear() empties the field it came from.
                String pwd = passwordInputView.getText().toString();
                passwordInputView.getText().clear();
                dialog.dismiss();
                checkPwd(id, pwd);
            }
        });
        nativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInputView.getText().clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the question id as aid along with the password. The progress HUD "验证中..." (verifying)
     * appears on subscribe and is dismissed on both reply and error. Status 1 opens the detail
     * screen with the same id. Any other status toasts the server's info text, and a network error
     * toasts network_error.
     */
    private void checkPwd(String id, String pwd) {
        OkGo.<SimpleResponse>post("https://ms.questions.example/V10/jdtt/checkPwd")
                .params("aid", id)
                .params("password", pwd)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                            Intent intent = new Intent(QuestionResultActivity.this, QuestionDetailActivity.class);
                            intent.putExtra("questionId", id);
                            QuestionResultActivity.this.startActivity(intent);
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
     * Empties the box, which hides this button through the TextWatcher, and empties the list. page
     * and keywords are left as they are; the next search goes through onRefresh, which resets
     * them.
     */
    @OnClick(R.id.question_result_searchclear)
    public void onViewClicked() {
        questionResultSearchedit.setText(null);
        questionAdapter.setNewData(null);
    }
}
