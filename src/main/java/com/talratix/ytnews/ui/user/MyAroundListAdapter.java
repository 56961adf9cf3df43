/*
 * Binds each AroundEntity post into an item_around row. The row shows the post text with an
 * optional tag prefix and a collapsible long body, the audit state with a comment count, a
 * like/comment/share popup, the images as either one view or a non-scrolling three-column grid,
 * and a comment list capped at three rows. The expand flags contentEx and expanded are stored on
 * the entity, so a recycled row restores the right state when it is bound again. User actions
 * leave the adapter in three ways: EventBus posts for tag clicks and comment input, casts of the
 * context to MyAroundActivity for likes and deletes, and LoginActivity when no user is signed in.
 */
package com.talratix.ytnews.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.AroundEntity;
import com.talratix.ytnews.event.MyRoundCommentEvent;
import com.talratix.ytnews.event.MyRoundTagClickEvent;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.SquareImageView;
import com.talratix.ytnews.view.photopicker.PhotoPreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The bound context must be a MyAroundActivity, because the like and delete handlers cast mContext
 * to it, and the photo preview casts it to Activity.
 */
public class MyAroundListAdapter extends BaseQuickAdapter<AroundEntity, BaseViewHolder> {

    /**
     * Every row inflates item_around, and the given list becomes the adapter's data.
     */
    public MyAroundListAdapter(List<AroundEntity> list){
        super(R.layout.item_around,list);
    }
    /**
     * Runs on every bind of a recycled row, so every visibility, text and listener is reset here
     * from the item alone.
     */
    @Override
    protected void convert(BaseViewHolder helper, final AroundEntity item) {
        final TextView contentView = helper.getView(R.id.arounditem_content);
        final TextView contentExView = helper.getView(R.id.arounditem_content_expand);
        TextView titleView = helper.getView(R.id.arounditem_title);
        TextView pubTimeView = helper.getView(R.id.arounditem_pubtime);
        final TextView commentCountView = helper.getView(R.id.arounditem_commentcount);
        final TextView commentsMoreView = helper.getView(R.id.arounditem_commentsmore);
        TextView authorView = helper.getView(R.id.arounditem_author);
        final ListView commentListView = helper.getView(R.id.arounditem_commentslist);
        GridView gridView = helper.getView(R.id.arounditem_grid);

        //弹出视图
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_around,null);
        // A new 180x36dp popup is built on each bind, so its listeners capture this row's item and
        // the matching commentImage.
        final PopupWindow popupWindow = new PopupWindow(popLayout,SizeUtils.dp2px(180),SizeUtils.dp2px(36));
        final TextView zanView = popLayout.findViewById(R.id.arounditem_zan);
        final ImageView zanImageView = popLayout.findViewById(R.id.arounditem_zan_img);
        TextView commentTextView = popLayout.findViewById(R.id.arounditem_pinglun);
        final ImageView commentImage = popLayout.findViewById(R.id.arounditem_pinglun_img);
        TextView shareTextView = popLayout.findViewById(R.id.arounditem_share);
        ImageView shareImage = popLayout.findViewById(R.id.arounditem_share_img);
        // A background drawable plus outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        //判断内容是否是"#标签#  内容"这样
        if(item.getTags() != null){
            // The prefix "#name#  " is name length + 4 characters. For tag "abc" the prefix is
            // "#abc#  ", 7 characters, so the size, color and click spans cover 0..7, including
            // both spaces.
            SpannableString spannableString = new SpannableString("#" + item.getTags().getTagname() + "#  " + item.getContent());
            spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(16)),0,item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),0,item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A tap on the prefix posts MyRoundTagClickEvent with the tag. updateDrawState is left
            // empty, so the link underline and link color are not applied and the
            // ForegroundColorSpan color shows.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    EventBus.getDefault().post(new MyRoundTagClickEvent(item.getTags()));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // 不使用默认的链接样式（颜色和下划线）
                }
            },0,item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Lines are unlimited before setText so the layout pass reports the full line count to
            // the one-shot listener below.
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            SpannableString spannableString = new SpannableString(item.getContent());
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(spannableString);
        }
        // Flips contentEx between 0 and 1 on the entity and updates the label. The line-count
        // check does not run again here, so the toggle only switches between 5 lines and
        // unlimited.
        contentExView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getContentEx() == 0){
                    item.setContentEx(1);
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    contentExView.setText("收起");
                }else{
                    item.setContentEx(0);
                    contentView.setMaxLines(5);
                    contentExView.setText("全文");
                }
            }
        });

        // Runs once after layout and then removes itself. Text over 8 lines is clamped by
        // contentEx: 12 lines with contentEx 0 shows 5 lines and "全文", while contentEx 1 shows
        // everything and "收起". Text of 8 lines or fewer hides the toggle.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //如果内容行数过多，显示全文
                if(contentView.getLineCount() > 8){
                    if(item.getContentEx() == 0){
                        contentView.setMaxLines(5);
                        contentExView.setText("全文");
                    }else{
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentExView.setText("收起");
                    }
                    contentExView.setVisibility(View.VISIBLE);
                }else{
                    contentExView.setVisibility(View.GONE);
                    contentView.setMaxLines(Integer.MAX_VALUE);
                }
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        titleView.setText(item.getTitle());
        pubTimeView.setText(FriendlyTimeUtils.getfriendlyTimeWithHm(item.getAddtime()));
        // Audit "Y" shows the popup trigger and the comment count; any other value hides the
        // trigger (INVISIBLE keeps its space) and shows "待审核". The count is 0 for null and capped
        // at 999+, so 1200 comments reads "共999+条评论".
        if(item.getAudit().equals("Y")) {
            helper.getView(R.id.arounditem_pop_img).setVisibility(View.VISIBLE);
            commentCountView.setTextColor(mContext.getResources().getColor(R.color.text_title));
            commentCountView.setText("共" + (item.getComments() == null ? "0" : item.getComments().size() > 999 ? "999+" : String.valueOf(item.getComments().size())) + "条评论");
        }else{
            helper.getView(R.id.arounditem_pop_img).setVisibility(View.INVISIBLE);
            commentCountView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            commentCountView.setText("待审核");

        }

        // z == 1 marks the current like state on the heart icon; zcount is the like total.
        zanImageView.setSelected(item.getZ() == 1);
        zanView.setText(String.valueOf(item.getZcount()));
        authorView.setText("作者:" + item.getNickname());

        //当展开时直接显示所有评论
        commentsMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CommentsAdapter fixes expanded at construction, so a new adapter is set after
                // each toggle. The height is then recomputed, because the list is sized to fit all
                // of its rows.
                if(item.getExpanded() == 0){
                    item.setExpanded(1);
                    commentsMoreView.setText("收起");
                }else{
                    item.setExpanded(0);
                    commentsMoreView.setText("更多...");
                }
                commentListView.setAdapter(new CommentsAdapter(item.getComments(),item.getExpanded() ==1 ? true:false));
                setListViewHeightBasedOnChildren(commentListView);
            }
        });

        // The preview uses full-size imgurl paths, not thumbnails, each prefixed with
        // around_image_url, and opens at the tapped cell. Cell order matches the bidimg order
        // because the grid adapter wraps the same list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ArrayList<String> photos = new ArrayList<>();
                for(AroundEntity.BidimgBean bidimgBean : item.getBidimg()){
                    photos.add(mContext.getResources().getString(R.string.around_image_url) + bidimgBean.getImgurl());
                }
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start((Activity) mContext);
            }
        });

        // This view is only shown when there is exactly one image, so index 0 is the only entry.
        helper.getView(R.id.arounditem_image_onlyone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(mContext.getResources().getString(R.string.around_image_url) + item.getBidimg().get(0).getImgurl());
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .start((Activity) mContext);
            }
        });


        // Both the icon and the count hand off to the activity with both views and the post id, so
        // the activity can update either view after the like request.
        zanImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyAroundActivity)mContext).onZanClicked(zanImageView,zanView,item.getId());
            }
        });

        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyAroundActivity)mContext).onZanClicked(zanImageView,zanView,item.getId());
            }
        });

        // The share image is the first thumbnail, or logo_url when there are no images. The link
        // is built from the post id, and the content text is truncated later in dealShare.
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                String imageUrl;
                if(item.getBidimg() != null && item.getBidimg().size() > 0){
                    imageUrl = mContext.getString(R.string.around_image_url) + item.getBidimg().get(0).getThumbimgurl();
                }else{
                    imageUrl = mContext.getString(R.string.logo_url);
                }
                String url ="http://p.newsportal.example/news/blt/Baoliao/m_info/?id=" + item.getId();
                dealShare(url,item.getTitle(),item.getContent(),imageUrl);
            }
        };

        shareImage.setOnClickListener(shareListener);
        shareTextView.setOnClickListener(shareListener);

        // When signed in, posts a request to show comment input. commentEntityIndex -1 marks a
        // reply to the post itself. getAdapterPosition is read at click time, so the index
        // reflects the row's current position. Y is the tapped view's window position, and height
        // comes from the popup's comment icon.
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(UserUtils.getUser() != null){
                    MyRoundCommentEvent event = new MyRoundCommentEvent();
                    event.setWillShow(true);
                    event.setAroundEntityIndex(helper.getAdapterPosition());
                    event.setCommentEntityIndex(-1);
                    int[] xy = new int[2];
                    View anchor = view;
                    anchor.getLocationInWindow(xy);
                    event.setY(xy[1]);
                    event.setHeight(commentImage.getMeasuredHeight());
                    EventBus.getDefault().post(event);
                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        };

        commentImage.setOnClickListener(commentListener);
        commentTextView.setOnClickListener(commentListener);

        // Same request as the popup comment, but commentEntityIndex is the tapped row. Visible
        // rows are the first comments in list order, so the position equals the index in
        // item.getComments().
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(UserUtils.getUser() != null){
                    MyRoundCommentEvent event = new MyRoundCommentEvent();
                    event.setWillShow(true);
                    event.setAroundEntityIndex(helper.getAdapterPosition());
                    event.setCommentEntityIndex(position);
                    int[] xy = new int[2];
                    View anchor = view;
                    anchor.getLocationInWindow(xy);
                    event.setY(xy[1]);
                    event.setHeight(commentImage.getMeasuredHeight());
                    EventBus.getDefault().post(event);
                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // The popup opens to the left of the trigger. 185dp is the popup width plus 5dp, and 11dp
        // lifts it. For example, at density 3 a trigger at x=900px places the popup at
        // 900-555=345px.
        helper.getView(R.id.arounditem_pop_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int [] xy = new int[2];
                view.getLocationOnScreen(xy);
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,xy[0] - SizeUtils.dp2px(185), xy[1] - SizeUtils.dp2px(11));
            }
        });

        // Image count picks the layout: 0 hides both views, 1 shows the single view with its
        // thumbnail, and 2 or more shows the grid.
        if(item.getBidimg() == null ||item.getBidimg().size() == 0){
            helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }else{
            if(item.getBidimg().size() ==1){
                gridView.setVisibility(View.GONE);
                helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.VISIBLE);
                displayImage(mContext.getResources().getString(R.string.around_image_url) + item.getBidimg().get(0).getThumbimgurl(),(ImageView) helper.getView(R.id.arounditem_image_onlyone));
            }else{
                gridView.setVisibility(View.VISIBLE);
                helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.GONE);
                //以下设置GridView不滚动而且高度完全匹配
                gridView.setAdapter(new AroundGridAdapter(item.getBidimg()));
                // Rows are n/3 rounded up: 4 images give 1+1=2 rows, and 9 give 3.
                int gridline = item.getBidimg().size() / 3 + (item.getBidimg().size() % 3 > 0 ? 1 : 0);// 行数 gridline 不为固定的3,应根据number/3得到
                // Cells are square: each side is the screen width minus 20dp and two horizontal
                // spacings, divided by 3. For a 1080px screen at density 3 with zero spacing, the
                // cell is 1020/3=340 and two rows give 680+30=710px, which fits the grid without
                // scrolling.
                int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) - gridView.getHorizontalSpacing() * 2;
                int gridviewWidth = width / 3; //将item设置为正方形
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (gridviewWidth * gridline) + SizeUtils.dp2px(10)+ gridView.getVerticalSpacing() * (gridline - 1)));
            }
        }
        // A non-empty list gets a fresh adapter and a fitted height. The more/collapse toggle
        // appears only above 3 comments, and its label comes back from expanded.
        if(item.getComments() != null && item.getComments().size() > 0) {
            commentListView.setVisibility(View.VISIBLE);
            commentListView.setAdapter(new CommentsAdapter(item.getComments(),item.getExpanded() ==1 ? true:false));
            setListViewHeightBasedOnChildren(commentListView);
            if (item.getComments().size() > 3){
                commentsMoreView.setVisibility(View.VISIBLE);
                if(item.getExpanded() == 1){
                    commentsMoreView.setText("收起");
                }else{
                    commentsMoreView.setText("更多...");
                }
            }else{
                commentsMoreView.setVisibility(View.GONE);
            }
        }else{
            commentListView.setVisibility(View.GONE);
            commentsMoreView.setVisibility(View.GONE);
        }

        // A long press on the title or content asks for confirmation. Only the positive button
        // passes the whole entity to MyAroundActivity.deleteBid.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("删除");
                dialog.setMessage("您确定要删除这条身边吗？");
                dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        //如果点击了删除
                        ((MyAroundActivity)mContext).deleteBid(item);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.create().show();
                return false;
            }
        };
        titleView.setOnLongClickListener(onLongClickListener);
        contentView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Loads a URL into the view with Glide, showing no_picture while loading and on failure, and
     * center-cropping. Both the single image and the grid cells use it.
     */
    public void displayImage(String path,ImageView imageView){
        //设置加载过程中的图片
        //设置加载失败的图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * 设置listview的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A list with no adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each visible row is inflated fresh without a convertView and measured at an exact
            // width of screen minus 20dp. The height spec is AT_MOST with Integer.MAX_VALUE >> 2,
            // which fits the size bits of a MeasureSpec, so rows take their natural height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            int w = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20), View.MeasureSpec.EXACTLY);
            // 以屏幕宽度减去左右边距作为参考宽度
            int h = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            // 表示高度按照规定填充
            listItem.measure(w, h);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a divider between each pair of rows. Rows of 40, 60 and 40px with 2px dividers give
        // 140+2*2=144px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        ((ViewGroup.MarginLayoutParams)params).setMargins(SizeUtils.dp2px(10),SizeUtils.dp2px(5),SizeUtils.dp2px(10),0);
        // Along with the height, the margins are set to 10dp on each side and 5dp on top; the cast
        // needs the list's layout params to be MarginLayoutParams.
        listView.setLayoutParams(params);
    }

    /**
     * 评论适配器
     */
    public class CommentsAdapter extends BaseAdapter {
        /**
         * The entity's own comment list, read by index in getView.
         */
        List<AroundEntity.CommentBean> comments;
        /**
         * Fixed for this adapter's life; the bind and the toggle each build a new adapter to
         * change it.
         */
        boolean expanded;

        public List<AroundEntity.CommentBean> getComments() {
            return comments;
        }

        public void setComments(List<AroundEntity.CommentBean> comments) {
            this.comments = comments;
        }

        public CommentsAdapter(List<AroundEntity.CommentBean> comments, boolean expanded){
            this.comments = comments;
            this.expanded = expanded;
        }

        /**
         * Up to 3 comments all show. Longer lists show all when expanded and otherwise only the
         * first 3, so 5 collapsed comments give 3 rows.
         */
        @Override
        public int getCount() {
            if(comments.size() <= 3){
                return comments.size();
            }else if(expanded){
                return comments.size();
            }else{
                return 3;
            }
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row; the root of item_around_comment must be a TextView for the
            // cast below.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_around_comment,null);
            }
            TextView textView = (TextView)view;
            // An empty replyuid gives "name：content". The name and the full-width colon (length+1)
            // take text_unselected and the rest takes text_title, so for "Li：hi" the first span
            // covers 0..3.
            if(TextUtils.isEmpty(comments.get(i).getReplyuid())){
                String txt = comments.get(i).getUname() + "：" + comments.get(i).getContent();
                SpannableString spannableString = new SpannableString(txt);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)),0,comments.get(i).getUname().length() +1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)),comments.get(i).getUname().length() + 1,txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }else{
                // " 回复 " is 4 characters, so the spans run name, connector, reply name plus colon,
                // then content. "Al 回复 Bo：ok" is colored as 0..2, 2..6, 6..9 and 9..11.
                String txt = comments.get(i).getUname() + " 回复 " + comments.get(i).getReplyname() + "：" + comments.get(i).getContent();
                SpannableString spannableString = new SpannableString(txt);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)),0,comments.get(i).getUname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)),comments.get(i).getUname().length(),comments.get(i).getUname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)),comments.get(i).getUname().length() + 4,comments.get(i).getUname().length() + 4 + comments.get(i).getReplyname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)),comments.get(i).getUname().length() + 4 + comments.get(i).getReplyname().length() + 1,txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            return view;
        }
    }

    /**
     * Supplies one square thumbnail per image; the count is the full list, so every image has a
     * cell.
     */
    class AroundGridAdapter extends BaseAdapter{
        List<AroundEntity.BidimgBean> bidimgBeanList;

        public AroundGridAdapter(List<AroundEntity.BidimgBean> bidimgBeanList) {
            this.bidimgBeanList = bidimgBeanList;
        }

        @Override
        public int getCount() {
            return bidimgBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return bidimgBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view == null){
                // New cells are SquareImageViews filling their grid slot; recycled cells are
                // reused and only reloaded.
                view = new SquareImageView(mContext);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
            }
            displayImage(mContext.getResources().getString(R.string.around_image_url) + bidimgBeanList.get(i).getThumbimgurl(),(ImageView)view);
            return view;
        }
    }

    /**
     * 处理分享
     *
     * @param url
     * @param title
     * @param text
     * @param img
     */
    private void dealShare(String url, String title, String text, String img) {
        // A trailing "?from=phone" is 11 characters and is cut off before sharing.
        if (url.endsWith("?from=phone")) {
            url = url.substring(0, url.length() - 11);
        }
        String shareText = text;
        // Content over 50 characters is cut to 50 plus "...", so 80 characters become 53.
        if (shareText != null && shareText.length() > 50) {
            shareText = shareText.substring(0,50) + "...";
        }
        // The same link is used as the title link and the share URL. Site name and site URL are
        // fixed, and show opens the share UI over the context.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(shareText);
        oks.setImageUrl(img);
        oks.setUrl(url);
        oks.setSite("烟台时刻");
        oks.setSiteUrl("http://ytsk.newsportal.example/");
        oks.show(mContext);
    }
}
