/*
 * Renders each top-level comment of a news item as a list row, with its replies in a nested
 * ListView inside that row. convert fills the row from a CommentEntity, loads the avatar through
 * displayImage, and builds a fresh CommentsAdapter over the reply list whenever the row is bound
 * or its expand toggle is tapped. The expanded flag is stored on the entity itself, so a row's
 * collapsed or expanded state survives view recycling. Taps on the row or on a reply go to the
 * hosting NewsCommentActivity, which opens the reply popup.
 */
package com.talratix.ytnews.ui.comment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.CommentEntity;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * data may be null; the activity passes null here and fills the list later through setNewData
     * and addData.
     */
    public CommentAdapter(List<CommentEntity> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {

        // The state badge shows for every comment whose checked value is anything other than "Y";
        // getChecked must not return null, or the equals call throws.
        if (item.getChecked().equals("Y")){
            helper.setVisible(R.id.comment_state,false);
        }else {
            helper.setVisible(R.id.comment_state,true);
        }
        helper.setText(R.id.comment_pubtime, item.getCreate_time());
        helper.setText(R.id.comment_nickname, item.getNickname());
        helper.setText(R.id.comment_content, item.getContent());
        helper.setGone(R.id.comment_ipaddress,true);
        helper.setText(R.id.comment_ipaddress,"IP属地："+item.getIPAddress());
        displayImage(item.getPic(),helper.getView(R.id.comment_uimg));

        // Listeners are reattached on every bind because row views are recycled; each closure
        // captures the item bound now, so a recycled row never acts on an earlier comment. The
        // cast means the adapter only works when its context is a NewsCommentActivity.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((NewsCommentActivity) mContext).showCommentPopup(item,null);

            }
        });

        ListView listView = helper.getView(R.id.comment_children);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nested list only shows the first getCount replies, in order, so the clicked
                // position indexes straight into the full reply list.
                CommentEntity.ReplyBean replyBean = item.getReply().get(position);
                ((NewsCommentActivity) mContext).showCommentPopup(item,replyBean);
            }
        });

        TextView textView = helper.getView(R.id.comment_children_show);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setExpanded(Math.abs(item.getExpanded()-1));
                listView.setAdapter(new CommentAdapter.CommentsAdapter(item.getReply(), item.getExpanded()==1));
            }
        });

        if (item.getReply()!=null && item.getReply().size()>0){

            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new CommentAdapter.CommentsAdapter(item.getReply(), item.getExpanded()==1));
            // The toggle only appears when there are more than three replies, since with three or
            // fewer getCount already returns them all.
            if (item.getReply().size()>3){
                textView.setVisibility(View.VISIBLE);
            }else {
                textView.setVisibility(View.GONE);
            }

        }else {
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * The placeholder image shows while loading and on failure, and the avatar is cropped to fill
     * the view.
     */
    public void displayImage(String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }

    /**
     * Adapter for one comment's replies; expanded is fixed at construction, so changing it means
     * building a new instance, as the toggle does.
     */
    public class CommentsAdapter extends BaseAdapter {
        List<CommentEntity.ReplyBean> comments;
        boolean expanded;

        public List<CommentEntity.ReplyBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentEntity.ReplyBean> comments) {
            this.comments = comments;
        }

        public CommentsAdapter(List<CommentEntity.ReplyBean> comments, boolean expanded){
            this.comments = comments;
            this.expanded = expanded;
        }
        @Override
        public int getCount() {
            // Caps the visible replies at three while collapsed: with 5 replies it returns 3
            // collapsed and 5 expanded, with 2 replies it returns 2 either way.
            int count = comments.size();
            if (count <= 3) {
                return comments.size();
            } else {
                if (expanded) {
                    return count;
                } else {
                    return 3;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return  comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The root of the row layout is itself the TextView cast below.
                convertView =  LayoutInflater.from(mContext).inflate(R.layout.listitem_comment, null);
            }
            TextView textView = (TextView) convertView;
            // A reply with no target user shows as "nickname：content"; otherwise as "nickname 回复
            // target：content".
            if (TextUtils.isEmpty(comments.get(position).getTo_uid())){
                String content = comments.get(position).getNickname()+"："+comments.get(position).getContent();
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent));
                // The first span covers the nickname plus the one-character colon; for nickname
                // "Ann" and content "hi" the text "Ann：hi" gets the accent colour on 0..4 and the
                // title colour on 4..6.
                spannableString.setSpan(colorSpan1,0,comments.get(position).getNickname().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title));
                spannableString.setSpan(colorSpan2,comments.get(position).getNickname().length()+1,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }else {
                String content = comments.get(position).getNickname()+" 回复 "+comments.get(position).getTo_nickname()+"："+comments.get(position).getContent();
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent));
                spannableString.setSpan(colorSpan1,0,comments.get(position).getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected));
                // The separator between the two names is four characters (space, two characters,
                // space). For "Ann" replying to "Bob" with "hi", the spans are nickname 0..3,
                // separator 3..7, target 7..10 and content 11..13; the colon at 10 keeps the
                // view's default colour.
                spannableString.setSpan(colorSpan2,comments.get(position).getNickname().length(),comments.get(position).getNickname().length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_gray));
                spannableString.setSpan(colorSpan3,comments.get(position).getNickname().length()+4,comments.get(position).getNickname().length()+4+comments.get(position).getTo_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title));
                spannableString.setSpan(colorSpan4,comments.get(position).getNickname().length()+4+comments.get(position).getTo_nickname().length()+1,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            return convertView;
        }
    }
}
