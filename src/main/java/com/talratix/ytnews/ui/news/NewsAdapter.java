package com.talratix.ytnews.ui.news;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.NewsModuleMS;
import com.talratix.ytnews.event.JumpBlogHomeEvent;
import com.talratix.ytnews.event.MainTabSwitchEvent;
import com.talratix.ytnews.event.SwitchToHailuohaoEvent;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.ui.conch.ConchDetailActivity;
import com.talratix.ytnews.ui.dou.DouVideoActivity;
import com.talratix.ytnews.ui.livehood.AskDeptActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.ui.questiondetail.QuestionDetailActivity;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;
import com.talratix.ytnews.view.PasswordInputView;
import com.talratix.ytnews.view.verticalbannerview.VerticalBannerView;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Types are told apart by News.getItemType(), so every row type drawn here must first be
 * registered with addItemType in the constructor.
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    /**
     * Passed on to BriefNewsAdapter and to the detail activities as the "channeltype" extra;
     * nested module lists may get null here.
     */
    String channelType;
    /**
     * Also used to hide a row's channel label when it matches this adapter's channel; null in type
     * 9 nested lists, so any non-empty label shows there.
     */
    String channelName;

    /**
     * The two channel values are stored before any row is bound because convert and
     * enterNewsDetail read them on every bind and click.
     */
    public NewsAdapter(List<News> data, String channelType, String channelName) {
        super(data);
        this.channelType = channelType;
        this.channelName = channelName;
        // Each call maps an item type number to the layout inflated for it; convert's switch must
        // use the same numbers to find the views of that layout.
        this.addItemType(5, R.layout.item_news_brief);
        this.addItemType(0, R.layout.item_news_common);
        this.addItemType(1, R.layout.item_news_common_noimage);
        this.addItemType(4, R.layout.item_news_image);
        this.addItemType(2, R.layout.item_news_images);
        this.addItemType(3, R.layout.item_news_video);
        this.addItemType(6, R.layout.item_news_banner);
        this.addItemType(7, R.layout.item_news_douvideo);
        this.addItemType(8, R.layout.item_news_ms);
        this.addItemType(9, R.layout.item_news_modulenews);
        this.addItemType(10, R.layout.header_main);
        // Types 9 and 11 share one layout; only type 11 makes the "more" button visible and gives
        // its nested adapter fixed channel values.
        this.addItemType(11, R.layout.item_news_modulenews);
    }
    
    /**
     * Runs for every bind, including rebinding a recycled view to a new item, so each branch
     * resets visibility and click listeners rather than relying on the view's previous state.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final News item) {
        switch (item.getItemType()) {
            case 5:
                // An empty brief list hides the whole block; setGone(id, true) makes a view
                // visible and false makes it gone.
                if (item.getBriefNews().size() > 0) {
                    holder.setGone(R.id.news_brief, true);
                    VerticalBannerView verticalbannerview = holder.getView(R.id.vertical_banner);
                    // The banner view keeps its adapter across rebinds, so it is created once and
                    // later binds only swap in the new item's data.
                    if (verticalbannerview.getAdapter() == null) {
                        verticalbannerview.setAdapter(new BriefNewsAdapter(mContext,channelType,channelName, item.getBriefNews()));
                    } else {
                        verticalbannerview.getAdapter().setData(item.getBriefNews());
                    }
                } else
                    holder.setGone(R.id.news_brief, false);
                break;

            // Image-with-text row; the blog block, title, meta labels and click routing below
            // follow the same pattern as types 1, 2, 3, 4 and 6.
            case 0:
                // A null blog name hides the blog strip; an empty but non-null name still shows
                // it.
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                // Attached even when the strip is hidden, so it always points at the current
                // item's blog id after recycling.
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                holder.setText(R.id.news_item_title, item.getTitle());
                // Only this row type uses getfriendlyTime; the other article types use the variant
                // with hours and minutes.
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTime(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                // The channel label shows only when it is non-empty and differs from this feed's
                // channel, e.g. label "Sports" in a "Sports" feed is hidden, in a "Home" feed it
                // shows.
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                // The video badge shows only when the author field equals this exact literal; any
                // other author, or an empty one, hides it.
                if (!TextUtils.isEmpty(item.getAuthor()) && item.getAuthor().equals("视频")) {
                    holder.setGone(R.id.news_item_videotag, true);
                } else {
                    holder.setGone(R.id.news_item_videotag, false);
                }
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                // Ratio 0 falls to the default placeholder in displayImageRoundCorner.
                displayImageRoundCorner(item.getGuideImage(), (ImageView) holder.getView(R.id.news_item_image), 0);
                // Replaced on every bind so the listener captures the item now shown in this
                // recycled view.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Text-only variant: same blog strip, labels and click routing as type 0, with no
            // guide image.
            case 1:
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                holder.setText(R.id.news_item_title, item.getTitle());
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Three-image row; it reads guide images 0, 1 and 2, so the item is expected to carry
            // at least three.
            case 2:
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                // Each image's size is computed from the screen width at bind time, since the
                // layout gives them no fixed size.
                LinearLayout imageLayout = holder.getView(R.id.news_item_imagelayout);
                ImageView image1 = holder.getView(R.id.news_item_image1);
                ImageView image2 = holder.getView(R.id.news_item_image2);
                ImageView image3 = holder.getView(R.id.news_item_image3);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1.getLayoutParams();
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3.getLayoutParams();
                // Usable width is the screen minus the row margins and every image's side margins,
                // split in three; e.g. 1080 px screen, 12+12 row margins and 4+4 on each image
                // gives (1080 - 24 - 24) / 3 = 344 px.
                int screenwidth = (ScreenUtils.getScreenWidth() - layoutParams.leftMargin - layoutParams.rightMargin - params1.leftMargin - params1.rightMargin - params2.leftMargin - params2.rightMargin - params3.leftMargin - params3.rightMargin) / 3;
                // Height is two thirds of the width with integer division, so 344 px wide gives
                // 229 px tall.
                int height = screenwidth * 2 / 3;
                params1.width = screenwidth;
                params1.height = height;
                params2.width = screenwidth;
                params2.height = height;
                params3.width = screenwidth;
                params3.height = height;
                image1.setLayoutParams(params1);
                image2.setLayoutParams(params2);
                image3.setLayoutParams(params3);
                holder.setText(R.id.news_item_title, item.getTitle());
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                // The first image rounds only its left corners by 3 dp, so the three images read
                // as one rounded strip; it sets no placeholder.
                RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.LEFT));
                Glide.with(mContext)
                        .load(item.getGuideImages().get(0))
                        .apply(options)
                        .into(image1);

                // The third image rounds only its right corners; note it loads index 2 before the
                // middle image is loaded.
                RequestOptions options2 = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.RIGHT));
                Glide.with(mContext)
                        .load(item.getGuideImages().get(2))
                        .apply(options2)
                        .into(image3);

                // The middle image is square-cornered, with the default placeholder from
                // displayImage.
                displayImage(item.getGuideImages().get(1), image2, 0);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Large single-image row: the image takes the full width less its margins, at a 16:9
            // height.
            case 4:
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                holder.setText(R.id.news_item_title, item.getTitle());
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                ImageView imageView = holder.getView(R.id.news_item_image);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // E.g. a 1080 px screen with no margins gives 1080 * 9 / 16 = 607 px tall.
                params.height = (ScreenUtils.getScreenWidth() - params.leftMargin - params.rightMargin) * 9 / 16;
                imageView.setLayoutParams(params);
                // Ratio 16 picks the wide placeholder to match the 16:9 box set just above.
                displayImageRoundCorner(item.getGuideImage(), (ImageView) holder.getView(R.id.news_item_image), 16);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Banner-style row with no title; its image is a quarter as tall as it is wide.
            case 6:
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                ImageView imageView4 = holder.getView(R.id.news_item_image);
                LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
                // 4 / 16 of the usable width, e.g. 1080 px gives 270 px tall.
                params4.height = (ScreenUtils.getScreenWidth() - params4.leftMargin - params4.rightMargin) * 4 / 16;
                imageView4.setLayoutParams(params4);
                // Ratio 4 has its own placeholder only in displayImageRoundCorner; displayImage
                // would fall back to the default.
                displayImageRoundCorner(item.getGuideImage(), (ImageView) holder.getView(R.id.news_item_image), 4);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Inline video row; the video view's height is set to 16:9 of the usable width, as in
            // type 4.
            case 3:
                if (item.getBlogName() == null)
                    holder.setGone(R.id.news_item_bloglayout, false);
                else {
                    holder.setGone(R.id.news_item_bloglayout, true);
                    holder.setText(R.id.news_item_blogname, item.getBlogName());
                    displayImage(item.getBlogLogo(), (ImageView) holder.getView(R.id.news_item_bloglogo), 1);
                }
                holder.getView(R.id.news_item_bloglayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConchDetailActivity.class);
                        intent.putExtra("conchId", item.getBlogId());
                        mContext.startActivity(intent);
                    }
                });
                holder.setText(R.id.news_item_title, item.getTitle());
                holder.setText(R.id.news_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
                holder.setText(R.id.news_item_channelname, item.getChannelname());
                holder.setGone(R.id.news_item_channelname, !TextUtils.isEmpty(item.getChannelname()) && !item.getChannelname().equals(channelName));
                holder.setText(R.id.news_item_tag, item.getAuthor());
                holder.setGone(R.id.news_item_tag, !TextUtils.isEmpty(item.getAuthor()));
                holder.setText(R.id.news_item_admirecount, item.getAdmireCountString());
                //jiaozi
                JzvdStd thumbImageView = holder.getView(R.id.news_item_video);
                RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) thumbImageView.getLayoutParams();
                params5.height = (ScreenUtils.getScreenWidth() - params5.leftMargin - params5.rightMargin) * 9 / 16;
                thumbImageView.setLayoutParams(params5);
                // Current and total time labels are hidden while the progress bar stays visible
                // for the list preview.
                thumbImageView.currentTimeTextView.setVisibility(View.GONE);
                thumbImageView.progressBar.setVisibility(View.VISIBLE);
                thumbImageView.totalTimeTextView.setVisibility(View.GONE);
                // The video source comes from getOrgAuthor, and the same value is used below to
                // build a poster when no guide image exists.
                thumbImageView.setUp(item.getOrgAuthor(), "", 1);
                // Without a guide image the poster is generated from the video source, which
                // requires mContext to be a BaseActivity.
                if (TextUtils.isEmpty(item.getGuideImage()))
                    VideoImageUtils.generateImage((BaseActivity) mContext, thumbImageView.posterImageView, item.getOrgAuthor());
                else
                    displayImage(item.getGuideImage(), thumbImageView.posterImageView, 16);

                // The poster gets its own listener so a tap on it opens the article through the
                // same routing as the row, instead of being handled only by the player view.
                thumbImageView.posterImageView.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                        boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                        if (!b) {
                            enterNewsDetail(item);
                        }
                    } else {
                        enterNewsDetail(item);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getSnatchOrgUrl()) && item.getSnatchOrgUrl().startsWith("ytnews://")) {
                            boolean b = JumpUtils.jumpToActivity("", item.getSnatchOrgUrl().substring(9));
                            if (!b) {
                                enterNewsDetail(item);
                            }
                        } else {
                            enterNewsDetail(item);
                        }
                    }
                });
                break;

            // Short-video strip: shows at most ten items horizontally, while the full list goes to
            // the player screen.
            case 7:
                holder.setText(R.id.news_item_douvideo_title, item.getYtskGuideInfo().getGuide_title());
                holder.getView(R.id.news_item_douvideo_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "more" button only posts a tab switch event with arguments 3 and 0;
                        // the subscriber decides what to show.
                        EventBus.getDefault().post(new MainTabSwitchEvent(3, 0));
                    }
                });
                RecyclerView mRecyclerView = holder.getView(R.id.news_item_douvideo_recycler);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Content is a JSON array of News; the raw string comes from the item's guide
                // info.
                List<News> d = new Gson().fromJson(item.getYtskGuideInfo().getContent(), new TypeToken<List<News>>() {
                }.getType());
                String param = item.getYtskGuideInfo().getParam();
                // A fixed default channel id used when the param string has no "channelid" key or
                // cannot be parsed.
                String channelid = String.valueOf(2048000000000000L);
                try {
                    StringReader stringReader = new StringReader(param);
                    JsonReader reader = new JsonReader(stringReader);
                    // Lenient mode lets Gson accept loosely formed JSON such as unquoted names in
                    // the param string.
                    reader.setLenient(true);
                    // Any exception here, including a param that is not a JSON object, is caught
                    // below and leaves the default channel id in place.
                    JsonObject txt = new JsonParser().parse(reader).getAsJsonObject();
                    if (txt.get("channelid") != null)
                        channelid = txt.get("channelid").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shown list is a prefix of the full list (first 10 of, say, 25), so a tapped
                // row's position equals its index in the full list passed to the player.
                mRecyclerView.setAdapter(new DouVideoAdapter(d.size() > 10 ? d.subList(0, 10) : d, channelid,(ArrayList<News>) d));
                break;

            // Question module: a list of question rows plus a "more" button and a button to start
            // a new question.
            case 8:
                holder.getView(R.id.news_item_ms_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainTabSwitchEvent(2, 2));
                    }
                });
                holder.setText(R.id.news_item_ms_title, item.getYtskGuideInfo().getGuide_title());
                MeasureHeightRecyclerView recyclerView = holder.getView(R.id.news_item_ms_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Content is parsed as NewsModuleMS rows; MsAdapter then draws and routes each
                // one.
                List<NewsModuleMS> datas = new Gson().fromJson(item.getYtskGuideInfo().getContent(), new TypeToken<List<NewsModuleMS>>() {
                }.getType());
                // The measuring list view sizes itself to all its rows, so the block fits inside
                // this outer row.
                recyclerView.setAdapter(new MsAdapter(datas));
                holder.getView(R.id.news_item_ms_pub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(AskDeptActivity.class);
                    }
                });
                break;

            // Generic news module: nested rows are drawn by another NewsAdapter using this same
            // item-type scheme.
            case 9:
                holder.setText(R.id.news_item_module_title, item.getYtskGuideInfo().getGuide_title());
                MeasureHeightRecyclerView recyclerView1 = holder.getView(R.id.news_item_module_recycler);
                recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
                List<News> datas1 = new Gson().fromJson(item.getYtskGuideInfo().getContent(), new TypeToken<List<News>>() {
                }.getType());
                // Null channel values mean nested rows show any non-empty channel label and open
                // detail screens with null channel extras.
                recyclerView1.setAdapter(new NewsAdapter(datas1, null, null));
                break;

            // Same module layout as type 9, but with a visible "more" button that posts a
            // blog-home event.
            case 11:
                holder.setText(R.id.news_item_module_title, item.getYtskGuideInfo().getGuide_title());
                holder.setVisible(R.id.news_item_module_more, true);
                holder.getView(R.id.news_item_module_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new JumpBlogHomeEvent());
                    }
                });
                MeasureHeightRecyclerView recyclerView2 = holder.getView(R.id.news_item_module_recycler);
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
                List<News> datas2 = new Gson().fromJson(item.getYtskGuideInfo().getContent(), new TypeToken<List<News>>() {
                }.getType());
                // The fixed channel values make nested rows hide their channel label when it
                // equals that name, and are forwarded to the detail screens.
                recyclerView2.setAdapter(new NewsAdapter(datas2, "jdnews", "海螺号"));
                break;

            // Header row with five shortcut buttons: three post events or open a screen through
            // EventBus, one calls JumpUtils, one opens AskDeptActivity.
            case 10:
                holder.getView(R.id.main_header_btn0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainTabSwitchEvent(2, 0));
                    }
                });
                holder.getView(R.id.main_header_btn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToBaoliaoWX();
                    }
                });
                holder.getView(R.id.main_header_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(AskDeptActivity.class);
                    }
                });
                holder.getView(R.id.main_header_btn3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SwitchToHailuohaoEvent());
                    }
                });
                holder.getView(R.id.main_header_btn4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainTabSwitchEvent(3, 0));
                    }
                });
                break;

        }
    }

    /**
     * Loads an image center-cropped; ratio only picks the placeholder, which is also used when
     * loading fails.
     */
    public void displayImage(String imageUrl, ImageView imageview, int ratio) {
        int defaultImageResource;
        // 1 and 16 have their own placeholders; any other value, such as 0 or 4, uses the default
        // one.
        switch (ratio) {
            case 1:
                defaultImageResource = R.mipmap.no_picture1;
                break;
            case 16:
                defaultImageResource = R.mipmap.no_picture16;
                break;
            default:
                defaultImageResource = R.mipmap.no_picture;
                break;
        }
        // Placeholder and error share one drawable so a null or failing URL still fills the view
        // at the same aspect.
        RequestOptions options = new RequestOptions().placeholder(defaultImageResource).error(defaultImageResource).centerCrop();
        Glide.with(mContext).load(imageUrl).apply(options).into(imageview);
    }

    /**
     * Same as displayImage but rounds all corners by 3 dp, and also knows a placeholder for ratio
     * 4.
     */
    public void displayImageRoundCorner(String imageUrl, ImageView imageview, int ratio) {
        int defaultImageResource;
        switch (ratio) {
            case 1:
                defaultImageResource = R.mipmap.no_picture1;
                break;
            case 4:
                defaultImageResource = R.mipmap.no_picture4;
                break;
            case 16:
                defaultImageResource = R.mipmap.no_picture16;
                break;
            default:
                defaultImageResource = R.mipmap.no_picture;
                break;
        }

        // optionalTransform applies the rounding only where Glide can transform the loaded
        // resource, and there is no centerCrop here, unlike displayImage.
        RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(3), GlideRoundedCornersTransform.CornerType.ALL))
                .placeholder(defaultImageResource)
                .error(defaultImageResource);
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(imageview);

    }

    /**
     * Builds the intent for an article tap; the target activity depends on the news type, and the
     * id is sent under the same extra name in both cases.
     */
    private void enterNewsDetail(News news) {
        Intent intent = new Intent();
        // Type 60000 is the only value routed to the image detail screen; every other type opens
        // the regular detail screen.
        if (news.getNewsType() == 60000) {
            intent.setClass(mContext, ImageNewsDetailActivity.class);
            intent.putExtra("newsid", news.getNewsId());
        } else {
            intent.setClass(mContext, NewsDetailActivity.class);
            intent.putExtra("newsid", news.getNewsId());
        }
        // The adapter's channel values go along, so nested module adapters pass their own,
        // possibly null, values.
        intent.putExtra("channeltype", channelType);
        intent.putExtra("channelname", channelName);
        // Blog info is attached only when a blog name exists, using the same null check that shows
        // the blog strip in convert.
        if (news.getBlogName() != null) {
            BlogEntity.BlogsBean blogsBean = new BlogEntity.BlogsBean();
            blogsBean.setBlogname(news.getBlogName());
            blogsBean.setId(news.getBlogId());
            blogsBean.setLogo(news.getBlogLogo());
            blogsBean.setChannelid(news.getBlogChannelid());
            blogsBean.setIsfavor(news.getBlogFavor());
            intent.putExtra("blogbean", blogsBean);
        }
        mContext.startActivity(intent);
    }

    /**
     * Shows a password dialog for a closed question; the title shows the question code, and only
     * the positive button triggers a server check.
     */
    private void key_Dialog(final String questionId, String questionCode) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_pwd, null);
        TextView titleTv = root.findViewById(R.id.title);
        // The question code is appended to a fixed label, e.g. code "A12" shows the label followed
        // by "A12".
        titleTv.setText("问题编号：" + questionCode);
        final Dialog dialogpayVerify = new Dialog(mContext, R.style.PasswordDialogStyle);
        dialogpayVerify.setContentView(root);
        final PasswordInputView pwventerpetAtLogin = root.findViewById(R.id.again_paypswd_pet);
        TextView positiveButton = root.findViewById(R.id.positiveButton);
        TextView negativeButton = root.findViewById(R.id.negativeButton);
        // The order matters: the text is read before the field is cleared, otherwise an empty
        // password would be sent.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = pwventerpetAtLogin.getText().toString();
                pwventerpetAtLogin.getText().clear();
                dialogpayVerify.dismiss();
                // The check runs after the dialog closes, so the progress indicator from checkPwd
                // shows without the dialog on top.
                checkPwd(questionId, pwd);
            }
        });
        // Cancel only clears the input and closes; no request is made.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwventerpetAtLogin.getText().clear();
                dialogpayVerify.dismiss();
            }
        });
        dialogpayVerify.show();
    }

    /**
     * Posts the question id and password and opens the question only on a success status; the
     * caller's context must be a BaseActivity for the lifecycle binding and progress indicator.
     */
    private void checkPwd(String questionId, String pwd) {
        OkGo.<SimpleResponse>post("https://ms.portal.example/V10/jdtt/checkPwd")
                .params("aid", questionId)
                .params("password", pwd)
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .compose(((BaseActivity) mContext).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleResponse>() {
                    // The progress indicator shows when the request is subscribed; both onNext and
                    // onError dismiss it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((BaseActivity) mContext).showProgressHUD("验证中...");
                    }

                    // Runs on the main thread because of observeOn; a status of exactly 1 opens
                    // the question, any other shows the server's info text.
                    @Override
                    public void onNext(SimpleResponse datas) {
                        ((BaseActivity) mContext).dismissProgressHUD();
                        if (datas.status == 1) {
                            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                            intent.putExtra("questionId", questionId);
                            ActivityUtils.startActivity(intent);
                        } else {
                            ToastUtils.showLong(datas.info);
                        }
                    }

                    // Network or parse failures only show a generic message; the dialog is already
                    // closed, so the user must tap the row again to retry.
                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) mContext).dismissProgressHUD();
                        ToastUtils.showLong(R.string.network_error);
                        e.printStackTrace();
                    }

                    // Nothing to do on completion; all results are handled in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Row adapter for the question module; inner class so it can reach key_Dialog and the outer
     * adapter's members.
     */
    class MsAdapter extends BaseQuickAdapter<NewsModuleMS, BaseViewHolder> {

        public MsAdapter(List<NewsModuleMS> data) {
            super(R.layout.item_question, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NewsModuleMS item) {
            helper.setText(R.id.item_question_title, item.getTitle());
            // Department line shows the code in brackets with two spaces before the name, e.g.
            // "[A12]  Housing".
            helper.setText(R.id.item_question_dept, "[" + item.getAcode() + "]  " + item.getDepartname());
            TextView stateTv = helper.getView(R.id.item_question_state);
            // Only the exact string "20" counts as answered; null or any other status shows the
            // unanswered style.
            if (item.getStatus() != null && item.getStatus().equals("20")) {
                stateTv.setText("已回复");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                stateTv.setBackgroundResource(R.drawable.state_bg_s);
            } else {
                stateTv.setText("未回复");
                stateTv.setTextColor(mContext.getResources().getColor(R.color.text_summary));
                stateTv.setBackgroundResource(R.drawable.state_bg);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An open flag of exactly 1 opens the question directly; any other value asks
                    // for a password first.
                    if (item.getIsopen() == 1) {
                        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                        intent.putExtra("questionId", item.getId());
                        ActivityUtils.startActivity(intent);
                    } else {
                        key_Dialog(item.getId(), item.getAcode());
                    }
                }
            });
        }
    }

    /**
     * Cell adapter for the short-video strip; each cell opens the player with the whole list, not
     * just the cells shown.
     */
    class DouVideoAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
        /**
         * Taken from the module's param, or the fixed default when the param has none.
         */
        String channelid;
        /**
         * The complete parsed list; the adapter's own data is at most its first ten items.
         */
        ArrayList<News> allDouNews;


        public DouVideoAdapter(List<News> data, String channelid, ArrayList<News> allDouNews) {
            super(R.layout.item_dou, data);
            this.allDouNews = allDouNews;
            this.channelid = channelid;
        }

        @Override
        protected void convert(BaseViewHolder helper, News item) {
            RelativeLayout rootLayout = helper.getView(R.id.item_dou_layout);
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            if (null != layoutParams) {
                // About two cells fit across the screen: e.g. at 3x density, (1080 - 36) / 2 - 30
                // = 492 px.
                layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12)) / 2 - SizeUtils.dp2px(10);
            }
            // Set back even when the params were null, so the view's existing params are left
            // unchanged in that case.
            rootLayout.setLayoutParams(layoutParams);
            displayImage(item.getGuideImage(), (ImageView) helper.getView(R.id.item_dou_image), 1);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DouVideoActivity.class);
                    // The full list is sent so the player can move past the ten cells shown in the
                    // strip.
                    intent.putExtra("news", allDouNews);
                    // Read at click time, so the index matches the cell's current position;
                    // because the cells are a prefix of the full list, that position is also its
                    // index there.
                    intent.putExtra("index", helper.getLayoutPosition());
                    intent.putExtra("channelid",channelid);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
