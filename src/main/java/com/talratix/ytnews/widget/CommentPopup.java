/*
 * Shows a bottom sheet with a text box for writing either a new comment or a reply to an existing
 * one, chosen by whether the constructor received a parent comment. onCreate sets the title and
 * hint from that choice and wires cancel and send to the optional OnCommentListener. When no
 * listener is set, both buttons fall back to dismissing the popup. The popup never posts the text
 * itself; the listener receives it and decides what to do.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 评论输入 弹出
 */
public class CommentPopup extends BottomPopupView {
    private TextView cancelView;
    private TextView sendView;
    private EditText contentView;
    private TextView titleView;

    /**
     * Comment being replied to, or null for a new top-level comment; its nickname goes into the
     * input hint.
     */
    private CommentModel parentComment;

    /**
     * Implement this interface and pass it to the popup to get notified when
     * the user reacts to it.
     */
    public interface OnCommentListener {
        void onCancel();

        /**
         * Receives the typed text, or an empty string when the box is empty, never null.
         */
        void onSend(String comment);
    }

    private OnCommentListener onCommentListener;

    public CommentPopup(@NonNull Context context, CommentModel comment) {
        super(context);
        parentComment = comment;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        contentView = findViewById(R.id.pop_comment_content);
        cancelView = findViewById(R.id.pop_comment_cancel);
        sendView = findViewById(R.id.pop_comment_confirm);
        titleView = findViewById(R.id.pop_comment_title);

        // Reply mode shows the parent author's nickname in the hint; new-comment mode uses a
        // string resource instead.
        if (parentComment != null) {
            titleView.setText("回复评论");
            contentView.setHint("回复 " + parentComment.getUserNickname() + "：");
        } else {
            titleView.setText("发表评论");
            contentView.setHint(R.string.input_comment);
        }


        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListener != null) {
                    onCommentListener.onCancel();
                } else {
                    dismiss();
                }

            }
        });

        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListener != null) {
                    // Empty input is passed on as an empty string, so the listener must reject
                    // blank comments itself if it needs to.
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
}
