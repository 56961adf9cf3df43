/*
 * Binds each AroundEntity to an item_around row. Each row shows tagged content text with an expand
 * toggle, title, time, review state, like count, image thumbnails, a capped comment list and a
 * small popup with comment and share actions. The expand state for both the content and the
 * comments is kept on the entity itself (contentEx and expanded), so a recycled row gets the right
 * state back when it is bound again. User actions leave the adapter in three ways: likes call
 * onZanClicked on the host AroundListActivity, tag taps and comment requests are posted on the
 * default EventBus, and share opens the share sheet through dealShare. The context must be that
 * activity, because it is cast both for likes and for image preview.
 */
package com.talratix.ytnews.ui.around;

import android.app.Activity;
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.AroundEntity;
import com.talratix.ytnews.event.RoundCommentEvent;
import com.talratix.ytnews.event.RoundTagClickEvent;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.view.SquareImageView;
import com.talratix.ytnews.view.photopicker.PhotoPreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc  : 周边列表view适配器
 * </pre>
 **/

public class AroundListAdapter extends BaseQuickAdapter<AroundEntity, BaseViewHolder> {

    /**
     * The data list goes to the base adapter, which calls convert for each row it binds.
     */
    public AroundListAdapter(List<AroundEntity> data){
        super(R.layout.item_around,data);
    }

