/*
 * Lists comments vertically using the jd_item_comment layout. Two flags fixed at construction
 * steer each bind: type chooses between the normal view and the current user's own comments, and
 * showIpAddress toggles the region line. onBindView sets the avatar, nickname, time and region
 * from the item, and quotes the parent comment inline when there is one. In the own-comments view,
 * a link opens the commented news item.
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
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

public class CommentAdapter extends AppAdapter<CommentModel> {

    /**
     * type is chosen per adapter, not per item. TYPE_MINE shows the link to the news item and
     * hides reply buttons; any other value behaves as the normal view.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MINE = 1;

    private int type = TYPE_NORMAL;
    /**
     * This flag hides the whole region line when false; when true the label is shown and filled in
     * further down.
     */
    private boolean showIpAddress = true;

    public CommentAdapter(Context context, int type, boolean showIpAddress) {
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

    private final class CommentViewHolder extends ViewHolder {

        private CommentViewHolder() {
            super(R.layout.jd_item_comment);
        }

        @Override
        public void onBindView(int position) {
            ImageView avatar = findViewById(R.id.item_comment_avatar);
            TextView nickName = findViewById(R.id.item_comment_nickname);
            TextView toNews = findViewById(R.id.item_comment_tonews);
            TextView content = findViewById(R.id.item_comment_content);
            TextView time = findViewById(R.id.item_comment_time);
            TextView ipAddress = findViewById(R.id.item_comment_ipaddress);
            ImageView reply = findViewById(R.id.item_comment_reply);


            ipAddress.setVisibility(showIpAddress ? View.VISIBLE : View.GONE);

            // The default avatar appears while the image loads and also when the load fails, such
            // as for a null or broken icon address.
            Glide.with(getContext()).load(getItem(position).getUserIcon()).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).centerCrop().into(avatar);
            nickName.setText(getItem(position).getUserNickname());

            toNews.setVisibility(type == TYPE_MINE ? View.VISIBLE : View.GONE);
            toNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment without an attached news item does nothing when clicked, rather
                    // than starting the detail screen with missing ids.
                    if (getItem(position).getNews() != null) {
                        NewsDetailActivity.start(getContext(),getItem(position).getNews().getNewsId(),getItem(position).getNews().getJsonUrl());
                    }
                }
            });

            // A top-level comment shows only its own text. A reply appends a quote of its parent.
            if (getItem(position).getParent() == null) {
                content.setText(getItem(position).getContent());
            } else {
                // For a reply with content "ok" whose parent author is A with text "hi", the
                // result is "ok//@A：hi". Each setForegroundColor applies to the segment appended
                // just before it, so the marker, nickname and colon take the theme's primary
                // color, while both comment texts keep the default color.
                SpanUtils.with(content).append(getItem(position).getContent()).append("//@").setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary)).
                        append(getItem(position).getParent().getUserNickname()).setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary))
                        .append("：").setForegroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary))
                        .append(getItem(position).getParent().getContent()).create();
            }
            time.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(getItem(position).getCommentDate())));
            // A null or empty area falls back to a fixed region name, so the label always shows
            // some value after the prefix.
            ipAddress.setText("归属地："+(TextUtils.isEmpty(getItem(position).getArea())?"山东":getItem(position).getArea()));
            // The reply button appears only on top-level comments in the normal view. Replies and
            // the own-comments view never show it.
            reply.setVisibility(getItem(position).getParent() == null && type != TYPE_MINE ? View.VISIBLE : View.GONE);
        }
    }

}
