/*
 * Binds the rows of the user's favourites list, where each MyFavor wraps either an HjNews (when
 * its type string is "hjnews") or a News, and fills the matching row layout. The constructor maps
 * item-type codes to layouts, and convert then switches on the wrapped item's own item type, so
 * those codes must line up with the layouts that were inflated. Every bind resets visibility, text
 * and sizes, because rows are recycled and keep whatever the previous item left in them. The two
 * image helpers choose a placeholder that matches the slot's aspect ratio and load the image with
 * Glide. Tapping a row opens a detail screen through enterHjNewsDetail or enterNewsDetail.
 */
package com.talratix.ytnews.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.entity.HjNews;
import com.talratix.ytnews.entity.MyFavor;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.ui.conch.ConchDetailActivity;
import com.talratix.ytnews.ui.news.BriefNewsAdapter;
import com.talratix.ytnews.ui.newsdetail.HjNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.verticalbannerview.VerticalBannerView;

import java.util.List;

/**
 * 我的收藏列表的适配器
 */
public class FavorAdapter extends BaseMultiItemQuickAdapter<MyFavor, BaseViewHolder> {

    /**
     * Registers one layout per item-type code: 0 common, 1 no-image, 4 single large image, 2 three
     * images, 3 video, 6 banner. The base adapter inflates a layout from the MyFavor's item type,
     * and convert later reads the view ids that layout must contain.
     */
    public FavorAdapter(List<MyFavor> data) {
        super(data);

        addItemType(0, R.layout.item_news_common);
        addItemType(1, R.layout.item_news_common_noimage);
        addItemType(4, R.layout.item_news_image);
        addItemType(2, R.layout.item_news_images);
        addItemType(3, R.layout.item_news_video);
        addItemType(6, R.layout.item_news_banner);
    }