    /**
     * Runs on every bind, including binds of recycled rows. Every view state and listener is
     * therefore set on each call, not only when a row is created, and a new popup window is built
     * each time.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final AroundEntity item) {
        final TextView contentTxt = helper.getView(R.id.arounditem_content);
        final TextView contentExpTxt = helper.getView(R.id.arounditem_content_expand);
        TextView titleTxt = helper.getView(R.id.arounditem_title);
        TextView pubtimeTxt = helper.getView(R.id.arounditem_pubtime);
        final TextView commenttitleTxt = helper.getView(R.id.arounditem_commentcount);
        final TextView commentmoreTxt = helper.getView(R.id.arounditem_commentsmore);
        TextView authorTxt = helper.getView(R.id.arounditem_author);
        final ListView commentslist = helper.getView(R.id.arounditem_commentslist);
        GridView aroundGrid = helper.getView(R.id.arounditem_grid);
        // The popup is inflated with no parent and shown later at a fixed size of 180 by 36 dp
        // next to the row's pop icon.
        LinearLayout pinglunshare = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_around,null);
        final PopupWindow popupWindow = new PopupWindow(pinglunshare, SizeUtils.dp2px(180),SizeUtils.dp2px(36));

        final TextView zanTxt = pinglunshare.findViewById(R.id.arounditem_zan);
        final ImageView zanImg = pinglunshare.findViewById(R.id.arounditem_zan_img);
        final TextView pinglunTxt = pinglunshare.findViewById(R.id.arounditem_pinglun);
        final ImageView pinglunImg = pinglunshare.findViewById(R.id.arounditem_pinglun_img);
        final TextView shareTxt = pinglunshare.findViewById(R.id.arounditem_share);
        final ImageView shareImg = pinglunshare.findViewById(R.id.arounditem_share_img);

        // A background drawable is set so that, together with setOutsideTouchable, taps outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);


        if(item.getTags()!=null) {
            // The colored, tappable prefix is "#", the tag name and "#" followed by two spaces,
            // which is tag length plus 4. Example: tag ab gives "#ab#  ", 6 characters, so the
            // spans cover [0,6) and the content follows.
            SpannableString spanString = new SpannableString("#" + item.getTags().getTagname() + "#  " + item.getContent());
            spanString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(16)), 0, item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //                item.getTags().getTagname().length()+4用于获取要着色的字符串长度之和
            spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), 0, item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new RoundTagClickEvent(item.getTags()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 不改变绘制样式，不显示下划线
                }
            }, 0, item.getTags().getTagname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //点击事件
            // The line limit is reset to unlimited before the text is set so the layout pass below
            // measures the full line count. A recycled row left clamped at 5 lines would otherwise
            // report at most 5 lines and hide the toggle.
            contentTxt.setMaxLines(Integer.MAX_VALUE);
            contentTxt.setText(spanString);
            // Without a link movement method the ClickableSpan never receives taps.
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        } else {
            SpannableString spanString = new SpannableString(item.getContent());
            contentTxt.setMaxLines(Integer.MAX_VALUE);
            contentTxt.setText(spanString);
        }

        // Flips the entity's contentEx between 0 (5 lines, label 全文) and 1 (unlimited, label 收起).
        // The layout listener below reads the same flag on the next bind.
        contentExpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getContentEx()==0) {
                    item.setContentEx(1);
                    contentTxt.setMaxLines(Integer.MAX_VALUE);
                    contentExpTxt.setText("收起");
                } else {
                    item.setContentEx(0);
                    contentTxt.setMaxLines(5);
                    contentExpTxt.setText("全文");
                }
            }
        });


        // Runs once after the next layout, when the line count is known, and then removes itself.
        // Text longer than 8 lines gets a visible toggle and is clamped to 5 lines unless
        // contentEx is 1. Example: 10 lines with contentEx 0 shows 5 lines and 全文, while 7 lines
        // shows everything and hides the toggle, so texts of 6 to 8 lines are never cut.
        contentTxt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(contentTxt.getLineCount()>8){
                    if(item.getContentEx()==0) {
                        contentTxt.setMaxLines(5);
                        contentExpTxt.setText("全文");
                    } else {
                        contentTxt.setMaxLines(Integer.MAX_VALUE);
                        contentExpTxt.setText("收起");
                    }
                    contentExpTxt.setVisibility(View.VISIBLE);
                }else{
                    contentExpTxt.setVisibility(View.GONE);
                    contentTxt.setMaxLines(Integer.MAX_VALUE);
                }
                contentTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        titleTxt.setText(item.getTitle());
        // Long clicks on the title and content go to the base adapter's child long-click listener.
        helper.addOnLongClickListener(R.id.arounditem_title);
        helper.addOnLongClickListener(R.id.arounditem_content);
        pubtimeTxt.setText(FriendlyTimeUtils.getfriendlyTimeWithHm(item.getAddtime()));
        // getAudit() must not be null here. A null comment list counts as 0.
        // Counts above 999 are shown as "999+".
        if(item.getAudit().equals("Y")){
            helper.getView(R.id.arounditem_pop_img).setVisibility(View.VISIBLE);
            commenttitleTxt.setTextColor(mContext.getResources().getColor(R.color.text_title));
            String commentstr ;
            if(item.getComments()!=null&&item.getComments().size()>999){
                commentstr = "共" + "999+" + "条评论";
            } else {
                commentstr = "共" + String.valueOf(item.getComments()==null?0:item.getComments().size()) + "条评论";
            }
            commenttitleTxt.setText(commentstr);
        } else {
            helper.getView(R.id.arounditem_pop_img).setVisibility(View.INVISIBLE);
            commenttitleTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            commenttitleTxt.setText("待审核");
        }

        // The like icon is selected only when getZ() is 1; any other value shows it unselected.
        if(item.getZ()==1){//点赞，
            zanImg.setSelected(true);
        } else {
            zanImg.setSelected(false);
        }
        zanTxt.setText(String.valueOf(item.getZcount()));
        authorTxt.setText("作者:" + item.getNickname());

        // Flips the entity's expanded flag and builds a new comments adapter, because
        // CommentsAdapter reads the flag only in its constructor. The list height is then measured
        // again.
        commentmoreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getExpanded()==0){
                    item.setExpanded(1);
                    commentmoreTxt.setText("收起");
                } else {
                    item.setExpanded(0);
                    commentmoreTxt.setText("更多...");
                }
                commentslist.setAdapter(new CommentsAdapter(item.getComments(),item.getExpanded()==1));
                setListViewHeightBasedOnChildren(commentslist);
            }
        });

        // Preview URLs are built for all images by prefixing around_image_url to each full-size
        // imgurl, so the tapped grid position opens the matching image. The grid itself shows
        // thumbimgurl.
        aroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View itemview, int arrg2, long arg3) {
                ArrayList<String> urls = new ArrayList<>();
                for(AroundEntity.BidimgBean s:item.getBidimg()){
                    urls.add(mContext.getResources().getString(R.string.around_image_url) + s.getImgurl());
                }

                //预览图片
                PhotoPreview.builder()
                        .setPhotos(urls)
                        .setCurrentItem(arrg2)
                        .setShowDeleteButton(false)
                        .start((Activity) mContext);
            }
        });




        // Only index 0 is previewed here; this view is shown only when the entity has exactly one
        // image.
        helper.getView(R.id.arounditem_image_onlyone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(mContext.getResources().getString(R.string.around_image_url) + item.getBidimg().get(0).getImgurl());
                //预览图片
                PhotoPreview.builder()
                        .setPhotos(urls)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .start((Activity) mContext);
            }
        });

        // Both like views pass the same icon, label and entity id to the activity, so mContext
        // must be an AroundListActivity.
        zanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AroundListActivity)mContext).onZanClicked(zanImg,zanTxt,item.getId());
            }
        });

        zanTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AroundListActivity)mContext).onZanClicked(zanImg,zanTxt,item.getId());
            }
        });

        // The comment icon and the comment label share this listener. It dismisses the popup, then
        // opens LoginActivity when no user is logged in. Otherwise it posts a RoundCommentEvent
        // with the row's adapter position, the tapped view's y coordinate in the window and the
        // comment icon's measured height.
        View.OnClickListener pinglunlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if(UserUtils.getUser()!=null) {
                    RoundCommentEvent event = new RoundCommentEvent();
                    event.setWillShow(true);
                    event.setAroundEntityIndex(helper.getAdapterPosition());
                    // -1 表示新评论，而不是回复某条评论
                    event.setCommentEntityIndex(-1);
                    int[] loc = new int[2];
                    v.getLocationInWindow(loc);
                    event.setY(loc[1]);
                    event.setHeight(pinglunImg.getMeasuredHeight());
                    EventBus.getDefault().post(event);
                } else {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                }
            }
        };

        pinglunImg.setOnClickListener(pinglunlistener);
        pinglunTxt.setOnClickListener(pinglunlistener);

        // Tapping a shown comment posts an event carrying that comment's index. Position equals
        // the index in item.getComments() because CommentsAdapter lists comments in order from
        // index 0. Here the y coordinate and height come from the tapped comment row.
        commentslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(UserUtils.getUser()!=null) {
                    RoundCommentEvent event = new RoundCommentEvent();
                    event.setWillShow(true);
                    event.setAroundEntityIndex(helper.getAdapterPosition());
                    event.setCommentEntityIndex(position);
                    int[] loc = new int[2];
                    view.getLocationInWindow(loc);
                    event.setY(loc[1]);
                    event.setHeight(view.getMeasuredHeight());
                    EventBus.getDefault().post(event);
                } else {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                }
            }
        });

        // The share image is the first image's thumbnail, or logo_url when the entity has no
        // images.
        View.OnClickListener sharelistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String imageUrl ;
                if (item.getBidimg()!=null&& item.getBidimg().size()>0) {
                    imageUrl = mContext.getString(R.string.around_image_url) + item.getBidimg().get(0).getThumbimgurl();
                } else {
                    imageUrl = mContext.getString(R.string.logo_url);
                }
                dealShare("http://p.newsportal.example/news/blt/Baoliao/m_info/?id="+ item.getId(), item.getTitle(), item.getContent(), imageUrl);
            }
        };
        shareImg.setOnClickListener(sharelistener);
        shareTxt.setOnClickListener(sharelistener);

        helper.getView(R.id.arounditem_pop_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                // Places the popup 185 dp to the left of the icon, 5 dp more than its 180 dp
                // width, so it ends just left of the icon. It sits 11 dp above the icon's top.
                popupWindow.showAtLocation(v,Gravity.NO_GRAVITY, loc[0]-SizeUtils.dp2px( 185),loc[1]-SizeUtils.dp2px( 11));
            }
        });


        // Exactly one image goes into the standalone image view, two or more fill the grid, and no
        // images hides both.
        if(item.getBidimg()!=null&&item.getBidimg().size()!=0){
            if(item.getBidimg().size()==1){
                aroundGrid.setVisibility(View.GONE);
                helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.VISIBLE);
                displayImage(mContext.getResources().getString(R.string.around_image_url) + item.getBidimg().get(0).getThumbimgurl(), (ImageView) helper.getView(R.id.arounditem_image_onlyone));
            } else {
                aroundGrid.setVisibility(View.VISIBLE);
                helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.GONE);
                aroundGrid.setAdapter(new AroundGridAdapter(item.getBidimg()));
                // The row count is the image count divided by 3, rounded up, and each row is one
                // cell width tall. Example: 5 images give 2 rows. With a 1080 px screen, 60 px for
                // 20 dp and 15 px spacing, the cell width is (1080 - 60 - 30) / 3 = 330. With 30
                // px for 10 dp, the height is 330*2 + 30 + 15 = 705 px.
                int row = item.getBidimg().size() / 3 + (item.getBidimg().size()%3>0?1:0);
                int imagewidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px( 20) - aroundGrid.getHorizontalSpacing()*2)/3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imagewidth*row
                        + SizeUtils.dp2px( 10) + aroundGrid.getVerticalSpacing() * (row -1));
                aroundGrid.setLayoutParams(layoutParams);
            }

        } else{
            helper.getView(R.id.arounditem_image_onlyone).setVisibility(View.GONE);
            aroundGrid.setVisibility(View.GONE);
        }

        // Comments are shown only when the list is non-empty. The 更多.../收起 toggle appears only
        // above 3 comments, which matches CommentsAdapter's cap of 3 when collapsed.
        if(item.getComments()!=null&&item.getComments().size()>0){
            commentslist.setVisibility(View.VISIBLE);
            commentslist.setAdapter(new CommentsAdapter(item.getComments(),item.getExpanded()==1));
            setListViewHeightBasedOnChildren(commentslist);
            if(item.getComments().size()>3){
                commentmoreTxt.setVisibility(View.VISIBLE);
                if(item.getExpanded()==1){
                    commentmoreTxt.setText("收起");
                } else {
                    commentmoreTxt.setText("更多...");
                }

            } else {
                commentmoreTxt.setVisibility(View.GONE);
            }
        } else{
            commentslist.setVisibility(View.GONE);
            commentmoreTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds the image grid one square view per image, reusing convertView when one is given.
     */
    class AroundGridAdapter extends BaseAdapter{
        List<AroundEntity.BidimgBean> bidimgBeanList;
        public AroundGridAdapter(List<AroundEntity.BidimgBean> bidimgBeanList){
            this.bidimgBeanList = bidimgBeanList;
        }

