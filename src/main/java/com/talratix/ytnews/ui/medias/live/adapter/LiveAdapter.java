/*
 * Binds news items into one of two row layouts chosen by news type: type 170000 gets a video row
 * and every other type an image row. Both rows hide the publisher strip and the time label, and
 * show the tag only when the item has a subtitle. Clicks route through `enterNewsDetail`, which
 * either follows jump parameters parsed from `content2` or opens the standard detail page. Once
 * `setNewsGuideJson` has given a guide, a tap on a video row opens the video detail for that guide
 * instead.
 */
package com.talratix.ytnews.ui.medias.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.NewsJumpUtil;
import com.talratix.ytnews.util.VideoImageUtil;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdAutoOrizental;

public final class LiveAdapter extends AppAdapter<NewsListItemJson> {
    /**
     * Null until `setNewsGuideJson` is called. It changes only the whole-row click of video rows;
     * poster clicks and image rows ignore it.
     */
    private NewsGuideJson mNewsGuideJson;

    public LiveAdapter(Context context) {
        super(context);
    }

    public void setNewsGuideJson(NewsGuideJson newsGuideJson) {
        mNewsGuideJson = newsGuideJson;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Receives the codes from `getItemViewType`. Any code other than 50003 gets the image
        // holder.
        if ( viewType == 50003) {
            return new VideoLiveViewHolder();
        } else {
            return new ImageLiveViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose news type is 170000 maps to 50003 and gets the video layout. Type
        // 0 maps to 50005 and gets the image layout.
        if (getItem(position).getNewsType() == 170000) {
            return 50003;
        } else
            return 50005;

    }

    private final class ImageLiveViewHolder extends ViewHolder {

        private ImageLiveViewHolder() {
            super(R.layout.jd_item_live_image);
        }

        @Override
        public void onBindView(int position) {
            LinearLayout mPublishers = findViewById(R.id.jd_newsitem_publisher_layout);
            mPublishers.setVisibility(View.GONE);
            TextView title = findViewById(R.id.item_news_title);
            title.setText(getItem(position).getTitle());
            TextView Author = findViewById(R.id.item_news_author);
            Author.setText(getItem(position).getSourceName());
            TextView tag = findViewById(R.id.item_news_tag);
            tag.setVisibility(TextUtils.isEmpty(getItem(position).getSubTitle()) ? View.GONE : View.VISIBLE);
            tag.setText(getItem(position).getSubTitle());
            TextView time = findViewById(R.id.item_news_time);
            // `getPubDate` must parse as a long, because `Long.valueOf` throws on null or
            // non-numeric text. The formatted time is set and then hidden.
            time.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(getItem(position).getPubDate())));
            time.setVisibility(View.GONE);
            // `CenterCrop` runs before `RoundedCorners` inside the `MultiTransformation`, so the
            // dp_4 corners are cut from the already-cropped image.
            ImageView itemimg = findViewById(R.id.item_img1);
            ((RequestBuilder)((RequestBuilder)Glide.with(this.itemView)
                    .load(getItem(position).getGuideImage()))
                    .transform(new MultiTransformation(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4)))))
                    .into(itemimg);

            // The listener captures the `position` given at bind time and looks the item up again
            // when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterNewsDetail(getItem(position));
                }
            });

            LinearLayout mLinearLayout = findViewById(R.id.item_livestate_layout);
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    private final class VideoLiveViewHolder extends ViewHolder {

        private VideoLiveViewHolder() {
            super(R.layout.jd_item_live_video);
        }

        @Override
        public void onBindView(int position) {
            LinearLayout mPublishers = findViewById(R.id.jd_newsitem_publisher_layout);
            mPublishers.setVisibility(View.GONE);
            TextView title = findViewById(R.id.item_news_title);
            title.setText(getItem(position).getTitle());
            TextView Author = findViewById(R.id.item_news_author);
            Author.setText(getItem(position).getSourceName());
            TextView tag = findViewById(R.id.item_news_tag);
            tag.setVisibility(TextUtils.isEmpty(getItem(position).getSubTitle()) ? View.GONE : View.VISIBLE);
            tag.setText(getItem(position).getSubTitle());
            TextView time = findViewById(R.id.item_news_time);
            time.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(getItem(position).getPubDate())));
            time.setVisibility(View.GONE);

            // The guide image is loaded as a centre-cropped picture behind the player, whether or
            // not the item has videos.
            ImageView videoimg = findViewById(R.id.item_news_video_guideimage);
            ((RequestBuilder) Glide.with(this.itemView)
                    .load(getItem(position).getGuideImage())
                    .centerCrop()).into(videoimg);

            // Only the first video is shown. With a null or empty video list the whole video area
            // is hidden and the row has no player.
            if (getItem(position).getVideos() != null && getItem(position).getVideos().size() > 0) {
                NewsListItemJson.Video video = getItem(position).getVideos().get(0);
                findViewById(R.id.item_news_video_layout).setVisibility(View.VISIBLE);
                JzvdStdAutoOrizental personJzvd = findViewById(R.id.item_news_video);
                // The player row hides its elapsed and total time labels and shows only the
                // progress bar.
                personJzvd.currentTimeTextView.setVisibility(View.GONE);
                personJzvd.progressBar.setVisibility(View.VISIBLE);
                personJzvd.totalTimeTextView.setVisibility(View.GONE);

                personJzvd.setUp(video.getUrl(), "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                // Poster fallback order: the guide image, then the video's cover, then a frame
                // grabbed from the video URL. The grab casts the adapter context to `AppActivity`,
                // so the adapter must be built with such an activity.
                if (!TextUtils.isEmpty(getItem(position).getGuideImage())) {
                    ((RequestBuilder)Glide.with(this.itemView)
                            .load(getItem(position).getGuideImage())
                            .centerCrop()).into(personJzvd.posterImageView);
                } else if (!TextUtils.isEmpty(video.getCover())) {
                    ((RequestBuilder) Glide.with(this.itemView)
                            .load(video.getCover())
                            .centerCrop()).into(personJzvd.posterImageView);
                } else {
                    //截取视频某一秒帧图片，生成封面图
                    VideoImageUtil.generateImage((AppActivity) getContext(),personJzvd.posterImageView,video.getUrl());
                }

                // A tap on the poster always opens the standard detail path, even when a guide is
                // set.
                personJzvd.posterImageView.setOnClickListener(v -> enterNewsDetail(getItem(position)));
            } else {
                findViewById(R.id.item_news_video_layout).setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a guide the row behaves like an image row. With one, it opens the
                    // video detail for the guide and this item.
                    if (mNewsGuideJson == null){
                        enterNewsDetail(getItem(position));
                    }else {
                        NewsJumpUtil.enterVideoNewsDetail(getContext(), mNewsGuideJson, getItem(position));
                    }
                }
            });

        }
    }

    /**
     * A non-null, non-empty `content2` is turned into jump parameters by a Gson round trip: it is
     * serialized to JSON, then parsed as `JumpParams`. The item's id and title then overwrite the
     * parsed ones. Any exception during this is printed and nothing opens. Otherwise the standard
     * detail page opens.
     */
    private void enterNewsDetail(NewsListItemJson newsItemJson) {
        if (newsItemJson.getContent2() != null && !"".equals(newsItemJson.getContent2())) {
            try {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(newsItemJson.getContent2());
                NewsListItemJson.JumpParams jumpParams = gson.fromJson(jsonStr, NewsListItemJson.JumpParams.class);
                jumpParams.setNewsId(newsItemJson.getNewsId());
                jumpParams.setNewsTitle(newsItemJson.getTitle());
                JumpUtil.dealJump(jumpParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NewsJumpUtil.enterNewsDetail(getContext(), newsItemJson);
        }
    }
}
