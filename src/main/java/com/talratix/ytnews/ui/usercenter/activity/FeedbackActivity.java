/*
 * Collects free-text feedback and posts it to the feedback API. The submit button first checks
 * that some text was entered. sendFeedback then moves the button through its progress, success or
 * error states from the request callbacks. On success a tips dialog confirms completion and the
 * screen closes two seconds later.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.FeedbackApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;

import okhttp3.Call;

public class FeedbackActivity extends AppActivity {

    private ImageView mBackVIew;

    private TextView mTitleView;
    private EditText mContentView;

    /**
     * Custom button with progress, success and error display states, driven by sendFeedback.
     */
    private SubmitButton mSubmitButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            // 如果当前的 Context 不是 Activity 对象，就需要给这个 Intent 设置一个 FLAG
            // 这个 FLAG 的作用是 Activity 任务栈如果不存在，就创建一个新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.nav_title);
        mBackVIew = findViewById(R.id.nav_back);
        mContentView = findViewById(R.id.feedback_edit);
        mSubmitButton = findViewById(R.id.feedback_commit);

        mTitleView.setText("意见反馈");

        setOnClickListener(mBackVIew, mSubmitButton);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBackVIew) {
            onBackPressed();
        } else if (v == mSubmitButton) {
            // Only empty text is rejected; whitespace-only input passes the check and is sent as
            // entered.
            if (TextUtils.isEmpty(mContentView.getText())) {
                toast("请输入反馈内容");
                return;
            }

            sendFeedback(mContentView.getText().toString());
        }
    }


    private void sendFeedback(String content) {
        PostRequest request = EasyHttp.post(this)
                .api(new FeedbackApi().setContentType(200).setContent(content));
        request.request(new HttpCallback<JYHttpData<Void>>(this) {

            @Override
            public void onStart(Call call) {
                super.onStart(call);
                // The progress state is shown as soon as the request starts, before any response
                // arrives.
                mSubmitButton.showProgress();
            }

            @Override
            public void onSucceed(JYHttpData<Void> result) {
                new TipsDialog.Builder(FeedbackActivity.this)
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage("完成")
                        .show();
                mSubmitButton.showSucceed();
                // Finishing is delayed by 2000 ms so the dialog and the success state stay visible
                // briefly.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onFail(Exception e) {
                // The base failure handler runs first, then the button shows its error state for
                // 2000 ms.
                super.onFail(e);
                mSubmitButton.showError(2000);
            }
        });
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_feedback;
    }
}