    /**
     * Takes one of two paths. The "hjnews" path reads getHjExtNews(); every other type reads
     * getExtNews(). If the payload is null, the method returns before binding any views or
     * attaching a click listener.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyFavor myFavor) {

        //协会号的新闻单独处理
        if (myFavor.getType().equals("hjnews")) {
            final HjNews item = myFavor.getHjExtNews();
            if (item == null)
                return;
            // Every HjNews case hides the blog header and the admire layout. Item types not listed
            // here bind nothing, but they still get the row click listener below.
            switch (item.getItemType()) {
                case 0:
                    helper.setGone(R.id.news_item_bloglayout, false);
                    helper.setText(R.id.news_item_title, item.getTitle());
                    helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                    // Ratio type 0 falls through to the default placeholder in displayImage.
                    displayImage(item.getIndexpic().getUrl(), (ImageView)helper.getView(R.id.news_item_image), 0);
                    helper.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                    helper.setVisible(R.id.news_item_admirelayout,false);//协会号列表不允许点赞，所以隐藏掉
                    break;

                case 1:
                    helper.setGone(R.id.news_item_bloglayout, false);
                    helper.setText(R.id.news_item_title, item.getTitle());
                    helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                    helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                    helper.setVisible(R.id.news_item_admirelayout,false);//协会号列表不允许点赞，所以隐藏掉
                    break;

                case 4:
                    helper.setGone(R.id.news_item_bloglayout, false);
                    helper.setText(R.id.news_item_title, item.getTitle());
                    helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                    helper.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                    helper.setVisible(R.id.news_item_admirelayout,false);//协会号列表不允许点赞，所以隐藏掉

                    ImageView imageView = helper.getView(R.id.news_item_image);
                    //动态设置图片大小为16：9
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                    // Makes the height 9/16 of the width that is left after the margins. For a
                    // 1080 px screen with 30 px margins on each side: (1080 - 60) * 9 / 16 = 9180
                    // / 16 = 573 after integer division.
                    params.height = (ScreenUtils.getScreenWidth()-params.leftMargin - params.rightMargin)*9/16;
                    imageView.setLayoutParams(params);

                    // Ratio type 16 selects the 16:9 placeholder, which matches the height set
                    // just above.
                    displayImage(item.getIndexpic().getUrl(),(ImageView)helper.getView(R.id.news_item_image), 16);
                    break;

                case 3:
                    helper.setGone(R.id.news_item_bloglayout, false);
                    helper.setText(R.id.news_item_title, item.getTitle());
                    helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                    helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                    helper.setVisible(R.id.news_item_admirelayout,false);//协会号列表不允许点赞，所以隐藏掉

                    final JzvdStd jzvdStd = helper.getView(R.id.news_item_video);
                    //动态设置图片大小为16：9
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)jzvdStd.getLayoutParams();
                    // Uses the same 16:9 arithmetic as the image case, but the cast requires the
                    // video view's parent in item_news_video to be a RelativeLayout.
                    params2.height = (ScreenUtils.getScreenWidth()-params2.leftMargin - params2.rightMargin)*9/16;
                    jzvdStd.setLayoutParams(params2);

                    // Hides the player's fullscreen button and time labels and keeps only the
                    // progress bar. This runs on every bind because a recycled player keeps its
                    // previous view states.
                    jzvdStd.fullscreenButton.setVisibility(View.GONE);
                    jzvdStd.currentTimeTextView.setVisibility(View.GONE);
                    jzvdStd.progressBar.setVisibility(View.VISIBLE);
                    jzvdStd.totalTimeTextView.setVisibility(View.GONE);

                    // Loads the HjNews video URL into the player with an empty title.
                    jzvdStd.setUp(item.getVideo().getUrl(), "", 1);
                    // When there is no cover URL, the first frame is pulled from the video
                    // instead. That call casts mContext to BaseActivity, so this adapter must be
                    // created with such an activity.
                    if (TextUtils.isEmpty(item.getIndexpic().getUrl())) //封面为空，则抽取视频第一帧
                        VideoImageUtils.generateImage((BaseActivity) mContext, jzvdStd.posterImageView, item.getVideo().getUrl());
                    else
                        displayImage(item.getIndexpic().getUrl(),jzvdStd.posterImageView, 16);

                    // Tapping the poster opens the same detail screen as tapping the row.
                    jzvdStd.posterImageView.setOnClickListener(view -> enterHjNewsDetail(item));
                    break;
            }
            // Set after the switch so every HjNews row, whatever its type, opens
            // HjNewsDetailActivity.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterHjNewsDetail(item);
                }
            });
            // Returns here so the News binding below never runs for "hjnews" favourites.
            return;
        }

        final News item = myFavor.getExtNews();
        if (item == null)//有可能是被删除的新闻
            return;
        // Each News case binds the blog header, title, time, channel label and author tag. The
        // cases differ in the media they show and in how they size it.
        switch (item.getItemType()) {
            case 5:
                // Gives the vertical banner a BriefNewsAdapter fed with the item's brief news. The
                // favour's type string goes in as the channel type, and an empty string is passed
                // as the third argument.
                VerticalBannerView verticalBannerView = helper.getView(R.id.vertical_banner);
                verticalBannerView.setAdapter(new BriefNewsAdapter(mContext, myFavor.getType(), "", item.getBriefNews()));//要注意，这里传进去的是myFavor.getType()
                break;

            case 0:
                // The blog header is shown only when a blog name is present. Its logo uses ratio
                // type 1, which selects the square placeholder.
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                // The listener is attached even when the header is gone. It opens
                // ConchDetailActivity with the news item's blog id under the key "conchId".
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });

                helper.setText(R.id.news_item_title, item.getTitle());
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                // setGone shows the view when the condition is true, so the channel label appears
                // only for non-empty text.
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                // The video icon appears only when the author text is exactly "视频". The isEmpty
                // check comes first, so equals is never called on a null author.
                if (!TextUtils.isEmpty(item.getAuthor())&&item.getAuthor().equals("视频")) //是视频标签，则单独显示视频图标
                    helper.setGone(R.id.news_item_videotag,true);
                else
                    helper.setGone(R.id.news_item_videotag,false);

                //因为有隐藏的情况，为了避免乱序，所以要重置成原样
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                // The admire layout is hidden on every bind of this type, so no recycled row keeps
                // it visible.
                helper.setVisible(R.id.news_item_admirelayout, false);

                // Rounded-corner load with ratio type 0, which uses the default placeholder.
                displayImageRoundCorner(item.getGuideImage(), (ImageView) helper.getView(R.id.news_item_image), 0);
                break;

            case 1:
                // Binds the same header, text and tags as case 0, but with no image and no video
                // icon.
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });

                helper.setText(R.id.news_item_title, item.getTitle());
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));

                //因为有隐藏的情况，为了避免乱序，所以要重置成原样
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                helper.setVisible(R.id.news_item_admirelayout, false);
                break;

            // Binds the same text as case 0, plus one full-width image sized to 16:9.
            case 4:
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });

                helper.setText(R.id.news_item_title, item.getTitle());
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));

                //因为有隐藏的情况，为了避免乱序，所以要重置成原样
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                helper.setVisible(R.id.news_item_admirelayout, false);

                ImageView imageView = helper.getView(R.id.news_item_image);
                //动态设置图片大小为16：9
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                // With a 1080 px screen and 30 px margins on each side, the height becomes 1020 *
                // 9 / 16 = 573 px.
                params.height = (ScreenUtils.getScreenWidth()-params.leftMargin - params.rightMargin)*9/16;
                imageView.setLayoutParams(params);

                displayImageRoundCorner(item.getGuideImage(),(ImageView)helper.getView(R.id.news_item_image), 16);
                break;

            // Three side-by-side images whose width and height are computed on each bind from the
            // screen width.
            case 2:
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });

                LinearLayout linearLayout = helper.getView(R.id.news_item_imagelayout);
                ImageView imageBig1 = helper.getView(R.id.news_item_image1);
                ImageView imageBig2 = helper.getView(R.id.news_item_image2);
                ImageView imageBig3 = helper.getView(R.id.news_item_image3);

                LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) imageBig1.getLayoutParams();
                LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) imageBig2.getLayoutParams();
                LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) imageBig3.getLayoutParams();

                // Subtracts the outer layout's margins and all six image margins, then splits what
                // is left three ways. Example: 1080 - 60 - (3 × 10) = 990, and 990 / 3 = 330 px
                // per image.
                int width = (ScreenUtils.getScreenWidth()-parentParams.leftMargin - parentParams.rightMargin-param1.leftMargin - param1.rightMargin-param2.leftMargin - param2.rightMargin-param3.leftMargin - param3.rightMargin)/3;
                // Each image is 2/3 as tall as it is wide, so a 330 px width gives 220 px.
                int height = width * 2 /3;

                param1.width = width;param1.height = height;
                param2.width = width;param2.height = height;
                param3.width = width;param3.height = height;
                imageBig1.setLayoutParams(param1);
                imageBig2.setLayoutParams(param2);
                imageBig3.setLayoutParams(param3);

                helper.setText(R.id.news_item_title, item.getTitle());
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));

                //因为有隐藏的情况，为了避免乱序，所以要重置成原样
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                helper.setVisible(R.id.news_item_admirelayout, false);

                // Rounds only the left corners of the first image and only the right corners of
                // the third; the middle image keeps square corners. This reads indices 0, 1 and 2
                // of getGuideImages(), so the list must hold at least three entries.
                RequestOptions option = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.LEFT));
                Glide.with(mContext).load(item.getGuideImages().get(0)).apply(option).into(imageBig1);
                RequestOptions option2 = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.RIGHT));
                Glide.with(mContext).load(item.getGuideImages().get(2)).apply(option2).into(imageBig3);
                displayImage(item.getGuideImages().get(1), imageBig2, 0);
                break;

            // Video row. The player is sized and trimmed the same way as in the HjNews video case.
            case 3:
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });

                helper.setText(R.id.news_item_title, item.getTitle());
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));

                //因为有隐藏的情况，为了避免乱序，所以要重置成原样
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                helper.setVisible(R.id.news_item_admirelayout, false);

                final JzvdStd jzvdStd = helper.getView(R.id.news_item_video);
                //动态设置图片大小为16：9
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)jzvdStd.getLayoutParams();
                params2.height = (ScreenUtils.getScreenWidth()-params2.leftMargin - params2.rightMargin)*9/16;
                jzvdStd.setLayoutParams(params2);

                jzvdStd.fullscreenButton.setVisibility(View.GONE);
                jzvdStd.currentTimeTextView.setVisibility(View.GONE);
                jzvdStd.progressBar.setVisibility(View.VISIBLE);
                jzvdStd.totalTimeTextView.setVisibility(View.GONE);

                // The string from getOrgAuthor() serves as the video source here and again when a
                // first frame is extracted below.
                jzvdStd.setUp(item.getOrgAuthor(), "", 1);
                if (TextUtils.isEmpty(item.getGuideImage())) //封面为空，则抽取视频第一帧
                    VideoImageUtils.generateImage((BaseActivity) mContext, jzvdStd.posterImageView, item.getOrgAuthor());
                else
                    displayImage(item.getGuideImage(),jzvdStd.posterImageView, 16);

                // Tapping the poster goes to the news detail screen with the favour's type as the
                // channel type, the same as tapping the row.
                jzvdStd.posterImageView.setOnClickListener(view -> enterNewsDetail(myFavor.getType(), item));

                break;

            // Banner row. It sets no title and sizes the image to a quarter of the available
            // width.
            case 6:
                if (item.getBlogName() == null)
                    helper.setGone(R.id.news_item_bloglayout, false);
                else {
                    helper.setGone(R.id.news_item_bloglayout, true);
                    helper.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) helper.getView(R.id.news_item_bloglogo), 1);
                }
                helper.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                helper.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                helper.setText(R.id.news_item_channelname, item.getChannelname());
                helper.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()));//空的内容则不显示标签
                helper.setText(R.id.news_item_tag, item.getAuthor());
                helper.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));

                // The admire count text is set here, while the admire layout's visibility is not
                // changed in this case.
                helper.setText(R.id.news_item_admirecount, item.getAdmireCountString());

                ImageView imageView2 = helper.getView(R.id.news_item_image);
                //动态设置图片大小为4：1
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)imageView2.getLayoutParams();
                // The height is 4/16 of the width after the margins. For a 1080 px screen with 30
                // px margins: 1020 * 4 / 16 = 255 px.
                params3.height = (ScreenUtils.getScreenWidth()-params3.leftMargin - params3.rightMargin)*4/16;
                imageView2.setLayoutParams(params3);

                // Ratio type 4 selects the 4:1 placeholder, which only displayImageRoundCorner
                // maps.
                displayImageRoundCorner(item.getGuideImage(),(ImageView)helper.getView(R.id.news_item_image), 4);
                break;
        }
        // Attached for every News item type, the brief-news banner included, and it passes the
        // favour's type string as the channel type.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNewsDetail(myFavor.getType(), item);
            }
        });
    }

    /**
     * Loads a URL into an ImageView with centerCrop. The same placeholder image is used while
     * loading and when loading fails.
     */
    public void displayImage(String imageUrl, ImageView imageView, int ratioType) {

        int defImage;
        // 1 selects the square placeholder and 16 the 16:9 one. Any other value, including 0 and
        // 4, gets the default.
        switch (ratioType) {
            case 1:// 1:1
                defImage = R.mipmap.no_picture1;
                break;
            case 16:    // 16:9
                defImage = R.mipmap.no_picture16;
                break;
            default:
                defImage = R.mipmap.no_picture;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(defImage)//占位图
                .error(defImage)//错误图
                .centerCrop();
        Glide.with(mContext).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Like displayImage, but with 3 dp rounded corners on all sides, a 4:1 placeholder option, and
     * no centerCrop.
     */
    public void displayImageRoundCorner(String imageUrl, ImageView imageView, int ratioType) {
        int defImage;
        switch (ratioType) {
            case 1:// 1:1
                defImage = R.mipmap.no_picture1;
                break;
            case 16:    // 16:9
                defImage = R.mipmap.no_picture16;
                break;
            case 4: // 4:1
                defImage = R.mipmap.no_picture4;
                break;
            default:
                defImage = R.mipmap.no_picture;
        }

        // The rounded-corner transform is added with optionalTransform, and dp2px converts the 3
        // dp radius into pixels for the current screen.
        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.ALL))
                .placeholder(defImage)//占位图
                .error(defImage);//错误图
        Glide.with(mContext).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * Opens HjNewsDetailActivity, passing only the item id under "newsid".
     */
    private void enterHjNewsDetail(HjNews item) {
        Intent intent = new Intent(mContext, HjNewsDetailActivity.class);
        intent.putExtra("newsid", item.getId());
        mContext.startActivity(intent);
    }

    /**
     * Chooses the detail screen from the news type, then adds the channel extras and, when
     * present, the blog header data.
     */
    private void enterNewsDetail(String channelType, News item) {
        Intent intent = new Intent();
        // A news type of 60000 opens ImageNewsDetailActivity; any other value opens
        // NewsDetailActivity. Both receive the id under "newsid".
        if (item.getNewsType() == 60000)
        {
            intent.setClass(mContext, ImageNewsDetailActivity.class);
            intent.putExtra("newsid", item.getNewsId());
        }
        else
        {
            intent.setClass(mContext, NewsDetailActivity.class);
            intent.putExtra("newsid", item.getNewsId());
        }
        intent.putExtra("channelname", ""); //因为我这里出不到channelname,所以设为空
        // The channel type is the MyFavor type string that convert passes in.
        intent.putExtra("channeltype", channelType);

        // The blog bean is built and attached only when a blog name exists, so the detail screen
        // must cope with a missing "blogbean" extra. Because it is passed through putExtra,
        // BlogsBean must be Serializable or Parcelable.
        if (item.getBlogName()!=null) //有媒体头信息，则带进去
        {
            BlogEntity.BlogsBean blogsBean = new BlogEntity.BlogsBean();
            blogsBean.setBlogname(item.getBlogName());
            blogsBean.setId(item.getBlogId());
            blogsBean.setLogo(item.getBlogLogo());
            blogsBean.setChannelid(item.getBlogChannelid());
            blogsBean.setIsfavor(item.getBlogFavor());      //是否关注号
            intent.putExtra("blogbean", blogsBean);
        }

        // Called from row, poster and header clicks, so the activity starts from whichever context
        // the adapter was built with.
        mContext.startActivity(intent);
    }

}
