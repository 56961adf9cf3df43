/*
 * Lists the questions of one department, taken from the intent's "dept" extra, in a paged list
 * driven by pull-to-refresh and load-more. Both gestures share refreshState (0 idle, 1 refreshing,
 * 2 loading more), so a list request only starts from idle, and every reply or error returns it to
 * 0. getQuestions fetches pages of 20 rows: a refresh replaces the list and a load-more appends to
 * it, while page records the last page received. Tapping an open question opens its detail screen;
 * any other question first asks for a password, which checkPwd verifies with the server before
 * opening the same screen.
 */
package com.talratix.ytnews.ui.departquestions;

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
import com.talratix.ytnews.entity.MsDepart;
import com.talratix.ytnews.entity.MsQuestionList;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.questiondetail.QuestionDetailActivity;
import com.talratix.ytnews.view.PasswordInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @名称: 部门问题
 */
public class DeptQuestionsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dept_questions_recycler)
    RecyclerView deptQuestionsRecycler;
    @BindView(R.id.dept_questions_refresh)
    SmartRefreshLayout deptQuestionsRefresh;

    DeptQuestionAdapter questionAdapter;
    /**
     * Set in onCreate from the intent. Its id filters every list request and its name becomes the
     * toolbar title.
     */
    MsDepart depart;

    /**
     * 刷新状态
     */
    int refreshState=0;
    /**
     * 页码
     */
    int page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deptquestions);
        // The caller must put a MsDepart under "dept", because the toolbar title and every list
        // request read it directly.
        depart= (MsDepart) getIntent().getSerializableExtra("dept");
        initToolBar(toolbar,true, "");
        toolbarTitle.setText(depart.getDepartname());
        initRecyclerView();
        initRefreshLayout();
        // autoRefresh fires the refresh listener registered just above, so the first page loads
        // through the same path as a manual pull. That is why initRefreshLayout must run before
        // this call.
        deptQuestionsRefresh.autoRefresh();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        questionAdapter = new DeptQuestionAdapter(null);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsQuestionList questionList = questionAdapter.getItem(position);
                // Only isopen equal to 1 goes straight to the detail screen. Any other value opens
                // the password dialog, titled with the question's acode.
                if (questionList!=null&&questionList.getIsopen()==1){
                    //公开查看答复
                    Intent intent=new Intent(DeptQuestionsActivity.this,QuestionDetailActivity.class);
                    intent.putExtra("questionId",questionList.getId());
                    startActivity(intent);
                }else {
                    //不公开，弹出密码输入框
                    key_Dialog(questionList.getId(),questionList.getAcode());
                }
            }
        });
        deptQuestionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        deptQuestionsRecycler.setAdapter(questionAdapter);
    }

    /**
     * 初始化刷新器
     */
    private void initRefreshLayout(){
        //刷新
        deptQuestionsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts only when idle. During a load-more it is closed at once as
                // failed, and while a refresh is already running the call does nothing.
                if (refreshState==0){//可以下拉刷新，
                    refreshState=1;
                    getQuestions();
                }else if (refreshState==2){//正在上拉加载更多，取消下拉刷新
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        //加载更多
        deptQuestionsRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more is the mirror of a refresh: it starts only when idle, is closed as
                // failed during a refresh, and is ignored during another load-more.
                if (refreshState==0){//可以上拉加载更多
                    refreshState=2;
                    getQuestions();
                }else if (refreshState==1){//正在下拉刷新，取消刷新
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * 网络获取问题列表
     */
    private void getQuestions(){
        // Asks for page 1 on a refresh and page+1 on a load-more, 20 rows each, filtered by the
        // department id with empty keywords. The cache is read on failure only for a refresh or
        // before any page has loaded; later load-more pages use no cache. The subscription is
        // bound to the activity's destroy event, and it runs on an io thread while its callbacks
        // run on the main thread.
        OkGo.<BaseResponse<List<MsQuestionList>>>get("http://ms.portal.example/V10/app/getQuestionList")
                .params("keywords","")
                .params("did",depart.getId())
                .params("p",refreshState==1?1:page+1)
                .params("pageSize",20)
                //第一页请求失败则读取缓存
                .cacheMode(refreshState==1||page==0? CacheMode.REQUEST_FAILED_READ_CACHE:CacheMode.NO_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MsQuestionList>>>() {
                }).adapt(new ObservableBody<BaseResponse<List<MsQuestionList>>>())
                .compose(this.<BaseResponse<List<MsQuestionList>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsQuestionList>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<MsQuestionList>> listBaseResponse) {
                        // status 1 means success. Any other status ends the running gesture as
                        // failed through onFinishload, leaving page and the list unchanged.
                        if (listBaseResponse.status==1){
                            // Keeps page equal to the p just sent: 1 after a refresh, otherwise
                            // one more than before, so page 3 becomes 4.
                            page=refreshState==1?1:page+1;
                            if (refreshState==1){
                                deptQuestionsRefresh.finishRefresh(true);
                                questionAdapter.setNewData(listBaseResponse.data);
                            }else if (refreshState==2){
                                questionAdapter.addData(listBaseResponse.data);
                                deptQuestionsRefresh.finishLoadMore(true);
                            }
                            // A missing list or fewer than 20 rows means the last page was
                            // reached, so load-more is switched to its no-more-data state. For
                            // example, a reply of 13 rows ends paging.
                            if (listBaseResponse.data==null||listBaseResponse.data.size()<20){
                                deptQuestionsRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // Back to idle, so the next pull or load-more can start a request.
                            refreshState=0;
                        }else {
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
     * Closes whichever gesture is running as failed and returns to idle. page is left as it was,
     * so a retried load-more asks for the same page again.
     */
    private void onFinishload(){
        if (refreshState==1){
            //刷新失败
            deptQuestionsRefresh.finishRefresh(false);
        }else if (refreshState==2){
            //加载更多失败
            deptQuestionsRefresh.finishLoadMore(false);
        }
        refreshState=0;
   }

    /**
     * Builds the password dialog for one question, showing acode as its title. Confirm reads the
     * typed text, clears the field, closes the dialog and passes the text to checkPwd; cancel only
     * clears the field and closes the dialog.
     */
    private void key_Dialog(final String questionId, String acode){

        final View  view = LayoutInflater.from(this).inflate(R.layout.dialog_pwd,null);
        TextView title = view.findViewById(R.id.title);
        title.setText("问题编号："+acode);

        final Dialog dialog = new Dialog(this,R.style.PasswordDialogStyle);
        dialog.setContentView(view);
        final PasswordInputView passwordInputView =view.findViewById(R.id.again_paypswd_pet);
        final TextView positiveButton = view.findViewById(R.id.positiveButton);
        TextView negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared; reversing these steps would send
                // an empty password.
                String password = passwordInputView.getText().toString();
                passwordInputView.getText().clear();
                dialog.dismiss();
                checkPwd(questionId,password);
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
     * Posts the question id and typed password to the server, with a progress indicator shown from
     * subscription until a reply or error. Status 1 opens the detail screen for that id; any other
     * status shows the server's info message, and a network failure shows the generic
     * network_error message.
     */
    private void checkPwd(final String questionId, String password){
        OkGo.<SimpleResponse>post("https://ms.portal.example/V10/app/checkPwd")
                .params("aid",questionId)
                .params("password",password)
                .converter(new JsonConvert<SimpleResponse>() {
                }).adapt(new ObservableBody<SimpleResponse>())
                .compose(this.<SimpleResponse>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (simpleResponse.status==1){
                            Intent intent=new Intent(DeptQuestionsActivity.this,QuestionDetailActivity.class);
                            intent.putExtra("questionId",questionId);
                            startActivity(intent);
                        }else {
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

}
