/*
 * Fills the same comment row layout from CommentModel data through BaseQuickAdapter, whose convert
 * runs once per visible row. Time, nickname, an area label with a fixed fallback and a
 * center-cropped avatar are set first. A comment with a parent is rendered as a styled reply line
 * quoting the parent.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.comment.CommentModel;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

import java.util.List;

public class WenZhengJYCommentAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {


    public WenZhengJYCommentAdapter(List<CommentModel> list) {
        super(R.layout.jd_item_wenzheng_xianchang, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentModel model) {
        // commentDate arrives as a string and is parsed with Long.valueOf, so a null or
        // non-numeric value throws NumberFormatException.
        holder.setText(R.id.xianchang_pubtime, FriendlyTimeUtil.getfriendlyTime(Long.valueOf(model.getCommentDate())));
        holder.setText(R.id.xianchang_nickname, model.getUserNickname());
        // A null or empty area falls back to a fixed region label rather than showing a blank.
        holder.setText(R.id.xiaochang_ip_address, "归属地：" + (TextUtils.isEmpty(model.getArea()) ? "山东" : model.getArea()));
        Glide.with(mContext)
                .load(model.getUserIcon())
                .centerCrop()
                .into((ImageView) holder.getView(R.id.xianchang_avator));
        // A top-level comment gets plain text; setText also replaces any spans left on a recycled
        // view.
        if (model.getParent() == null)
            holder.setText(R.id.xianchang_comment, model.getContent());
        else {
            // Each setForegroundColor applies to the segment appended just before it, so "//@",
            // the parent's nickname and the colon get the theme primary color while both comment
            // texts keep the default color.
            SpanUtils.with((TextView) holder.getView(R.id.xianchang_comment))
                    .append(model.getContent())
                    .append("//@")
                    .setForegroundColor(ThemeColorUtil.getColor(mContext, R.attr.colorPrimary))
                    .append(model.getParent().getUserNickname())
                    .setForegroundColor(ThemeColorUtil.getColor(mContext, R.attr.colorPrimary))
                    .append("：")
                    .setForegroundColor(ThemeColorUtil.getColor(mContext, R.attr.colorPrimary))
                    .append(model.getParent().getContent())
                    .create();
        }
    }
}
