/*
 * Shows a bottom popup for writing a new comment, or a reply when it is given a parent comment.
 * The title and hint are chosen once in onCreate from whether a parent is set. Send hands the
 * typed text to the OnCommentListener, and cancel reports to it as well. Without a listener, both
 * buttons only dismiss the popup.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.lxj.xpopup.core.BottomPopupView;

public class JDCommentPopup extends BottomPopupView {

    private EditText contentView;
    private TextView sendView;
    private TextView cancelView;
    private TextView titleView;
    /**
     * Null means a new top-level comment. It is set only through the constructor, so one instance
     * never switches between replying and commenting.
     */
    private JDCommentListItemEntity parentComment;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    private OnCommentListener onCommentListener;

    public JDCommentPopup(@NonNull Context context,
                          JDCommentListItemEntity parentComment) {
        super(context);
        this.parentComment = parentComment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.pop_comment_content);
        cancelView = findViewById(R.id.pop_comment_cancel);
        sendView = findViewById(R.id.pop_comment_confirm);
        titleView = findViewById(R.id.pop_comment_title);
        if (null != parentComment) {
            titleView.setText("回复评论");
            // The hint names the author of the comment being replied to.
            contentView.setHint("回复 " + parentComment.getNickName() + "：");
        } else {
            titleView.setText("发表评论");
            contentView.setHint(R.string.input_comment);
        }

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListener) {
                    onCommentListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });

        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommentListener) {
                    // Empty input is sent as "" and the text is not trimmed, so whitespace-only
                    // text still reaches onSend. The popup stays open, and the listener decides
                    // whether to dismiss it.
                    onCommentListener.onSend(TextUtils.isEmpty(contentView.getText()) ? "" : contentView.getText().toString());
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.jd_pop_comment_bottom;
    }

    /**
     * Receives the popup's results; neither callback closes the popup on its own.
     */
    public interface OnCommentListener {
        void onCancel();
        void onSend(String comment);
    }
}