        @Override
        public int getCount() {
            return bidimgBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return bidimgBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                SquareImageView img = new SquareImageView(mContext);
                //设置布局
                img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                convertView = img;
            }

            displayImage(mContext.getResources().getString(R.string.around_image_url) + bidimgBeanList.get(position).getThumbimgurl(), (ImageView) convertView);

            return convertView;
        }
    }

    /**
     * Loads the url with Glide, center-cropped, and shows no_picture both while loading and when
     * the load fails.
     */
    public void displayImage(String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }

    /**
     * Sizes a ListView so all its rows show at once, by measuring each adapter row and setting the
     * sum as the fixed height. It returns unchanged when no adapter is set. The list's layout
     * params must be MarginLayoutParams, or the cast below throws.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth()-SizeUtils.dp2px( 20), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 ,View.MeasureSpec.AT_MOST));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows of 40, 60 and 50 px with a 1 px divider give 150 + 2 = 152 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度

        ViewGroup.MarginLayoutParams paramsl = (ViewGroup.MarginLayoutParams)params;
        // Margins of 10 dp left and right and 5 dp top are applied again on every resize.
        paramsl.setMargins(SizeUtils.dp2px( 10), SizeUtils.dp2px( 5), SizeUtils.dp2px( 10), 0);


        listView.setLayoutParams(params);
    }


    /**
     * Shows the comments under an entry, at most 3 unless expanded is true, in which case it shows
     * all of them.
     */
    public class CommentsAdapter extends BaseAdapter{
        List<AroundEntity.CommentBean> comments;
        boolean expanded ;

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
        @Override
        public int getCount() {
            // The list must not be null. Examples: 2 comments give 2; 7 comments give 3 when
            // collapsed and 7 when expanded.
            if(comments.size()<=3){
                return comments.size();
            } else {
                if(expanded) {
                    return comments.size();
                } else {
                    return 3;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when no convertView is passed in; otherwise the given
            // view is reused.
            if(convertView==null){
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_around_comment,null);
                convertView = textView;
            }

            TextView txtview = (TextView) convertView;

            // A plain comment colors the name and the full-width colon in text_unselected and the
            // content in text_title. Example: uname Li and content ok give Li：ok, with spans [0,3)
            // and [3,5).
            if(TextUtils.isEmpty(comments.get(position).getReplyuid())) {
                String commentstr = comments.get(position).getUname() + "：" +comments.get(position).getContent();
                SpannableString spanString = new SpannableString(commentstr);
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)), 0, comments.get(position).getUname().length() +1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)), comments.get(position).getUname().length() +1, commentstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                txtview.setText(spanString);
            } else {
                // A reply puts the 4-character separator " 回复 " between the two names. Example: Li
                // replying to Wu with ok gives "Li 回复 Wu：ok", 11 characters. The spans are [0,2)
                // for the name, [2,6) for the separator, [6,9) for the reply name and colon, and
                // [9,11) for the content.
                String commentstr = comments.get(position).getUname() + " 回复 " + comments.get(position).getReplyname() + "：" +comments.get(position).getContent();
                SpannableString spanString = new SpannableString(commentstr);
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)), 0, comments.get(position).getUname().length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)), comments.get(position).getUname().length() , comments.get(position).getUname().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_unselected)), comments.get(position).getUname().length()+4, comments.get(position).getUname().length()+4+comments.get(position).getReplyname().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)), comments.get(position).getUname().length()+4+comments.get(position).getReplyname().length()+1, commentstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
                txtview.setText(spanString);
            }

            return convertView;
        }
    }

    /**
     * 处理分享
     *
     * @param shareurl
     * @param title
     * @param text
     * @param imagepath
     */
    private void dealShare(String shareurl, String title, String text, String imagepath){
        // A trailing ?from=phone, which is 11 characters, is cut from the link.
        if (shareurl.endsWith("?from=phone")) {
            shareurl =  shareurl.substring(0, shareurl.length() - 11);
        }
        // Text longer than 50 characters is cut to its first 50 plus "...", so 80 characters
        // become 53.
        if(text!=null&&text.length()>50) {
            text = text.substring(0,50) +"...";
        }
        OnekeyShare oks = new OnekeyShare();
        // title 标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareurl);
        // text是分享文本
        oks.setText(text);
        oks.setImageUrl(imagepath);
        // The same link serves as both the title link and the content URL.
        oks.setUrl(shareurl);
        // site是分享此内容的网站名称
        oks.setSite("烟台时刻");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.newsportal.example/");
        // 启动分享GUI
        oks.show(mContext);
    }
}
