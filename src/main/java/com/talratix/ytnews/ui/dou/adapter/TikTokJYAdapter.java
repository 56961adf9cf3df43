/*
 * Fills a vertical feed of news items in the jd_item_tiktok layout. Each item gets a looping
 * video, a poster, a title, a relative time, a channel avatar with a follow toggle, counts for
 * comments, favourites and praise, and an optional goods card. The adapter keeps a list of
 * followed-channel records read from the local database. Binding looks up the item's channel in
 * that list to decide whether the avatar shows and which follow icon appears. Tapping the follow
 * control posts a subscribe or unsubscribe request; on success the matching cached record gets a
 * new favourite date, is saved back to the database, and the icon switches.
 */
package com.talratix.ytnews.ui.dou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jyhttp.api.SubscribeNewsNavApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.GoodsJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.VideoImageUtil;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdTikTok;

import java.util.List;

import okhttp3.Call;

public final class TikTokJYAdapter extends AppAdapter<NewsListItemJson> {
    /**
     * Cached channel records shared by binding and by addSubscribe. Records are changed in place
     * and then saved, so the cache and the database agree without a reload.
     */
    private List<GuanzhuChannelEntity> mAllGuanzhuzuList ;

    public TikTokJYAdapter(Context context) {
        super(context);
        // The cache is loaded before any bind so that the first pages can already find their
        // channels.
        refreshGuanzhuList();
    }

    /**
     * Replaces the cached list reference wholesale. Call this after the followed set changes
     * elsewhere, then rebind items so their avatars and icons read the new records.
     */
    public void refreshGuanzhuList() {
        mAllGuanzhuzuList = GreenDBUtils.getInstance().queryAllGuanzhuChannels();
    }

