/*
 * Renders comment entries in a vertical list with avatar, nickname, text, relative time and region
 * label, plus reply and jump-to-article controls whose visibility depends on the adapter mode. The
 * mode (TYPE_NORMAL or TYPE_MINE) and the showIpAddress flag are fixed in the constructor and read
 * on every bind. For a reply, meaning an entry with a parent, the parent's nickname and content
 * are appended after the comment in the theme's primary colour.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentListItemEntity;
import com.talratix.ytnews.ui.news.NewsJumpActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

/**
 * 评论
 */
public class JDCommentAdapter extends AppAdapter<JDCommentListItemEntity> {

    public static final int TYPE_NORMAL = 0;//正常view
    public static final int TYPE_MINE = 1;//我的评论 增加原文链接
    /**
     * The display mode read during binding; TYPE_MINE enables the article link and hides the reply
     * button.
     */
    private int type = TYPE_NORMAL;
    /**
     * When false, the region line is set to GONE so it takes no space in the row.
     */
    private boolean showIpAddress = true;

    public JDCommentAdapter(Context context, int type, boolean showIpAddress) {
        super(context);
        this.type = type;
        this.showIpAddress = showIpAddress;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private void loadNewsJson() {

    }

    private final class CommentViewHolder extends BaseAdapter<?>.ViewHolder {

        private CommentViewHolder() {
            super(R.layout.jd_item_comment);
        }

        @Override
        public void onBindView(final int position) {
            ImageView avatarView = findViewById(R.id.item_comment_avatar);
            TextView nicknameView = findViewById(R.id.item_comment_nickname);
            TextView tonewsView = findViewById(R.id.item_comment_tonews);
            TextView contentView = findViewById(R.id.item_comment_content);
            TextView timeView = findViewById(R.id.item_comment_time);
            TextView ipAddressView = findViewById(R.id.item_comment_ipaddress);
            ImageView replyView = findViewById(R.id.item_comment_reply);
            ipAddressView.setVisibility(showIpAddress ? View.VISIBLE : View.GONE);
            // The request is tied to the context; the default avatar shows while the image loads
            // and again if loading fails, and the loaded image is center-cropped.
            Glide.with(getContext()).load(getItem(position).getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .centerCrop()
                    .into(avatarView);
            nicknameView.setText(getItem(position).getNickName());
            // The article link shows only when all of these hold: mine mode, a non-null target id,
            // target type 1, and news extra data with a non-empty jsonUrl. For example, in
            // TYPE_NORMAL the link stays GONE even for a valid article comment.
            tonewsView.setVisibility(type == TYPE_MINE && getItem(position).getTargetId() != null && getItem(position).getTargetType() == 1 && getItem(position).getNewsExtraData() != null && !TextUtils.isEmpty(getItem(position).getNewsExtraData().getJsonUrl()) ? View.VISIBLE : View.GONE);
            tonewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler re-checks the same data conditions, leaving out the mode,
                    // so a tap on an entry without a URL opens nothing.
                    if (getItem(position).getTargetType() == 1 && getItem(position).getTargetId() != null && getItem(position).getNewsExtraData() != null && !TextUtils.isEmpty(getItem(position).getNewsExtraData().getJsonUrl())) {
                        NewsJumpActivity.start(getContext(), getItem(position).getNewsExtraData().getJsonUrl());
                    }

                }
            });
            // A null parent marks a top-level comment, which is shown as plain text with no span
            // styling.
            if (getItem(position).getParent() == null) {
                contentView.setText(getItem(position).getContent());
            } else {
                // 回复：附加被回复者的昵称与内容
                SpanUtils
                        .with(contentView)
                        .append(getItem(position).getContent())
                        .append("//@").setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary))
                        .append(TextUtils.isEmpty(getItem(position).getParent().getNickName()) ? "用户" : getItem(position).getParent().getNickName()).setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary))
                        .append("：").setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary)).append(getItem(position).getParent().getContent())
                        .create();
            }
            timeView.setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getCreatedAt()));
            // A null or empty area falls back to a fixed default region name, so the label always
            // has a value after its prefix.
            ipAddressView.setText("归属地：" + (TextUtils.isEmpty(getItem(position).getArea()) ? "山东" : getItem(position).getArea()));


            // The reply button is hidden for replies (non-null parent) and in mine mode; it shows
            // only on top-level comments in normal mode.
            replyView.setVisibility((getItem(position).getParent() != null || type == TYPE_MINE) ? View.GONE : View.VISIBLE);
        }
    }
}
