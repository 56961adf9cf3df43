/*
 * Feeds a vertical RecyclerView from a list of NewsWrapModel entries, each of which is either a
 * single news item (model type 5) or a guide block holding a nested list of news items or
 * channels. getItemViewType turns each entry into a numeric view type through NewsTypeUtil, and
 * onCreateViewHolder maps that number to one of the inner holder classes, each of which inflates
 * its own layout. Most guide holders build a fresh child adapter or banner on every bind, and
 * route clicks to NewsJumpUtil, NewsListActivity or JumpUtil. The two subscription holders also
 * call HTTP APIs and write follow dates into the local GreenDBUtils store, and the share path runs
 * initMobId, then showShare, then the share dialog callbacks.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeImageView;
import com.talratix.base.BaseAdapter;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderConfigItem;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.api.MySubscribeGroupApi;
import com.talratix.ytnews.http.jyhttp.api.SubscribeNewsNavApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideGuanzhuJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.news.NewsListActivity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoListActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.Base64;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.GlideRoundedCornersTransform;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.NewsJumpUtil;
import com.talratix.ytnews.util.NewsTypeUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.MeasureHeightRecyclerView;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdAutoOrizental;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Inner holders are non-static inner classes, so each one reads this adapter's list through
 * getItem, its context and resources, and the mTextWhite and mChannelType flags without being
 * passed them. The item list itself is supplied through setData, which the nested FollowViewHolder
 * also uses to fill a second NewsAdapter.
 */
public class NewsAdapter extends AppAdapter<NewsWrapModel> {
    /**
     * Forwarded only to TopTextAdapter, FastTextAdapter and TextAdapter when their holders bind;
     * no other holder reads it. It is fixed at construction and has no setter here.
     */
    private boolean mTextWhite;
    /**
     * Read only when IconFiveBannerViewHolder builds its BannerFiveIconAdapter; every other holder
     * ignores it. It holds one of the two CHANNEL_TYPE constants below unless a caller passes some
     * other int.
     */
    private int mChannelType;
    /**
     * Values accepted by the three-argument constructor for mChannelType; the shorter constructors
     * always pass CHANNEL_TYPE_NEWS.
     */
    public static final int CHANNEL_TYPE_NEWS=0;
    public static final int CHANNEL_TYPE_SERVICE=1;

    /**
     * Defaults to dark text and the news channel type. FollowViewHolder builds its nested list
     * with this constructor, so nested rows always use those defaults.
     */
    public NewsAdapter(Context context) {
        this(context, false, CHANNEL_TYPE_NEWS);
    }

    /**
     * Lets a caller choose the text colour flag while keeping the news channel type.
     */
    public NewsAdapter(Context context, boolean textWhite) {
        this(context, textWhite,CHANNEL_TYPE_NEWS);
    }

    /**
     * The two shorter constructors both end here, so this is the only place the two flags are
     * stored.
     */
    public NewsAdapter(Context context, boolean textWhite,int channelType) {
        super(context);
        mTextWhite = textWhite;
        mChannelType=channelType;
    }