    @Override
    public TikTokJYAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TikTokJYAdapter.ViewHolder();
    }

    /**
     * Linear scan that returns the first record whose channel id matches, or null when the list is
     * null, empty or has no match. For example, with records for ids 5 and 9, id 9 returns the
     * second record and id 7 returns null.
     */
    private GuanzhuChannelEntity getGuanzhuInfo(long channelId) {
        if (mAllGuanzhuzuList!=null && mAllGuanzhuzuList.size() > 0) {
            for (GuanzhuChannelEntity entity : mAllGuanzhuzuList) {
                if (entity.getChannelId() == channelId) {
                    return entity;
                }
            }
        }

        return null;
    }

    /**
     * channels is a JSON array of id strings and action is 1 to follow or 0 to unfollow.
     * getContext() must be an AppActivity, because it is cast for the login jump and the request.
     * When the user is not logged in, no request is sent.
     */
    private void addSubscribe(ImageView checkView, String channels, int action) {
        if(!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin((AppActivity) getContext(), null);
            return;
        }
        EasyHttp.post((AppActivity) getContext())
                .api(new SubscribeNewsNavApi()
                        .setChannelIds(channels)
                        .setAction(action)
                )
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {
                    @Override
                    public void onStart(Call call) {

                    }
                    @Override
                    public void onFail(Exception e) {
                        // The failure is shown; the cached list and the icon keep their current
                        // state.
                        super.onFail(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> result) {
                        // The ids are parsed back out of channels, so the request text and the
                        // cache update cannot disagree. A follow stores the server's sysTime as
                        // favDate and an unfollow stores 0; elsewhere, favDate > 0 is read as
                        // "followed". For example, channels "[\"42\"]" with action 1 stamps record
                        // 42 and shows the check icon. Bad JSON, a non-numeric id or a null result
                        // throws, is printed, and leaves the remaining ids unprocessed.
                        try{
                            Gson gson = new Gson();
                            List<String> v = gson.fromJson(channels,
                                    new TypeToken<List<String>>() {}.getType());

                            for(int i=0; i<v.size(); i++){

                                long id = Long.parseLong(v.get(i));

                                for(int j=0; j<mAllGuanzhuzuList.size(); j++) {
                                    if (mAllGuanzhuzuList.get(j).getChannelId()== id) {
                                        mAllGuanzhuzuList.get(j).setFavDate(action == 1 ? result.getResult().getSysTime()  : 0);
                                        GreenDBUtils.getInstance().saveGuanzhu(mAllGuanzhuzuList.get(j));

                                        if(checkView != null) {
                                            checkView.setImageResource((action == 1) ? R.mipmap.tiktok_add_check:R.mipmap.tiktok_add_star);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One holder per page. The bind looks up every view again each time it runs.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ViewHolder() {
            super(R.layout.jd_item_tiktok);

        }

        @Override
        public void onBindView(int position) {
            JzvdStdTikTok videoPlayer = findViewById(R.id.videoplayer);
            View infoOverlay = findViewById(R.id.item_tiktok_info_overlay);
            View actionOverlay = findViewById(R.id.item_tiktok_action_overlay);
            // While the speed-gesture overlay is showing, the info and action overlays are set
            // INVISIBLE rather than GONE, so the layout keeps their space and nothing jumps when
            // they return.
            videoPlayer.setOnSpeedGestureOverlayVisibilityChangedListener(new JzvdStdTikTok.OnSpeedGestureOverlayVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    int visibility = visible ? View.VISIBLE : View.INVISIBLE;
                    infoOverlay.setVisibility(visibility);
                    actionOverlay.setVisibility(visibility);
                }
            });

            videoPlayer.fullscreenButton.setVisibility(View.GONE);
            videoPlayer.currentTimeTextView.setVisibility(View.GONE);

            // Only the first video is played, looped, through the ExoPlayer-backed engine. An item
            // with no videos skips setUp entirely.
            if (getItem(position).getVideos() != null && getItem(position).getVideos().size() > 0) {
                JZDataSource jzDataSource = new JZDataSource(getItem(position).getVideos().get(0).getUrl(), "");
                jzDataSource.looping = true;
                videoPlayer.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
            }


            // With no vertical guide image but a video present, the poster is generated from the
            // video URL. In every other case Glide loads the guide image into the poster, even
            // when it is empty.
            if (TextUtils.isEmpty(getItem(position).getVerticalGuideImage())
                    && getItem(position).getVideos() != null && getItem(position).getVideos().size() > 0) {
                VideoImageUtil.generateImage((AppActivity) getContext(), videoPlayer.posterImageView, getItem(position).getVideos().get(0).getUrl());
            } else {
                Glide.with(itemView)
                        .load(getItem(position).getVerticalGuideImage())
                    .centerCrop()
                        .into(videoPlayer.posterImageView);
            }

            TextView titleView = findViewById(R.id.item_tiktok_title);
            TextView contentView = findViewById(R.id.item_tiktok_content);
            TextView timeView = findViewById(R.id.item_tiktok_time);
            titleView.setText(getItem(position).getTitle());
            timeView.setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getPubDate()));

            TextView cmentCountView = findViewById(R.id.item_tiktok_comment_count);
            TextView favCountView = findViewById(R.id.item_tiktok_fav_count);
            TextView zanCountView = findViewById(R.id.item_tiktok_zan_count);
            ImageView favView = findViewById(R.id.item_tiktok_fav_icon);
            ImageView zanView = findViewById(R.id.item_tiktok_zan_icon);
            // A null result means the channel is not in the cache. The avatar layout is then
            // hidden and the follow icon falls back to the star.
            GuanzhuChannelEntity guanzhuInfo =  getGuanzhuInfo(getItem(position).getChannelId());
            FrameLayout avatarLayout = findViewById(R.id.item_tiktok_avatar_layout);
            FrameLayout checkViewLayout = findViewById(R.id.item_tiktok_checkview_layout);
            ImageView checkView = findViewById(R.id.item_tiktok_checkview);
            ImageView avatarView = findViewById(R.id.item_tiktok_avatar);
            avatarLayout.setVisibility(guanzhuInfo != null ? View.VISIBLE : View.GONE);
            checkView.setImageResource((guanzhuInfo != null && guanzhuInfo.getFavDate() > 0) ? R.mipmap.tiktok_add_check:R.mipmap.tiktok_add_star);
            if(guanzhuInfo != null) {
                Glide.with(avatarView).load(guanzhuInfo.getChannelLogo())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .placeholder(R.mipmap.usericon)
                        .error(R.mipmap.usericon)
                        .into(avatarView);
            }
            // Both click handlers use the guanzhuInfo captured at bind time. That object is the
            // cached list element, so a successful addSubscribe updates the same record they read,
            // and the next tap sends the opposite action.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZimeitihaoDetailActivity.start(getContext(),
                            "yanhaixinwen",
                            guanzhuInfo.getChannelName(),
                            guanzhuInfo.getJsonUrl(),
                            guanzhuInfo.getBodyJsonUrl());
                }
            });

            checkViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action comes from the current favDate. A record with favDate 0 sends
                    // action 1 (follow); a positive favDate sends 0 (unfollow).
                    if(JDUCUserUtil.getInstance().isLogin()) {
                        // channel ids are sent as a JSON string array
                        addSubscribe(checkView, "[\"" + guanzhuInfo.getChannelId() + "\"]", (guanzhuInfo.getFavDate() > 0) ? 0:1);
                    } else {
                        JumpUtil.jumpToLogin((AppActivity) getContext(), null);
                    }
                }
            });

            // Counts and icon states come from the first myNews entry of the info bean. When there
            // is no bean, every text is cleared and both icons are reset, so a reused view does
            // not keep the previous item's values.
            if (getItem(position).getInfoBean()  != null) {
                cmentCountView.setText(String.valueOf(getItem(position).getInfoBean().getMyNews().get(0).getCommentCount()));
                favCountView.setText(String.valueOf(getItem(position).getInfoBean().getMyNews().get(0).getFavCount()));
                favView.setImageResource(getItem(position).getInfoBean().getMyNews().get(0).getFav() == 1 ? R.mipmap.fav_s : R.mipmap.fav_w);
                zanCountView.setText(String.valueOf(getItem(position).getInfoBean().getMyNews().get(0).getPraiseCount()));
                zanView.setImageResource(getItem(position).getInfoBean().getMyNews().get(0).getPraise() == 1 ? R.mipmap.tiktok_star_selected : R.mipmap.tiktok_star_normal);
            } else {
                cmentCountView.setText("");
                favCountView.setText("");
                favView.setImageResource(R.mipmap.fav_w);
                zanCountView.setText("");
                zanView.setImageResource(R.mipmap.tiktok_star_normal);
            }

            RoundLinearLayout goodsLayout = findViewById(R.id.goods_layout);
            // content3 is serialised back to JSON and parsed as GoodsJson. This turns whatever
            // form Gson produced for it into the typed model. The card shows only when
            // getShopInfo() is true, and only the first goods entry is used. Any parse error or
            // empty goods list hides the card through the catch.
            if (getItem(position).getContent3() != null && !"".equals(getItem(position).getContent3())) {
                try {
                    GoodsJson goodsJson = new Gson().fromJson(new Gson().toJson(getItem(position).getContent3()), GoodsJson.class);
                    if (goodsJson != null && goodsJson.getShopInfo()) {
                        goodsLayout.setVisibility(View.VISIBLE);
                        ImageView iconView = findViewById(R.id.goods_icon);
                        GlideApp.with(iconView).load(goodsJson.getGoodsList().get(0).getGoodsImg())
                                .transform(new MultiTransformation<>(new CenterCrop(),
                                        new RoundedCorners((int)(getResources().getDimension(R.dimen.dp_4)))))
                                .into(iconView);
                        TextView goodsTitleView = findViewById(R.id.goods_title);
                        goodsTitleView.setText(goodsJson.getGoodsList().get(0).getGoodsName());
                        TextView priceView = findViewById(R.id.goods_price);
                        priceView.setText(goodsJson.getGoodsList().get(0).getGoodsPrice());
                        // The click opens the first goods entry's URL in a web view.
                        goodsLayout.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                JumpUtil.startWebView(goodsJson.getGoodsList().get(0).getGoodsUrl());
                            }
                        });

                    } else {
                        goodsLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    goodsLayout.setVisibility(View.GONE);
                }

            } else {
                goodsLayout.setVisibility(View.GONE);
            }
        }
    }
}
