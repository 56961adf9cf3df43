/*
 * Shows a feedback form with one text field and a submit button, and posts the text to the server.
 * Empty text is rejected with a toast. On success a tips dialog appears and the screen closes
 * after two seconds; on failure the button shows its error state.
 */
package com.talratix.ytnews.ui.usercenter;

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
import com.talratix.widget.view.SubmitButton;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.FeedbackApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;

import okhttp3.Call;

public class FeedbackActivity extends AppActivity {
    private TextView mTitleView;
    private ImageView mBackVIew;
    private EditText mContentView;
    private SubmitButton mSubmitButton;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since such a start needs a
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_feedback;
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
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mBackVIew) {
            onBackPressed();
        } else if (view == mSubmitButton) {
            // An empty field stops the submit with a toast, so blank feedback is never sent.
            if (TextUtils.isEmpty(mContentView.getText())) {
                toast("请输入反馈内容");
                return;
            }
            sendFeedback(mContentView.getText().toString());
        }
    }

    private void sendFeedback(String content) {
        // Sends the text with content type 200, a fixed value from the code.
        EasyHttp.post(this)
                .api(new FeedbackApi()
                        .setContentType(200)
                        .setContent(content))
                .request(new HttpCallback<JYHttpData<Void>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // Calls super first, then switches the button to progress for the length
                        // of the request.
                        mSubmitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(JYHttpData<Void> result) {
                        new TipsDialog.Builder(FeedbackActivity.this)
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();
                        mSubmitButton.showSucceed();
                        // Waits 2000 ms so the dialog and success state stay visible before the
                        // screen closes.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Shows the button's error state for 2000 ms and leaves the text in place
                        // so it can be sent again.
                        mSubmitButton.showError(2000);
                    }
                });
    }

}