    /**
     * A model type of 5 reads the type from the news item's newsType and listStyle; any other
     * model type reads the guide's templateType and template. The entry must carry a non-null
     * object for the branch it takes, since the getter result is dereferenced directly and a
     * missing one throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getModelType() == 5) {//NEWS
            return NewsTypeUtil.getNewsItemType(getItem(position).getNewsItemJson().getNewsType(), getItem(position).getNewsItemJson().getListStyle());
        } else {
            return NewsTypeUtil.getGuideType(getItem(position).getGuideJson().getTemplateType(), getItem(position).getGuideJson().getTemplate());
        }
    }

    /**
     * Each call creates a new holder whose constructor picks the layout, so the layout is fixed
     * per view type and never changes on rebind. Numbers below 50001 select guide-block holders
     * and the 5000x numbers select single news rows. Any value not matched by a case, including
     * one NewsTypeUtil may return for an unknown template, falls to RightImageViewHolder.
     */
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        switch (viewType) {
            case 10001:
                return new FollowViewHolder();
            case 10002:
                return new BannerBigViewHolder();
            case 10003:
                return new BannerSmallViewHolder();
            case 10004:
                return new BannerBigWithBorderViewHolder();
            case 10005:
                return new CardsViewHolder();
            case 10006:
                return new DouViewHolder();
            case 10007:
                return new GridTwoViewHolder();
            case 10008:
                return new IconFiveBannerViewHolder();
            case 10009:
                return new IconFourViewHolder();
            case 10010:
                return new NavLeftIconViewHolder();
            case 10011:
                return new TextViewHolder();
            case 10012:
                return new VideoPreviewHolder();
            case 10013:
                return new MediaSubscribeHolder();
            case 10014:
                return new TopTextViewHolder();
            case 10015:
                return new FastTextViewHolder();
            case 10016:
                return new BannerImageViewHolder();
            case 10018:
                return new RightImageViewHolder();
            case 10019:
                return new GuanzhuHeaderHolder();
            case 10020:
                return new NavImagesViewHolder();
            case 10021:
                return new BriefBannerHolder();
            case 10022:
                return new BannerBigWithBorderTitleViewHolder();
            case 10023:
                return new BriefIconTextHolder();
            case 10024:
                return new SpecialViewHolder();
            case 10025:
                return new BannerBigHomeTopViewHolder();
            case 10026:
                return new CardsWithoutTitleViewHolder();
            case 10027:
                return new CardsShopViewHolder();
            case 10028:
                return new BannerAdvViewHolder();
            case 10029:
                return new CardsPaikeViewHolder();
            case 10030:
                return new CardsPicViewHolder();
            case 10031:
                return new HotTopicViewHolder();
            case 10032:
                return new NavLeadersViewHolder();
            case 10033:
                return new ServiceFaxianjingcaiViewHolder();
            case 10034:
                return new ServiceXinyongzhuanquViewHolder();
            case 10035:
                return new ServiceZhuantiViewHolder();
            case 10036:
                return new ServiceJingangquViewHolder();
            case 10037:
                return new BannerGuanzhuRecommendViewHolder();
            case 50001:
                return new CommonNewsViewHolder();
            case 50002:
                return new TextNewsViewHolder();
            case 50003:
                return new VideoNewsViewHolder();
            case 50004:
                return new ThreeImageNewsViewHolder();
            case 50005:
                return new BigImageNewsViewHolder();
            case 50006:
                return new SmallImageNewsViewHolder();
            default:
                return new RightImageViewHolder();
        }
    }

    /**
     * Supplies a plain vertical LinearLayoutManager for the outer list when no manager is set from
     * elsewhere.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Asks MobLink for an ID for the scene path with the news id and the Base64 of the JSON URL
     * bytes, then opens the share dialog either way: with the returned ID on success, or with an
     * empty string on error, so the shared link is simply built without a mobid. The argument must
     * be non-null here, because its getters are called before the null check inside showShare.
     */
    private void initMobId(final NewsListItemJson mNewsDetail) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("newsid", mNewsDetail.getNewsId());
        // getBytes uses the platform default charset, and the same encoding is repeated in
        // showShare so the scene parameters and the shared URL carry the same value.
        parms.put("jsonurl", Base64.encode(mNewsDetail.getJsonUrl().getBytes()));
        Scene scene = new Scene();
        scene.path = "/news/detail";
        scene.params = parms;
        MobLink.getMobID(scene, new ActionListener<String>() {
            @Override
            public void onResult(String s) {
                showShare(mNewsDetail, s);
            }

            @Override
            public void onError(Throwable throwable) {
                showShare(mNewsDetail, "");
            }
        });
    }

    /**
     * A null detail only shows a toast and returns before any dialog is built. Otherwise it builds
     * the URL, title, thumbnail and description of a UMWeb and shows ShareDialog on the adapter's
     * context, which must be an AppActivity for every cast in this method.
     */
    private void showShare(final NewsListItemJson mNewsDetail, String mobid) {
        if (mNewsDetail == null) {
            ((AppActivity) getContext()).toast("分享数据加载失败");
            return;
        }
        String wwwUrl = mNewsDetail.getWwwUrl();
        String title = mNewsDetail.getTitle();
        // Chooses the separator from whether the link already has a query. For example wwwUrl
        // "page" becomes "page?newsid=N&jsonurl=E", while "page?k=v" becomes
        // "page?k=v&newsid=N&jsonurl=E", where N is the news id and E the Base64 text.
        if (wwwUrl.contains("?")) {
            wwwUrl = wwwUrl + "&newsid=" + mNewsDetail.getNewsId() + "&jsonurl=" + Base64.encode(mNewsDetail.getJsonUrl().getBytes());
        } else {
            wwwUrl = wwwUrl + "?newsid=" + mNewsDetail.getNewsId() + "&jsonurl=" + Base64.encode(mNewsDetail.getJsonUrl().getBytes());
        }
        // The mobid parameter is appended only when MobLink supplied a non-empty ID; the error
        // path passes an empty string, so its link ends at the jsonurl parameter.
        if (!TextUtils.isEmpty(mobid)) {
            if (wwwUrl.contains("?")) {
                wwwUrl = wwwUrl + "&" + "mobid" + "=" + mobid;
            } else {
                wwwUrl = wwwUrl + "?" + "mobid" + "=" + mobid;
            }
        }

        UMWeb web = new UMWeb(wwwUrl);
        // Prefers the share title from getClobs and falls back to the news title when that title
        // is empty. getClobs must therefore return a non-null object.
        web.setTitle(TextUtils.isEmpty(mNewsDetail.getClobs().getShareTitle()) ? title : mNewsDetail.getClobs().getShareTitle());
        // With no share image URL the thumbnail is the launcher icon from resources; otherwise
        // UMImage loads the given URL.
        web.setThumb(TextUtils.isEmpty(mNewsDetail.getShareImage()) ? new UMImage(getContext(), R.mipmap.launcher_ic) : new UMImage(getContext(), mNewsDetail.getShareImage()));
        // The description is always the app name resource, not any text taken from the news item.
        web.setDescription(getString(R.string.app_name));
        new ShareDialog.Builder((AppActivity) getContext())
                .setShareLink(web)
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsDetail.getNewsId());
                        bundle.putString("action", "share");
                        JFConstants.doTask(((AppActivity) getContext()), "FEN_XIANG_XIN_WEN", false, true, false, bundle);
                        setStatistics("shareArticle", mNewsDetail.getNewsId());
                        UMengUtils.sendNewsOptions(getContext(), mNewsDetail, "share", platform.name(), null);
                        ((AppActivity) getContext()).toast("分享成功");

                        if (mNewsDetail != null) {
                            // JSONObject.put declares JSONException, so the event is built inside
                            // try; a failure is only printed and the earlier reward, statistic and
                            // toast have already run.
                            try {
                                JSONObject object = new JSONObject();
                                object.put("newsId", mNewsDetail.getNewsId());
                                object.put("newsTitle", mNewsDetail.getTitle());
                                STConstants.getInstance().submitEvent(10, "新闻分享", ((AppActivity) getContext()).getLocalClassName(), object, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        ((AppActivity) getContext()).toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        ((AppActivity) getContext()).toast("分享取消");
                    }
                })
                .show();
    }

    /**
     * 过滤不合法数据
     *
     * @param list
     */
    private ArrayList<NewsListItemJson> checkVideoNews(List<NewsListItemJson> list) {
        // A null or empty input returns a new empty list, so callers never receive null and can
        // hand the result straight to an adapter.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<NewsListItemJson> listChecked = new ArrayList<>();
        // Keeps only items whose first video exists and has a non-empty URL, preserving order. For
        // example [A with no videos, B whose first URL is non-empty, C whose first video is null]
        // yields [B]. Later videos in an item are never checked.
        for (NewsListItemJson itemJson : list) {
            if (itemJson.getVideos() != null && itemJson.getVideos().size() > 0) {
                if (itemJson.getVideos().get(0) != null) {
                    if (!TextUtils.isEmpty(itemJson.getVideos().get(0).getUrl())) {
                        listChecked.add(itemJson);
                    }
                }
            }
        }
        return listChecked;
    }

    /**
     * Sends the statistic only when the context is an AppActivity; otherwise the call does
     * nothing. onStart and onFail are overridden with empty bodies, so no start handling runs and
     * failures are silent, while a success defers to the base callback.
     */
    private void setStatistics(String event_id, String fileId) {
        if (getContext() instanceof AppActivity) {
            EasyHttp.get((AppActivity) getContext())
                    .api(new JYStatisticsApi()
                            .setfileId(fileId)
                            .setEventId(event_id))
                    .request(new HttpCallback<Void>((AppActivity) getContext()) {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(Void result) {
                            super.onSucceed(result);
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        }
    }

    /**
     * 处理栏目头部
     */
    private void dealHeaderView(View viewById, final NewsGuideJson newsGuideJson) {
        // The header lives inside the item layout under item_card_header. Its content comes from
        // app config keyed by the guide id as a string; when config has no entry for that id, the
        // whole header is hidden and no listeners are set.
        View itemHeader = viewById.findViewById(R.id.item_card_header);
        final NewsGuideHeaderConfigItem newsGuideHeaderConfigItem = AppConfigUtil.getInstance().getNewsGuideHeaderConfig(String.valueOf(newsGuideJson.getGuideId()));
        if (newsGuideHeaderConfigItem != null) {
            itemHeader.setVisibility(View.VISIBLE);
            ImageView itemIcon = itemHeader.findViewById(R.id.item_card_icon);
            TextView text = itemHeader.findViewById(R.id.item_card_title);
            ImageView more = itemHeader.findViewById(R.id.item_card_more);
            TextView textMore = itemHeader.findViewById(R.id.more_text);
            // Icon and title are each hidden when their config value is empty; Glide is still
            // asked to load the icon path even when the view is hidden.
            itemIcon.setVisibility(TextUtils.isEmpty(newsGuideHeaderConfigItem.getIconPath()) ? View.GONE : View.VISIBLE);
            text.setVisibility(TextUtils.isEmpty(newsGuideHeaderConfigItem.getTitle()) ? View.GONE : View.VISIBLE);
            GlideApp.with(itemIcon).load(newsGuideHeaderConfigItem.getIconPath()).into(itemIcon);
            text.setText(newsGuideHeaderConfigItem.getTitle());
            textMore.setText(newsGuideHeaderConfigItem.getMoreText());
            // Both the arrow and the more text share this listener. It copies the config item's
            // id, scheme type, title and in-app, link and mini-program configs into a
            // FloatBallConfig with source "combined_data" and event type "click", and hands it to
            // JumpUtil.dealJump.
            View.OnClickListener topicClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatBallConfig floatBallConfig = new FloatBallConfig();
                    floatBallConfig.setSource("combined_data");
                    floatBallConfig.setEventType("click");
                    floatBallConfig.setMtlCode(newsGuideHeaderConfigItem.getId());
                    floatBallConfig.setSchemeType(newsGuideHeaderConfigItem.getSchemeType());
                    floatBallConfig.setTitle(newsGuideHeaderConfigItem.getTitle());
                    floatBallConfig.setInappConfig(newsGuideHeaderConfigItem.getInappConfig());
                    floatBallConfig.setLinkConfig(newsGuideHeaderConfigItem.getLinkConfig());
                    floatBallConfig.setWxappConfig(newsGuideHeaderConfigItem.getWxappConfig());
                    JumpUtil.dealJump(floatBallConfig);
                }
            };
            textMore.setOnClickListener(topicClick);
            more.setOnClickListener(topicClick);
            // With showMore on, non-blank more text shows the text and hides the arrow, and blank
            // text shows the arrow alone. With showMore off both the text and the arrow are
            // hidden.
            if (newsGuideHeaderConfigItem.isShowMore()) {
                String moreText = newsGuideHeaderConfigItem.getMoreText();
                if (moreText != null && !TextUtils.isEmpty(moreText.trim())) {
                    textMore.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                } else {
                    textMore.setVisibility(View.GONE);
                    more.setVisibility(View.VISIBLE);
                }
            } else {
                textMore.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
            }
        } else {
            itemHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 处理话题样式的栏目头部
     */
    private void dealTopicHeaderView(View viewById, final NewsGuideJson newsGuideJson) {
        // Works on the item_news_title_layout header used by topic-style and service blocks.
        // Unlike dealHeaderView it never hides the header container, loads the icon with
        // fitCenter, and when showMore is off hides only the arrow, leaving the more text at
        // whatever visibility the layout or a previous bind gave it.
        View itemHeader = viewById.findViewById(R.id.item_news_title_layout);
        ImageView itemIcon = itemHeader.findViewById(R.id.hot_topic_icon);
        TextView text = itemHeader.findViewById(R.id.item_topic_title);
        ImageView more = itemHeader.findViewById(R.id.item_card_more);
        TextView textMore = itemHeader.findViewById(R.id.more_text);

        final NewsGuideHeaderConfigItem newsGuideHeaderConfigItem = AppConfigUtil.getInstance().getNewsGuideHeaderConfig(String.valueOf(newsGuideJson.getGuideId()));
        if (newsGuideHeaderConfigItem != null) {
            text.setVisibility(TextUtils.isEmpty(newsGuideHeaderConfigItem.getTitle()) ? View.GONE : View.VISIBLE);
            text.setText(newsGuideHeaderConfigItem.getTitle());
            itemIcon.setVisibility(TextUtils.isEmpty(newsGuideHeaderConfigItem.getIconPath()) ? View.GONE : View.VISIBLE);
            // fitCenter scales the icon to fit inside the view without cropping, which differs
            // from the plain load in dealHeaderView.
            GlideApp.with(itemIcon).load(newsGuideHeaderConfigItem.getIconPath()).fitCenter().into(itemIcon);
            textMore.setText(newsGuideHeaderConfigItem.getMoreText());
            View.OnClickListener topicClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatBallConfig floatBallConfig = new FloatBallConfig();
                    floatBallConfig.setEventType("click");
                    floatBallConfig.setMtlCode(newsGuideHeaderConfigItem.getId());
                    floatBallConfig.setSource("combined_data");
                    floatBallConfig.setSchemeType(newsGuideHeaderConfigItem.getSchemeType());
                    floatBallConfig.setTitle(newsGuideHeaderConfigItem.getTitle());
                    floatBallConfig.setInappConfig(newsGuideHeaderConfigItem.getInappConfig());
                    floatBallConfig.setLinkConfig(newsGuideHeaderConfigItem.getLinkConfig());
                    floatBallConfig.setWxappConfig(newsGuideHeaderConfigItem.getWxappConfig());
                    JumpUtil.dealJump(floatBallConfig);
                }
            };
            more.setOnClickListener(topicClick);
            textMore.setOnClickListener(topicClick);
            // With showMore on, non-blank more text shows the text and hides the arrow, and blank
            // text shows the arrow alone; a more text of only spaces counts as blank because it is
            // trimmed first.
            if (newsGuideHeaderConfigItem.isShowMore()) {
                String moreText = newsGuideHeaderConfigItem.getMoreText();
                if (moreText != null && !TextUtils.isEmpty(moreText.trim())) {
                    textMore.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                } else {
                    textMore.setVisibility(View.GONE);
                    more.setVisibility(View.VISIBLE);
                }
            } else {
                more.setVisibility(View.GONE);
            }
        } else {
            // With no config entry only the title receives a fixed literal; the icon, more text
            // and arrow keep their layout defaults and get no click listener.
            text.setText("25436人正在参与话题");
        }
    }

    /**
     * Inflates jd_newsitem_empty and binds nothing, so its view shows only what the layout itself
     * contains.
     */
    private final class EmptyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private EmptyViewHolder() {
            super(R.layout.jd_newsitem_empty);
        }

        @Override
        public void onBindView(int position) {
        }
    }

    /**
     * Also the default holder in onCreateViewHolder. Each bind creates a new RightImageAdapter for
     * the guide's news list and sets it on a MeasureHeightRecyclerView, so nothing from an earlier
     * bind is reused.
     */
    private final class RightImageViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private RightImageViewHolder() {
            super(R.layout.jd_newsguide_rightimage);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.rightimage_recycler);
            RightImageAdapter rightImageAdapter = new RightImageAdapter(getContext());
            rightImageAdapter.setData(getItem(position).getGuideJson().getNewsList());
            // The outer position is captured when the row binds and the child index arrives as
            // position1, so a click opens the news item at that index of this guide's list.
            rightImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(rightImageAdapter);
        }
    }

    /**
     * Shares the jd_newsguide_text layout with TextViewHolder and differs only in using
     * TopTextAdapter, which also receives mTextWhite.
     */
    private final class TopTextViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TopTextViewHolder() {
            super(R.layout.jd_newsguide_text);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.text_recycler);
            TopTextAdapter adapter = new TopTextAdapter(getContext(), mTextWhite);
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Binds its own fasttext layout through FastTextAdapter, passing mTextWhite; clicks open the
     * tapped entry's news detail.
     */
    private final class FastTextViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private FastTextViewHolder() {
            super(R.layout.jd_newsguide_fasttext);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.text_recycler);
            FastTextAdapter adapter = new FastTextAdapter(getContext(), mTextWhite);
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the guide's image list, not its news list, in an auto-started banner. No click
     * listener is attached here, so taps do only what BannerGuideImageAdapter itself does.
     */
    private final class BannerImageViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerImageViewHolder() {
            super(R.layout.jd_newsguide_big_image_banner);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.big_banner);
            List<NewsGuideJson.ImageListItem> list = getItem(position).getGuideJson().getImageList();
            BannerGuideImageAdapter adapter = new BannerGuideImageAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
        }
    }

    /**
     * Uses the same layout and recycler id as TopTextViewHolder, with TextAdapter in place of
     * TopTextAdapter; mTextWhite is passed in the same way.
     */
    private final class TextViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextViewHolder() {
            super(R.layout.jd_newsguide_text);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.text_recycler);
            TextAdapter adapter = new TextAdapter(getContext(),mTextWhite);
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Fills the optional header first, then a large banner over the guide's news list. The click
     * listener is attached to the adapter after start; the banner passes the tapped item itself,
     * so no index lookup is needed.
     */
    private final class BannerBigViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerBigViewHolder() {
            super(R.layout.jd_newsguide_big_banner);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            Banner banner = findViewById(R.id.big_banner);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerBigAdapter adapter = new BannerBigAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Has no header and uses the bordered banner layout. Clicks open the news item the banner
     * hands back.
     */
    private final class BannerBigWithBorderViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerBigWithBorderViewHolder() {
            super(R.layout.jd_newsguide_big_banner_withborder);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.big_banner_with_border);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerBigWithBorderAdapter adapter = new BannerBigWithBorderAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Inflates the same bordered layout as BannerBigWithBorderViewHolder; only the adapter class,
     * BannerBigWithBorderTitleAdapter, differs.
     */
    private final class BannerBigWithBorderTitleViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerBigWithBorderTitleViewHolder() {
            super(R.layout.jd_newsguide_big_banner_withborder);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.big_banner_with_border);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerBigWithBorderTitleAdapter adapter = new BannerBigWithBorderTitleAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Uses the hometop layout, whose banner view reuses the big_banner_with_border id.
     */
    private final class BannerBigHomeTopViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerBigHomeTopViewHolder() {
            super(R.layout.jd_newsguide_big_banner_hometop);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.big_banner_with_border);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerBigHomeAdapter adapter = new BannerBigHomeAdapter(list);
            banner.setAdapter(adapter);
            // Turns on the banner library's gallery effect with the two given values, set before
            // start so the first pages already use it.
            banner.setBannerGalleryEffect(15, 8);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Uses an advert banner layout whose banner view has the small_banner id; clicks open the
     * item's news detail like the other banners.
     */
    private final class BannerAdvViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerAdvViewHolder() {
            super(R.layout.jd_newsguide_adv_banner);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.small_banner);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerAdvAdapter adapter = new BannerAdvAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Fills the header from config first, then the small banner; the header may be hidden when
     * config has no entry for this guide.
     */
    private final class BannerSmallViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BannerSmallViewHolder() {
            super(R.layout.jd_newsguide_small_banner);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());

            Banner banner = findViewById(R.id.small_banner);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerSmallAdapter adapter = new BannerSmallAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Splits the guide's news list into pages of ten icons and shows one page per banner slide.
     * The list must be non-null, since its size is read directly.
     */
    private final class IconFiveBannerViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private IconFiveBannerViewHolder() {
            super(R.layout.jd_newsguide_five_icon_banner);
        }

        @Override
        public void onBindView(int position) {

            List<BannerFiveIconAdapter.Bean> allDatas = new ArrayList<>();
            int pageNum;
            // Page count is the ceiling of size divided by ten. For example 23 items gives 23 / 10
            // + 1 = 3 pages, 20 items gives exactly 2, and an empty list gives 0 pages.
            if (getItem(position).getGuideJson().getNewsList().size() % 10 == 0) {
                pageNum = getItem(position).getGuideJson().getNewsList().size() / 10;
            } else {
                pageNum = getItem(position).getGuideJson().getNewsList().size() / 10 + 1;
            }
            for (int i = 0; i < pageNum; i++) {
                // 页内item数
                int pageItemNum = 10;
                //起始item索引
                int startIndex = pageItemNum * i;
                // Each page is a subList view over the guide's list with the end clamped to its
                // size. For 23 items the pages are [0,10), [10,20) and [20,23), so the last page
                // holds 3 icons.
                allDatas.add(new BannerFiveIconAdapter.Bean(getItem(position).getGuideJson().getNewsList().subList(startIndex, Math.min(startIndex + pageItemNum, getItem(position).getGuideJson().getNewsList().size()))));
            }
            // The adapter also receives the guide id as a string, the guide's display name and
            // mChannelType, which is the only place that flag is used.
            BannerFiveIconAdapter adapter = new BannerFiveIconAdapter(allDatas, String.valueOf(getItem(position).getGuideJson().getGuideId()), getItem(position).getGuideJson().getGuideCname(), mChannelType);
            Banner banner = findViewById(R.id.big_banner);
            banner.setAdapter(adapter);
            // Auto-looping is off, so the pages change only when the user swipes.
            banner.isAutoLoop(false);
            CircleIndicator indicator = findViewById(R.id.banner_indicator);
            // The false flag keeps the indicator where the layout placed it instead of adding it
            // inside the banner. The indicator is shown only with more than one page; for 23 items
            // (3 pages) it is visible, for 7 items (1 page) it is gone.
            banner.setIndicator(indicator, false);
            if (pageNum > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

    }

    private final class IconFourViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private IconFourViewHolder() {
            super(R.layout.jd_newsguide_icons);
        }

        @Override
        public void onBindView(int position) {
            RecyclerView recyclerView = findViewById(R.id.icons_recycler);
            // The span count equals the number of items, so every icon sits in one row.
            // GridLayoutManager rejects a span count below one, so the news list must hold at
            // least one item.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getItem(position).getGuideJson().getNewsList().size()));
            IconAdapter adapter = new IconAdapter(getContext());
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Lays out the guide's channel list as a single row whose span count is the list size. A null
     * or empty list hides the recycler, and that guard also keeps the span count from being zero.
     */
    private final class NavLeftIconViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private NavLeftIconViewHolder() {
            super(R.layout.jd_newsguide_navs);
        }

        @Override
        public void onBindView(int position) {
            RecyclerView recyclerView = findViewById(R.id.navs_recycler);
            final List<NewsNavJson> channelList = getItem(position).getGuideJson().getChannelList();
            if (channelList != null && channelList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), channelList.size()));
                NavLeftIconAdapter adapter = new NavLeftIconAdapter(getContext());
                adapter.setData(channelList);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int listposition) {
                        // Opens NewsListActivity in "page" mode with the tapped channel's name and
                        // JSON URL; the last argument is always null here.
                        NewsListActivity.start(getContext(), "page", channelList.get(listposition).getChannelName(), channelList.get(listposition).getJsonUrl(), null);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each card block reuses the same structure: optional config header, a new card adapter over
     * the guide's news list, and a click that opens the tapped item's detail. The Cards variants
     * that follow differ only in layout and adapter class.
     */
    private final class CardsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CardsViewHolder() {
            super(R.layout.jd_newsguide_cards);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            CardAdapter cardAdapter = new CardAdapter(getContext());
            cardAdapter.setData(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Same flow as CardsViewHolder with the without-title layout and CardWithoutTitleAdapter; it
     * still fills the config header when one exists.
     */
    private final class CardsWithoutTitleViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CardsWithoutTitleViewHolder() {
            super(R.layout.jd_newsguide_cards_without_title);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            CardWithoutTitleAdapter cardAdapter = new CardWithoutTitleAdapter(getContext());
            cardAdapter.setData(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Same flow with the shop card layout and CardShopAdapter.
     */
    private final class CardsShopViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CardsShopViewHolder() {
            super(R.layout.jd_newsguide_cards_shop);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            CardShopAdapter cardAdapter = new CardShopAdapter(getContext());
            cardAdapter.setData(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Same flow with the paike card layout and CardPaikeAdapter.
     */
    private final class CardsPaikeViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CardsPaikeViewHolder() {
            super(R.layout.jd_newsguide_cards_paike);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            CardPaikeAdapter cardAdapter = new CardPaikeAdapter(getContext());
            cardAdapter.setData(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Same flow with the picture card layout and CardPicAdapter.
     */
    private final class CardsPicViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CardsPicViewHolder() {
            super(R.layout.jd_newsguide_cards_pic);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            CardPicAdapter cardAdapter = new CardPicAdapter(getContext());
            cardAdapter.setData(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Shows only playable video items in a horizontal list. The filtered list, not the guide's raw
     * list, is both displayed and passed on, so the tapped index lines up with the same list
     * inside TikTokJYActivity.
     */
    private final class DouViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private DouViewHolder() {
            super(R.layout.jd_newsguide_dou);
        }

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.cards_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            DouAdapter cardAdapter = new DouAdapter(getContext());
            final ArrayList<NewsListItemJson> videoList = checkVideoNews(getItem(position).getGuideJson().getNewsList());
            cardAdapter.setData(videoList);
            cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    // Passes the guide id, the filtered video list and the tapped index; because
                    // the list was filtered, index 0 here may be a later item of the raw news
                    // list.
                    TikTokJYActivity.start(getContext(), getItem(position).getGuideJson().getGuideId(), videoList, position1, false);
                }
            });
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Binds a GridTwoAdapter over the guide's news list inside a MeasureHeightRecyclerView; column
     * layout is left to the layout file or the adapter.
     */
    private final class GridTwoViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private GridTwoViewHolder() {
            super(R.layout.jd_newsguide_grid_two);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.grid_tow_recycler);
            GridTwoAdapter gridTwoAdapter = new GridTwoAdapter(getContext());
            gridTwoAdapter.setData(getItem(position).getGuideJson().getNewsList());
            gridTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(gridTwoAdapter);
        }
    }

    /**
     * Shows the guide's news list as a preview banner; a tap opens the news item the banner
     * reports.
     */
    private final class VideoPreviewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private VideoPreviewHolder() {
            super(R.layout.jd_newsguide_video_preview);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.preview_banner);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            BannerPreviewAdapter adapter = new BannerPreviewAdapter(list);
            banner.setAdapter(adapter);
            banner.start();
            adapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }

    }

    /**
     * Same channel grid as NavLeftIconViewHolder but with NavImagesAdapter; a null or empty
     * channel list hides the recycler, which also avoids a zero span count.
     */
    private final class NavImagesViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private NavImagesViewHolder() {
            super(R.layout.jd_newsguide_navs_images);
        }

        @Override
        public void onBindView(int position) {
            RecyclerView recyclerView = findViewById(R.id.navs_recycler);
            final List<NewsNavJson> channelList = getItem(position).getGuideJson().getChannelList();
            if (channelList != null && channelList.size() > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), channelList.size()));
                NavImagesAdapter adapter = new NavImagesAdapter(getContext());
                adapter.setData(channelList);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                        NewsListActivity.start(getContext(), "page", channelList.get(position1).getChannelName(), channelList.get(position1).getJsonUrl(), null);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the leaders layout with a MeasureHeightRecyclerView but the same NavImagesAdapter and
     * channel-page navigation as NavImagesViewHolder.
     */
    private final class NavLeadersViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private NavLeadersViewHolder() {
            super(R.layout.jd_newsguide_navs_leaders);
        }

        @Override
        public void onBindView(int position) {
            MeasureHeightRecyclerView recyclerView = findViewById(R.id.navs_recycler);
            final List<NewsNavJson> channelList = getItem(position).getGuideJson().getChannelList();
            if (channelList != null && channelList.size() > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), channelList.size()));
                NavImagesAdapter adapter = new NavImagesAdapter(getContext());
                adapter.setData(channelList);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                        NewsListActivity.start(getContext(), "page", channelList.get(position1).getChannelName(), channelList.get(position1).getJsonUrl(), null);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private final class FollowViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private FollowViewHolder() {
            super(R.layout.jd_newsguide_follow);
        }

        /**
         * Renders the guide's news items with a nested NewsAdapter, so they reuse the single news
         * row holders of this class. The nested adapter is built with the default constructor, so
         * these rows always use dark text and the news channel type.
         */
        @Override
        public void onBindView(int position) {
            final List<NewsWrapModel> newsList = new ArrayList<>();
            for (NewsListItemJson item : getItem(position).getGuideJson().getNewsList()) {
                // Wrapping with model type 5 makes the nested getItemViewType take the news branch
                // and pick a row type from each item's newsType and listStyle; the guide slot is
                // left null because that branch never reads it.
                newsList.add(new NewsWrapModel(5, null, item));
            }
            NewsAdapter newsAdapter = new NewsAdapter(getContext());
            newsAdapter.setData(newsList);
            newsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int listposition) {
                    // The nested list keeps the order of the guide's list, so listposition indexes
                    // the original news items directly.
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(listposition));
                }
            });
            MeasureHeightRecyclerView rv = findViewById(R.id.follow_recycler);
            rv.setAdapter(newsAdapter);
        }
    }

    /**
     * Standard news row: publisher block and left image hidden, title, source, optional subtitle
     * tag and friendly publish time, with the second guide image on the right.
     */
    private final class CommonNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CommonNewsViewHolder() {
            super(R.layout.jd_newsitem_common);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.item_news_title)).setText(getItem(position).getNewsItemJson().getTitle());
            ((TextView) findViewById(R.id.item_news_author)).setText(getItem(position).getNewsItemJson().getSourceName());
            TextView text = findViewById(R.id.item_news_tag);
            // The subtitle tag is hidden when empty, so rows without a subtitle take no space for
            // it.
            text.setVisibility(TextUtils.isEmpty(getItem(position).getNewsItemJson().getSubTitle()) ? View.GONE : View.VISIBLE);
            text.setText(getItem(position).getNewsItemJson().getSubTitle());
            ((TextView) findViewById(R.id.item_news_time)).setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getNewsItemJson().getPubDate()));
            findViewById(R.id.item_news_left).setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.item_news_right);

            // MultiTransformation applies center crop first and rounded corners second, so the
            // dp_4 corners are cut from the already cropped bitmap; the dimension is truncated to
            // whole pixels by the int cast.
            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage2())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson());
                }
            });
            // The divider is hidden only on the last row of this adapter. For example with 3 rows,
            // positions 0 and 1 show it and position 2 hides it, so inside FollowViewHolder's
            // nested list the last nested row has none.
            itemView.findViewById(R.id.divider_line).setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Text-only news row with the same fields as the common row but no image.
     */
    private final class TextNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextNewsViewHolder() {
            super(R.layout.jd_newsitem_text);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            TextView textView = findViewById(R.id.item_news_title);
            // Fixing the title at two lines gives every text row the same height whatever the
            // title's length.
            textView.setLines(2);
            textView.setText(getItem(position).getNewsItemJson().getTitle());
            ((TextView) findViewById(R.id.item_news_author)).setText(getItem(position).getNewsItemJson().getSourceName());
            TextView text = findViewById(R.id.item_news_tag);
            text.setVisibility(TextUtils.isEmpty(getItem(position).getNewsItemJson().getSubTitle()) ? View.GONE : View.VISIBLE);
            text.setText(getItem(position).getNewsItemJson().getSubTitle());
            ((TextView) findViewById(R.id.item_news_time)).setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getNewsItemJson().getPubDate()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson());
                }
            });
        }
    }

    /**
     * Large image row; the image comes from getGuideImage, not getGuideImage2 as in the common
     * row, with the same crop and dp_4 rounding.
     */
    private final class BigImageNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BigImageNewsViewHolder() {
            super(R.layout.jd_newsitem_image_big);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.item_news_title)).setText(getItem(position).getNewsItemJson().getTitle());
            ((TextView) findViewById(R.id.item_news_author)).setText(getItem(position).getNewsItemJson().getSourceName());
            TextView text = findViewById(R.id.item_news_tag);
            text.setVisibility(TextUtils.isEmpty(getItem(position).getNewsItemJson().getSubTitle()) ? View.GONE : View.VISIBLE);
            text.setText(getItem(position).getNewsItemJson().getSubTitle());
            ((TextView) findViewById(R.id.item_news_time)).setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getNewsItemJson().getPubDate()));
            ImageView imageView = findViewById(R.id.item_img1);

            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson());
                }
            });
        }
    }

    /**
     * Fills the topic-style header, then lists the guide's news titles through
     * HotTopicTextAdapter; each tap opens that entry's detail.
     */
    private final class HotTopicViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private HotTopicViewHolder() {
            super(R.layout.jd_newsguide_hottopic);
        }

        @Override
        public void onBindView(int position) {
            dealTopicHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.text_recycler);
            HotTopicTextAdapter adapter = new HotTopicTextAdapter(getContext());
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds only the image and the click; this holder never writes the title, source, tag or time
     * views.
     */
    private final class SmallImageNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private SmallImageNewsViewHolder() {
            super(R.layout.jd_newsitem_image_small);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.item_img1);

            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson());
                }
            });
        }
    }

    /**
     * The three slots load guide images 4, 5 and 6, in that order, each with center crop and dp_4
     * corners.
     */
    private final class ThreeImageNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private ThreeImageNewsViewHolder() {
            super(R.layout.jd_newsitem_images);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.item_news_title)).setText(getItem(position).getNewsItemJson().getTitle());
            ((TextView) findViewById(R.id.item_news_author)).setText(getItem(position).getNewsItemJson().getSourceName());
            TextView text = findViewById(R.id.item_news_tag);
            text.setVisibility(TextUtils.isEmpty(getItem(position).getNewsItemJson().getSubTitle()) ? View.GONE : View.VISIBLE);
            text.setText(getItem(position).getNewsItemJson().getSubTitle());
            ((TextView) findViewById(R.id.item_news_time)).setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getNewsItemJson().getPubDate()));
            ImageView imageView1 = findViewById(R.id.item_img1);
            ImageView imageView2 = findViewById(R.id.item_img2);
            ImageView imageView3 = findViewById(R.id.item_img3);

            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage4())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView1);
            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage5())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView2);
            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage6())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView3);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson());
                }
            });
        }
    }

    /**
     * Video row: text fields as in the common row plus a cover image. The player section is shown
     * only when the item has at least one video, and only the first video is set up.
     */
    private final class VideoNewsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private VideoNewsViewHolder() {
            super(R.layout.jd_newsitem_video);
        }

        @Override
        public void onBindView(int position) {
            ((LinearLayout) findViewById(R.id.jd_newsitem_publisher_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.item_news_title)).setText(getItem(position).getNewsItemJson().getTitle());
            ((TextView) findViewById(R.id.item_news_author)).setText(getItem(position).getNewsItemJson().getSourceName());
            TextView text = findViewById(R.id.item_news_tag);
            text.setVisibility(TextUtils.isEmpty(getItem(position).getNewsItemJson().getSubTitle()) ? View.GONE : View.VISIBLE);
            text.setText(getItem(position).getNewsItemJson().getSubTitle());
            ((TextView) findViewById(R.id.item_news_time)).setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getNewsItemJson().getPubDate()));
            ImageView imageView1 = findViewById(R.id.item_news_video_guideimage);

            GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage())
                    .centerCrop()
                    .into(imageView1);

            if (getItem(position).getNewsItemJson().getVideos() != null && getItem(position).getNewsItemJson().getVideos().size() > 0) {
                NewsListItemJson.Video video = getItem(position).getNewsItemJson().getVideos().get(0);
                findViewById(R.id.item_news_video_layout).setVisibility(View.VISIBLE);
                // The player's current and total time labels are hidden while its progress bar is
                // shown, so the inline player displays a progress bar without time text.
                JzvdStdAutoOrizental newsVideo = findViewById(R.id.item_news_video);
                newsVideo.currentTimeTextView.setVisibility(View.GONE);
                newsVideo.progressBar.setVisibility(View.VISIBLE);
                newsVideo.totalTimeTextView.setVisibility(View.GONE);
                // Gives the player the first video's URL with an empty title, 0 as the third
                // argument and JZMediaExo as the media class.
                newsVideo.setUp(video.getUrl(), "", 0, JZMediaExo.class);

                GlideApp.with(itemView).load(getItem(position).getNewsItemJson().getGuideImage())
                        .centerCrop()
                        .into(newsVideo.posterImageView);

                // A tap on the poster opens the normal news detail, while a tap anywhere else on
                // the row goes through enterVideoNewsDetail below.
                newsVideo.posterImageView.setOnClickListener(v -> NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getNewsItemJson()));
            } else {
                findViewById(R.id.item_news_video_layout).setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the wrapper's guide and news objects; for entries built by
                    // FollowViewHolder the guide slot is the null passed there.
                    NewsJumpUtil.enterVideoNewsDetail(getContext(), getItem(position).getGuideJson(), getItem(position).getNewsItemJson());
                }
            });
        }
    }

    /**
     * Rotating text banner over the guide's news list. The click listener is set on the banner
     * rather than on its adapter, unlike the image banners above.
     */
    private final class BriefBannerHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BriefBannerHolder() {
            super(R.layout.jd_newsitem_brief);
        }

        @Override
        public void onBindView(int position) {
            Banner banner = findViewById(R.id.item_news_brief_banner);
            BannerTextAdapter bannerTextAdapter = new BannerTextAdapter(getItem(position).getGuideJson().getNewsList());
            banner.setAdapter(bannerTextAdapter);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    private final class BriefIconTextHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private BriefIconTextHolder() {
            super(R.layout.jd_newsitem_brieficon);
        }

        /**
         * The icon resource is looked up by name: theme 1 uses "brief_icon_red", every other theme
         * "brief_icon". getIdentifier returns 0 when no mipmap has that name.
         */
        @Override
        public void onBindView(int position) {
            ImageView imageView = findViewById(R.id.item_news_brief_icon);
            String name = "brief_icon";
            if (AppConfigUtil.getInstance().getAppTheme() == 1) {
                name += "_red";
            }
            int resourceId = getContext().getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
            imageView.setImageResource(resourceId);

            Banner banner = findViewById(R.id.item_news_brief_banner);
            BannerTextAdapter bannerTextAdapter = new BannerTextAdapter(getItem(position).getGuideJson().getNewsList());
            banner.setAdapter(bannerTextAdapter);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
        }
    }

    /**
     * Banner of followable accounts, each page showing its follow state. The holder keeps the
     * current banner adapter in a field so the HTTP callbacks below can update whichever adapter
     * the latest bind created.
     */
    private final class BannerGuanzhuRecommendViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        public BannerGuanzhuRecommendViewHolder() {
            super(R.layout.jd_newsguide_banner_guanzhu);
        }

        BannerGuanzhuhaoAdapter bannerGuanzhuhaoAdapter;
        Map<String, List<NewsNavJson>> mMySubscribeList;

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            Banner banner = findViewById(R.id.guanzhu_banner);
            final List<NewsListItemJson> list = getItem(position).getGuideJson().getNewsList();
            bannerGuanzhuhaoAdapter = new BannerGuanzhuhaoAdapter(list);
            banner.setAdapter(bannerGuanzhuhaoAdapter);
            banner.start();

            // The first page's follow state is requested right after the banner starts; later
            // pages fetch theirs in onPageSelected below.
            if (list != null && list.size() > 0) {
                NewsListItemJson item = list.get(0);
                String group = getContent2Group(item);
                String channelId = getContent2ChannelId(item);
                loadUserGuanZhu(list, 0, group, channelId);
            }


            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Each selected page looks up its own group and channel id from the item's
                    // content2 and requests the follow state for that page index.
                    String group = getContent2Group(list.get(i));
                    String channelId = getContent2ChannelId(list.get(i));
                    loadUserGuanZhu(list, i, group, channelId);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            bannerGuanzhuhaoAdapter.setOnBannerListener(new OnBannerListener<NewsListItemJson>() {
                @Override
                public void OnBannerClick(NewsListItemJson data, int position) {
                    NewsJumpUtil.enterNewsDetail(getContext(), data);
                }
            });
            // A logged-in tap toggles the follow: it sends the channel id as a one-element JSON
            // array, for id 42 the string ["42"], with action 0 when the item already has a follow
            // date above zero and 1 otherwise. Logged-out users are sent to login instead.
            bannerGuanzhuhaoAdapter.setOnItemSubButtonClickListener(new BannerGuanzhuhaoAdapter.OnItemSubButtonClickListener() {
                @Override
                public void onItemSubButtonClick(final int pos) {
                    if (JDUCUserUtil.getInstance().isLogin()) {
                        NewsListItemJson item = list.get(pos);
                        addSubscribe(list, pos, "[\"" + getContent2ChannelId(item) + "\"]", item.getGuanzhuFavDate() > 0 ? 0 : 1);
                    } else {
                        JumpUtil.jumpToLogin((AppActivity) getContext(), null);
                    }
                }
            });
        }

        /**
         * content2 is serialised back to JSON and read into JumpParams so its toparams map can be
         * queried. The result is null when content2 is null or empty, when the map lacks a "group"
         * key, or when parsing throws.
         */
        private String getContent2Group(NewsListItemJson item) {
            String idLong = null;
            if (item.getContent2() != null && !"".equals(item.getContent2())) {
                try {
                    NewsListItemJson.JumpParams jumpParams = new Gson().fromJson(new Gson().toJson(item.getContent2()), NewsListItemJson.JumpParams.class);
                    if (jumpParams != null && jumpParams.getToparams() != null && jumpParams.getToparams().containsKey("group")) {
                        idLong = jumpParams.getToparams().get("group");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return idLong;
        }

        /**
         * Same round trip as getContent2Group but reading the "channelId" key, returned as the raw
         * string from the map.
         */
        private String getContent2ChannelId(NewsListItemJson item) {
            String idLong = null;
            if (item.getContent2() != null && !"".equals(item.getContent2())) {
                try {
                    NewsListItemJson.JumpParams jumpParams = new Gson().fromJson(new Gson().toJson(item.getContent2()), NewsListItemJson.JumpParams.class);
                    if (jumpParams != null && jumpParams.getToparams() != null && jumpParams.getToparams().containsKey("channelId")) {
                        idLong = jumpParams.getToparams().get("channelId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return idLong;
        }

        /**
         * Returns at once when the list is empty or either key is empty. Logged-out users get
         * every page's follow date reset to 0 with no request. Otherwise it requests the user's
         * follows in the group with a page size of 9999 and updates only the page at pos.
         */
        public void loadUserGuanZhu(final List<NewsListItemJson> list, final int pos, String group, final String channelId) {
            if (list == null || list.isEmpty() || TextUtils.isEmpty(group) || TextUtils.isEmpty(channelId)) {
                return;
            }
            if (!JDUCUserUtil.getInstance().isLogin()) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        bannerGuanzhuhaoAdapter.updateFavState(i, 0);
                    }
                }
                return;
            }
            EasyHttp.post((AppActivity) getContext())
                    .api(new MySubscribeGroupApi().setPageSize(9999).setGroup(group))
                    .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {
                        @Override
                        public void onSucceed(JYHttpData<List<NewsNavJson>> data) {
                            if (data.getResult() != null && data.getResult().getData() != null) {
                                long favDate = 0;
                                // Compares ids as strings ignoring case; if several entries match,
                                // the last one's date wins, and with no match the page gets 0. For
                                // example channelId "42" and a result containing channel 42 with
                                // date 1700 sets page pos to 1700.
                                for (int j = 0; j < data.getResult().getData().size(); j++) {
                                    if (channelId.equalsIgnoreCase(String.valueOf(data.getResult().getData().get(j).getChannelId()))) {
                                        favDate = data.getResult().getData().get(j).getFavDate();
                                    }
                                }
                                bannerGuanzhuhaoAdapter.updateFavState(pos, favDate);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onStart(Call call) {
                        }
                    });
        }

        /**
         * Logged-out users are sent to login and no request is made. On success the channels
         * string is parsed back into ids, and each id sets the follow date at pos to the server
         * time for a follow or 0 for an unfollow.
         */
        private void addSubscribe(final List<NewsListItemJson> list, final int pos, final String channels, final int action) {
            if (!JDUCUserUtil.getInstance().isLogin()) {
                JumpUtil.jumpToLogin((AppActivity) getContext(), null);
                return;
            }
            EasyHttp.post((AppActivity) getContext())
                    .api(new SubscribeNewsNavApi()
                            .setChannelIds(channels)
                            .setAction(action))
                    .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<List<NewsNavJson>> listJYHttpData) {
                            // Updates run only while the banner adapter exists and has items; a
                            // parse or number error is caught and printed, leaving any remaining
                            // ids unapplied.
                            if (bannerGuanzhuhaoAdapter != null && bannerGuanzhuhaoAdapter.getItemCount() > 0) {
                                try {
                                    List<String> idList = new Gson().fromJson(channels, new TypeToken<List<String>>() {
                                    }.getType());
                                    for (int i = 0; i < idList.size(); i++) {
                                        long channelId = Long.parseLong(idList.get(i));
                                        bannerGuanzhuhaoAdapter.updateFavState(pos, action == 1 ? listJYHttpData.getResult().getSysTime() : 0);
                                        // The local channel row is updated only when one already
                                        // exists for the id; no new row is created for a channel
                                        // that was never stored.
                                        GuanzhuChannelEntity bean = GreenDBUtils.getInstance().queryGuanzhuChannel(channelId);
                                        if (bean != null) {
                                            bean.setFavDate(action == 1 ? listJYHttpData.getResult().getSysTime() : 0);
                                            GreenDBUtils.getInstance().saveGuanzhu(bean);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * The adapter is kept in a field and built once per holder, so its listeners are attached once
     * and its data survives rebinding. Channel data is fetched only while the adapter is empty; a
     * later bind just refreshes the user's follow dates.
     */
    private final class MediaSubscribeHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private MediaSubscribeHolder() {
            super(R.layout.jd_newsguide_mediasub);
        }

        MediaSubscribeAdapter mediaSubscribeAdapter;

        @Override
        public void onBindView(int position) {
            dealHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView mediaList = findViewById(R.id.cards_recycler);

            RoundLinearLayout border = findViewById(R.id.wodedingyue);
            RoundLinearLayout more = findViewById(R.id.dingyuegengduo);

            if (mediaSubscribeAdapter == null) {
                mediaSubscribeAdapter = new MediaSubscribeAdapter(getContext());
                mediaSubscribeAdapter.setOnChildClickListener(R.id.item_news_media_subscribe, new OnChildClickListener() {
                    @Override
                    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                        // Toggles the follow state of the tapped channel: action 0 when its follow
                        // date is above zero, otherwise 1, with the id sent as a one-element JSON
                        // array string.
                        addSubscribe("[\"" + mediaSubscribeAdapter.getItem(position).getChannelId() + "\"]", mediaSubscribeAdapter.getItem(position).getFavDate() > 0 ? 0 : 1);
                    }
                });
                mediaSubscribeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // Opens the channel detail with the group from the loaded guanzhu group,
                        // so this relies on loadGuanZhu having already stored one.
                        ZimeitihaoDetailActivity.start(getContext(), mediaSubscribeAdapter.getGuanzhuGroup().getGroup(), mediaSubscribeAdapter.getItem(position).getChannelName(), mediaSubscribeAdapter.getItem(position).getJsonUrl(), mediaSubscribeAdapter.getItem(position).getBodyJsonUrl());
                    }
                });
            } else {
                if (mediaSubscribeAdapter.getGuanzhuGroup() != null) {
                    loadUserGuanZhu(mediaSubscribeAdapter.getGuanzhuGroup().getGroup());
                }
            }
            if (mediaSubscribeAdapter.getCount() == 0) {
                String url = null;
                try {
                    // The whole getter chain sits in try, so a null anywhere in clobs, appJson or
                    // template params is caught and leaves url null.
                    url = getItem(position).getGuideJson().getClobs().getAppJson().getAppTmplParams().getChannelGroupId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a group id nothing is loaded, and the two buttons get no listeners on
                // this bind. With one, both buttons open ZimeitihaoListActivity with it, but only
                // the first one requires login.
                if (!TextUtils.isEmpty(url)) {
                    final String finalNewsJson = url;
                    loadGuanZhu(finalNewsJson);

                    border.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //我的订阅
                            if (!JDUCUserUtil.getInstance().isLogin()) {
                                JumpUtil.jumpToLogin((AppActivity) getContext(), null);
                                return;
                            }
                            ZimeitihaoListActivity.start(getContext(), finalNewsJson);
                        }
                    });
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //订阅更多
                            ZimeitihaoListActivity.start(getContext(), finalNewsJson);
                        }
                    });
                }
            }
            // The adapter is set on every bind, even before the async load fills it.
            mediaList.setAdapter(mediaSubscribeAdapter);
        }

        /**
         * On success the group is stored before the user-follow request so later binds can refresh
         * it, then the channel list is set and this outer row is rebound. That rebind finds the
         * adapter non-empty, so it does not request the channel list again.
         */
        private void loadGuanZhu(String url) {
            EasyHttp.get((AppActivity) getContext())
                    .api(new JYJsonApi(url))
                    .request(new HttpCallback<JYHttpData<NewsGuideGuanzhuJson>>((AppActivity) getContext()) {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<NewsGuideGuanzhuJson> data) {
                            if (data.getResult() != null && data.getResult().getData() != null) {
                                mediaSubscribeAdapter.setGuanzhuGroup(data.getResult().getData());
                                List<NewsNavJson> channelList = data.getResult().getData().getChannelList();
                                loadUserGuanZhu(data.getResult().getData().getGroup());
                                mediaSubscribeAdapter.setData(channelList);
                                // notifyItemChanged belongs to the outer adapter and
                                // getViewHolderPosition reports this holder's current row, so only
                                // this block is rebound.
                                notifyItemChanged(getViewHolderPosition());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }
                    });
        }

        /**
         * Logged-out users get every channel's follow date reset to 0 locally with no request.
         * Logged-in users get a group request with page size 9999.
         */
        public void loadUserGuanZhu(final String group) {
            if (!JDUCUserUtil.getInstance().isLogin()) {
                if (mediaSubscribeAdapter != null && mediaSubscribeAdapter.getData() != null && !mediaSubscribeAdapter.getData().isEmpty()) {
                    for (NewsNavJson newsNavJson : mediaSubscribeAdapter.getData()) {
                        newsNavJson.setFavDate(0);
                    }
                    mediaSubscribeAdapter.notifyDataSetChanged();
                }
                return;
            }
            EasyHttp.post((AppActivity) getContext())
                    .api(new MySubscribeGroupApi().setPageSize(9999).setGroup(group))
                    .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {
                        @Override
                        public void onSucceed(JYHttpData<List<NewsNavJson>> data) {
                            if (data.getResult() != null && data.getResult().getData() != null && mediaSubscribeAdapter != null) {
                                // Every local channel is reset to 0 and then set from a matching
                                // server entry by channel id. For example local [A, B] with server
                                // [B dated 5] ends as A 0 and B 5.
                                for (NewsNavJson newsNavJson : mediaSubscribeAdapter.getData()) {
                                    newsNavJson.setFavDate(0);
                                    for (NewsNavJson newsNavJson1 : data.getResult().getData()) {
                                        if (newsNavJson.getChannelId() == newsNavJson1.getChannelId()) {
                                            newsNavJson.setFavDate(newsNavJson1.getFavDate());
                                        }
                                    }
                                }
                                mediaSubscribeAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onStart(Call call) {
                        }
                    });
        }

        /**
         * Logged-out users go to login with no request. On success every list row whose channel id
         * matches a sent id is updated and redrawn on its own, and the stored channel row, when
         * one exists, gets the same date.
         */
        private void addSubscribe(final String channels, final int action) {
            if (!JDUCUserUtil.getInstance().isLogin()) {
                JumpUtil.jumpToLogin((AppActivity) getContext(), null);
                return;
            }
            EasyHttp.post((AppActivity) getContext())
                    .api(new SubscribeNewsNavApi()
                            .setChannelIds(channels)
                            .setAction(action))
                    .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onSucceed(JYHttpData<List<NewsNavJson>> listJYHttpData) {
                            if (mediaSubscribeAdapter != null) {
                                try {
                                    List<String> idList = new Gson().fromJson(channels, new TypeToken<List<String>>() {
                                    }.getType());
                                    for (int i = 0; i < idList.size(); i++) {
                                        long channelId = Long.parseLong(idList.get(i));
                                        for (int j = 0; j < mediaSubscribeAdapter.getCount(); j++) {
                                            if (mediaSubscribeAdapter.getItem(j).getChannelId() == channelId) {
                                                // A follow stores the server's sysTime as the date
                                                // and an unfollow stores 0, so a date above zero
                                                // marks the channel as followed for the next tap.
                                                mediaSubscribeAdapter.getItem(j).setFavDate(action == 1 ? listJYHttpData.getResult().getSysTime() : 0);
                                                mediaSubscribeAdapter.notifyItemChanged(j);
                                            }
                                        }
                                        GuanzhuChannelEntity bean = GreenDBUtils.getInstance().queryGuanzhuChannel(channelId);
                                        if (bean != null) {
                                            bean.setFavDate(action == 1 ? listJYHttpData.getResult().getSysTime() : 0);
                                            GreenDBUtils.getInstance().saveGuanzhu(bean);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * An empty or null news list hides both the headline and the image block and returns.
     * Otherwise item 0 becomes the headline with a top-rounded image, and the remaining items go
     * to a text list below.
     */
    private final class SpecialViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private SpecialViewHolder() {
            super(R.layout.jd_newsguide_special);
        }

        @Override
        public void onBindView(int position) {
            if (getItem(position).getGuideJson().getNewsList() == null || getItem(position).getGuideJson().getNewsList().size() == 0) {
                findViewById(R.id.item_news_layout).setVisibility(View.GONE);
                findViewById(R.id.item_news_title_layout).setVisibility(View.GONE);
                return;
            }
            findViewById(R.id.item_news_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.item_news_title_layout).setVisibility(View.VISIBLE);
            TextView title = findViewById(R.id.item_news_title);
            title.setText(getItem(position).getGuideJson().getNewsList().get(0).getTitle());
            ImageView icon = findViewById(R.id.special_news_icon);
            String name = "special_news";
            // Theme 1 swaps the icon name to "special_news_red"; any other theme uses
            // "special_news".
            if (AppConfigUtil.getInstance().getAppTheme() == 1) {
                name += "_red";
            }
            int resourceId = getContext().getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
            icon.setImageResource(resourceId);
            ImageView imageView = findViewById(R.id.item_img1);

            // The custom transform rounds only the top corners by 4 dp, converted to pixels by
            // ConvertUtils.
            RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(4), GlideRoundedCornersTransform.CornerType.TOP));
            GlideApp.with(getContext()).load(getItem(position).getGuideJson().getNewsList().get(0).getGuideImage3())
                    .centerCrop()
                    .apply(options)
                    .into(imageView);
            findViewById(R.id.item_news_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(0));
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(0));
                }
            });

            RecyclerView recyclerView = findViewById(R.id.text_recycler);
            StaticTextAdapter textAdapter = new StaticTextAdapter(getContext());
            // Skips the headline item. With 4 items the text list shows items 1 to 3, and with 1
            // item subList(1, 1) is empty. Clicks read textAdapter.getItem(i) directly, so no
            // offset of one is needed.
            textAdapter.setData(getItem(position).getGuideJson().getNewsList().subList(1, getItem(position).getGuideJson().getNewsList().size()));
            textAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int i) {
                    NewsJumpUtil.enterNewsDetail(getContext(), textAdapter.getItem(i));
                }
            });
            recyclerView.setAdapter(textAdapter);
        }
    }

    /**
     * Looks up the followed channel stored locally under the guide's channel id. With no stored
     * row it returns without touching any view or setting a click listener.
     */
    private final class GuanzhuHeaderHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private GuanzhuHeaderHolder() {
            super(R.layout.jd_newsguide_guanzhu_header);
        }

        @Override
        public void onBindView(int position) {
            final GuanzhuChannelEntity guanzhuChannel = GreenDBUtils.getInstance().queryGuanzhuChannel(getItem(position).getGuideJson().getGuanzhuChannelid());
            if (guanzhuChannel == null) {
                return;
            }
            TextView channelName = findViewById(R.id.item_channel_name);
            ImageView channelLogo = findViewById(R.id.item_channel_logo);
            channelName.setText(guanzhuChannel.getChannelName());
            // The default channel logo shows both while the image loads and when it fails.
            GlideApp.with(channelLogo).load(guanzhuChannel.getChannelLogo()).error(R.mipmap.default_channellogo).placeholder(R.mipmap.default_channellogo).centerCrop().into(channelLogo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZimeitihaoDetailActivity.start(getContext(), guanzhuChannel.getGroupId(), guanzhuChannel.getChannelName(), guanzhuChannel.getJsonUrl(), guanzhuChannel.getBodyJsonUrl());
                }
            });
        }
    }

    /**
     * 服务栏目引导点信用专区
     */
    private final class ServiceXinyongzhuanquViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private ServiceXinyongzhuanquViewHolder() {
            super(R.layout.jd_newsguide_fuwu_xinyongzhuanqu);
        }

        @Override
        public void onBindView(int position) {
            dealTopicHeaderView(itemView, getItem(position).getGuideJson());
            ShapeImageView shapeImageView = itemView.findViewById(R.id.fuwu_guide0);
            shapeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(0));
                }
            });
            // GranularRoundedCorners gets the same dp_8 pixel size for all four corners, so each
            // image is evenly rounded.
            GlideApp.with(shapeImageView).load(getItem(position).getGuideJson().getNewsList().get(0).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView);


            ShapeImageView shapeImageView1 = itemView.findViewById(R.id.fuwu_guide1);
            shapeImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(1));
                }
            });
            GlideApp.with(shapeImageView1).load(getItem(position).getGuideJson().getNewsList().get(1).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView1);

            ShapeImageView shapeImageView2 = itemView.findViewById(R.id.fuwu_guide2);
            shapeImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(2));
                }
            });
            GlideApp.with(shapeImageView2).load(getItem(position).getGuideJson().getNewsList().get(2).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView2);

            ShapeImageView shapeImageView3 = itemView.findViewById(R.id.fuwu_guide3);
            shapeImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(3));
                }
            });
            GlideApp.with(shapeImageView3).load(getItem(position).getGuideJson().getNewsList().get(3).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView3);
        }
    }

    /**
     * 服务栏目引导点金刚区
     */
    private final class ServiceJingangquViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Always a five-column grid, so the number of items only decides how many rows there are.
         */
        private ServiceJingangquViewHolder() {
            super(R.layout.jd_newsguide_fuwu_icons);
        }

        @Override
        public void onBindView(int position) {
            RecyclerView recyclerView = findViewById(R.id.icons_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            ServiceIconAdapter adapter = new ServiceIconAdapter(getContext());
            adapter.setData(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position1) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(position1));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 服务栏目引导点专题服务
     */
    private final class ServiceZhuantiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * ServiceZhutiAdapter extends BaseQuickAdapter, so it takes its list in the constructor
         * and uses that library's listener type; its index i still maps straight into the guide's
         * news list.
         */
        private ServiceZhuantiViewHolder() {
            super(R.layout.jd_newsguide_fuwu_zhutifuwu);
        }

        @Override
        public void onBindView(int position) {
            dealTopicHeaderView(itemView, getItem(position).getGuideJson());
            RecyclerView recyclerView = findViewById(R.id.fuwu_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ServiceZhutiAdapter adapter = new ServiceZhutiAdapter(getItem(position).getGuideJson().getNewsList());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(i));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 服务栏目引导点发现精彩
     */
    private final class ServiceFaxianjingcaiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Uses the same four-slot binding as the credit block on a different layout, so it also
         * needs at least four news items.
         */
        private ServiceFaxianjingcaiViewHolder() {
            super(R.layout.jd_newsguide_fuwu_faxianjingcai);
        }

        @Override
        public void onBindView(int position) {
            dealTopicHeaderView(itemView, getItem(position).getGuideJson());
            ShapeImageView shapeImageView = itemView.findViewById(R.id.fuwu_guide0);
            shapeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(0));
                }
            });
            GlideApp.with(shapeImageView).load(getItem(position).getGuideJson().getNewsList().get(0).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView);


            ShapeImageView shapeImageView1 = itemView.findViewById(R.id.fuwu_guide1);
            shapeImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(1));
                }
            });
            GlideApp.with(shapeImageView1).load(getItem(position).getGuideJson().getNewsList().get(1).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView1);

            ShapeImageView shapeImageView2 = itemView.findViewById(R.id.fuwu_guide2);
            shapeImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(2));
                }
            });
            GlideApp.with(shapeImageView2).load(getItem(position).getGuideJson().getNewsList().get(2).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView2);

            ShapeImageView shapeImageView3 = itemView.findViewById(R.id.fuwu_guide3);
            shapeImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsJumpUtil.enterNewsDetail(getContext(), getItem(position).getGuideJson().getNewsList().get(3));
                }
            });
            GlideApp.with(shapeImageView3).load(getItem(position).getGuideJson().getNewsList().get(3).getGuideImage())
                    .transform(new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)))
                    .into(shapeImageView3);
        }
    }

    /**
     * Smooth scroller with a fixed scroll speed for callers that start a smooth scroll through a
     * layout manager.
     */
    public static class LinearScroller extends LinearSmoothScroller {
        public LinearScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is the milliseconds spent per pixel and is independent of screen density,
            // so scrolling 100 pixels takes about 1000 ms on any screen.
            return 10f;
        }
    }


}
