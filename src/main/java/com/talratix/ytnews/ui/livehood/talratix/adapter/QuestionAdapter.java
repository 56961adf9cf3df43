/*
 * Binds MsQuestion items into a BaseQuickAdapter list, showing the title, the department and a
 * reply-state badge. It also sends row taps to QuestionDetailActivity. Open questions go straight
 * to the detail screen with an empty password. Other questions first show a password dialog;
 * getQuestionDetail then sends MsQuestionDetailApi with that password and the login token, and
 * only on success opens the detail screen with the same password. The request code casts mContext
 * to AppActivity, so the list relies on its context being one.
 */
package com.talratix.ytnews.ui.livehood.talratix.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jdhttp.api.MsQuestionDetailApi;
import com.talratix.ytnews.http.jdhttp.model.JDMSHttpData;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsQuestion;
import com.talratix.ytnews.ui.demo.dialog.PayPasswordDialog;
import com.talratix.ytnews.ui.livehood.talratix.QuestionDetailActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

import java.util.List;

import okhttp3.Call;

public class QuestionAdapter extends BaseQuickAdapter<MsQuestion, BaseViewHolder> {

    public QuestionAdapter(List<MsQuestion> data) {
        super(R.layout.jd_item_msquestion, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsQuestion item) {
        RoundTextView state = holder.getView(R.id.item_question_state);
        holder.setText(R.id.item_question_title, item.getTitle());
        holder.setText(R.id.item_question_dept, item.getDepartName());
        // A needreply value of 0 marks a replied question and gets the theme's primary colour for
        // both text and border. Any other value shows 未回复 in the hint colour.
        if (item.getNeedreply() == 0) {
            state.setText("已回复");
            state.setTextColor(ThemeColorUtil.getColor(mContext, R.attr.colorPrimary));
            state.getDelegate().setStrokeColor(ThemeColorUtil.getColor(mContext, R.attr.colorPrimary));
        } else {
            state.setText("未回复");
            state.setTextColor(mContext.getResources().getColor(R.color.common_text_hint_color));
            state.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.common_text_hint_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an isopen value of exactly 1 skips the password. Any other value, 0
                // included, goes through the dialog.
                if (item.getIsopen()==1){
                    QuestionDetailActivity.start(mContext, item.getId(), "",item.getTitle());
                }else {
                    // The dialog's money slot is filled with the question id, so the id appears
                    // under the 问题编号 subtitle instead of an amount.
                    new PayPasswordDialog.Builder(mContext)
                            .setTitle("请输入查询密码")
                            .setSubTitle("问题编号")
                            .setMoney(String.valueOf(item.getId()))
                            .setListener(new PayPasswordDialog.OnListener() {
                                @Override
                                public void onCompleted(BaseDialog dialog, String password) {
                                    // The password is not checked here; it goes to the server
                                    // through the detail request.
                                    getQuestionDetail(item.getId(), password, item.getTitle());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
            }
        });
    }

    private void getQuestionDetail(int qid, String password, String title){
        // When no user is logged in, an empty token is sent rather than the request being skipped,
        // so the password is the only credential in that case.
        EasyHttp.get((AppActivity)mContext).api(new MsQuestionDetailApi(qid)
                .setPassword(password)
                .setToken(JDUCUserUtil.getInstance().isLogin() ? JDUCUserUtil.getInstance().getJYApiToken() : ""))
                .request(new HttpCallback<JDMSHttpData<Void>>((AppActivity) mContext) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(JDMSHttpData<Void> result) {
                        // On success the same password is passed on to the detail screen. On
                        // failure only the superclass handling runs and no screen opens.
                        QuestionDetailActivity.start(mContext, qid, password,title);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

}
