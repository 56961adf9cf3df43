/*
 * Shows a feedback form whose counter tracks the typed length. Submit shows a progress indicator
 * for two seconds, then a success toast, and closes the screen. The view fields are filled by the
 * generated binding before onCreate uses them.
 */
package com.talratix.ytnews.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_content_length)
    TextView feedbackContentLength;
    @BindView(R.id.feedback_submit)
    RoundTextView feedbackSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        /**
         * setup toolbar
         */
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("意见反馈");

        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including pastes and deletions, so the counter always
                // shows the current length. For example, 12 characters shows "12/500".
                feedbackContentLength.setText(s.length() + "/500");
            }
        });
    }

    @OnClick(R.id.feedback_submit)
    public void onClick() {
        showProgressHUD("提交中...");
        // The Handler is created on the main thread, so the runnable runs there after 2000 ms and
        // can touch the UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The indicator is dismissed before finish() so it is not left attached to a
                // closing window.
                dismissProgressHUD();
                ToastUtils.showLong("提交成功，感谢您的反馈");
                FeedbackActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Answers true to the base class's query about a translucent status bar.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
