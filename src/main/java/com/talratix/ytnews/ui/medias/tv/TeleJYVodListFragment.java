/*
 * Plays TV replay videos in a player at the top and lists the episodes beneath it. The first
 * refresh runs loadBodyJson, which fetches the JSON at the URL given to newInstance, keeps the
 * last guide in the result, fills the list and starts the first item. Load-more pages that guide's
 * news list by guide id and last news id. A tap routes through initJzvdAndHeader, which updates
 * the header, sets mCurrentPlaying, and either sets up the player afresh or swaps its URL. Sharing
 * uses mCurrentPlaying, and a player state callback reports playback of mCurrentNewsJson.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.medias.tv.adapter.TVJYVodListAdapter;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdVod;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 电视回看列表
 */
public class TeleJYVodListFragment extends AppFragment<VodJYListActivity> {

    /**
     * The URL goes in as a Serializable under body_json_url, and onCreate reads it back with
     * getString under the same key, which works because the stored value is a String.
     */
    public static TeleJYVodListFragment newInstance(String bodyJsonUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("body_json_url", bodyJsonUrl);
        TeleJYVodListFragment vodFragment = new TeleJYVodListFragment();
        vodFragment.setArguments(bundle);
        return vodFragment;
    }

    private JzvdStdVod jzvdStd;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecycler;

    private TVJYVodListAdapter mVodAdapter;

    private TextView headerTitleView, headerAuthorView, headerTimeView;

    private String mBodyJsonUrl;

    private ImageView backView, shareView;

    /**
     * mCurrentNewsJson is the item picked by a tap or by the first load, and it feeds the playback
     * report; mCurrentPlaying is set only inside initJzvdAndHeader and feeds sharing. The two
     * differ only when initJzvdAndHeader returns early because the fragment is detached or being
     * removed.
     */
    private NewsListItemJson mCurrentNewsJson, mCurrentPlaying;

    /**
     * Last guide from the latest successful body load; its news list grows with each load-more
     * page and supplies the guide id and the last news id for the next page.
     */
    private NewsGuideJson mNewsGuideJson;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_vodlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBodyJsonUrl = getArguments().getString("body_json_url");
    }

    @Override
    protected void initView() {

        backView = findViewById(R.id.vod_list_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Jzvd handles the back press itself, the activity is not asked to go back.
                if (Jzvd.backPress()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        jzvdStd = findViewById(R.id.vod_list_jzvd);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.batteryLevel.setVisibility(View.GONE);
        // Prepares the player before any item is known; initJzvdAndHeader later calls setUp again
        // with the real URL or swaps the URL with changeUrl.
        jzvdStd.setUp(null, "", 0, JZMediaExo.class);
        jzvdStd.enablePlaybackSpeedControls();
        jzvdStd.changeUiToPreparing();
        jzvdStd.setOnStateChangedListener(new JzvdStdVod.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // When the state is 5, the current item is reported: first a JFConstants task with
                // its news id and a read action, then an STConstants event with its id and title.
                // Nothing is sent if no item has been picked yet.
                if (state == 5) {
                    if (mCurrentNewsJson == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", mCurrentNewsJson.getNewsId());
                    bundle.putString("action", "read");
                    JFConstants.doTask((AppActivity) getActivity(), "DIAN_BO_SHI_PIN_BO_FANG", false, true, false, bundle);
                    // JSONObject.put declares JSONException, and any exception thrown while
                    // building or submitting the event is only printed, so the state callback
                    // still completes.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("newsId", mCurrentNewsJson.getNewsId());
                        object.put("newsTitle", mCurrentNewsJson.getTitle());
                        STConstants.getInstance().submitEvent(13, "电视点播", getClass().getName(),
                                object,
                                null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        headerTitleView = findViewById(R.id.vod_header_title);
        shareView = findViewById(R.id.vod_share);
        shareView.setVisibility(View.VISIBLE);
        headerAuthorView = findViewById(R.id.vod_header_author);
        headerTimeView = findViewById(R.id.vod_header_time);

        mRefreshLayout = findViewById(R.id.vod_list_refresh);
        // The list content does not move down while the refresh header is being pulled.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both directions share mRefreshLayout, and every path of each request ends with
                // finishLoadMore or finishRefresh; a new path without one leaves the indicator
                // spinning.
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBodyJson();
            }
        });

        mRecycler = findViewById(R.id.vod_list_recycler);
        mVodAdapter = new TVJYVodListAdapter(getActivity());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The tapped item becomes the one reported on playback; initJzvdAndHeader then
                // makes it the shared item and switches the player to it.
                mCurrentNewsJson = mVodAdapter.getItem(position);
                initJzvdAndHeader(mCurrentNewsJson);
            }
        });
        mRecycler.setAdapter(mVodAdapter);

        // Routes share-button clicks to this fragment's onClick override.
        setOnClickListener(shareView);

    }

    @Override
    public void onClick(View v) {
        if (v == shareView) {
            // Sharing needs a web URL on the playing item; without one a toast is shown and no
            // dialog opens.
            if (mCurrentPlaying == null || TextUtils.isEmpty(mCurrentPlaying.getWwwUrl())) {
                toast("视频参数错误");
                return;
            }
            String url = mCurrentPlaying.getWwwUrl();
            UMWeb web = new UMWeb(url);
            // The title falls back to the item title when clobs or its share title is missing, and
            // the thumbnail falls back to the launcher icon when no share image is set.
            web.setTitle(mCurrentPlaying.getClobs() == null || TextUtils.isEmpty(mCurrentPlaying.getClobs().getShareTitle()) ? mCurrentPlaying.getTitle() : mCurrentPlaying.getClobs().getShareTitle());//标题
            web.setThumb(TextUtils.isEmpty(mCurrentPlaying.getShareImage()) ? new UMImage(getActivity(), R.mipmap.launcher_ic) : new UMImage(getActivity(), mCurrentPlaying.getShareImage()));  //缩略图
            web.setDescription(getString(R.string.app_name));//描述
            new ShareDialog.Builder(getActivity())
                    .setShareLink(web)
                    .setListener(new UmengShare.OnShareListener() {

                        @Override
                        public void onSucceed(Platform platform) {
                            toast("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, Throwable t) {
                            toast(t.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform) {
                            toast("分享取消");
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, so the first data load goes through loadBodyJson.
        mRefreshLayout.autoRefresh();
    }

    private void initJzvdAndHeader(NewsListItemJson vodAction) {
        // Skips every update once the fragment is leaving, so a late network callback does not
        // touch views or start playback.
        if (isDetached() || isRemoving()) return;
        this.mCurrentPlaying = vodAction;
        headerTitleView.setText(vodAction.getTitle());
        headerAuthorView.setText(vodAction.getSourceName());
        headerTimeView.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(vodAction.getPubDate())));
        GlideApp.with(this).load(vodAction.getGuideImage()).into(jzvdStd.posterImageView);
        // This scheme-only value is kept when the item has no clobs media URL. The saved progress
        // for whichever URL is chosen is cleared, so playback starts at position 0.
        String url = "https://";
        if (mCurrentPlaying != null && mCurrentPlaying.getClobs() != null && !TextUtils.isEmpty(mCurrentPlaying.getClobs().getVideoOrAudio())) {
            url = mCurrentPlaying.getClobs().getVideoOrAudio();
        }
        JZUtils.clearSavedProgress(getContext(), url);
        // A full setUp and startVideo runs when the player has no data source, its source has no
        // current URL, or another player is Jzvd.CURRENT_JZVD. If this player is current but holds
        // a different URL, changeUrl switches sources at position 0; if it holds the same URL,
        // playback is left untouched.
        if (jzvdStd.jzDataSource == null || jzvdStd.jzDataSource.getCurrentUrl() == null || jzvdStd != Jzvd.CURRENT_JZVD) {
            jzvdStd.setUp(url, vodAction.getTitle(), 0, JZMediaExo.class);
            jzvdStd.startVideo();
        } else if (!jzvdStd.jzDataSource.getCurrentUrl().equals(url)) {
            jzvdStd.changeUrl(new JZDataSource(url, vodAction.getTitle()), 0L);
        }
    }

    /**
     * 请求第一次参数数据
     */
    private void loadBodyJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi(mBodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> data) {
                        // A missing result or an empty guide list ends the refresh as failed,
                        // shows a tips dialog and puts the player in its error UI, leaving the
                        // adapter as it was.
                        if (data.getResult() == null || data.getResult().getData() == null || data.getResult().getData().size() <= 0) {
                            mRefreshLayout.finishRefresh(false);
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("暂无内容")
                                    .create()
                                    .show();
                            jzvdStd.changeUiToError();
                            return;
                        }
                        // Only the last guide in the result is used; with three guides, index 2
                        // becomes mNewsGuideJson and drives both the list and later paging.
                        mNewsGuideJson = data.getResult().getData().get(data.getResult().getData().size() - 1);
                        mRefreshLayout.finishRefresh(true);
                        // The adapter gets this guide's news list; load-more later appends each
                        // new page to that list and to the adapter as two separate steps.
                        mVodAdapter.setData(mNewsGuideJson.getNewsList());
                        if (mNewsGuideJson.getNewsList() != null && mNewsGuideJson.getNewsList().size() > 0) {
                            jzvdStd.changeUiToPreparing();
                            // The first item is picked automatically, so each successful refresh
                            // starts the player on it.
                            mCurrentNewsJson = mNewsGuideJson.getNewsList().get(0);
                            initJzvdAndHeader(mNewsGuideJson.getNewsList().get(0));
                        } else {
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("暂无内容")
                                    .create()
                                    .show();
                            jzvdStd.changeUiToError();
                        }
                    }


                    @Override
                    public void onFail(Exception e) {
                        // A failed request ends the refresh as failed and shows the player's error
                        // UI, while the list keeps its previous contents.
                        super.onFail(e);
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                        jzvdStd.changeUiToError();
                    }
                });
    }

    /**
     * 请求分页数据
     */
    public void lastGuideLoadMore() {
        // This requires a prior successful loadBodyJson with a non-empty list. Otherwise
        // the load more ends as failed.
        if (mNewsGuideJson == null || mNewsGuideJson.getNewsList() == null || mNewsGuideJson.getNewsList().isEmpty()) {
            mRefreshLayout.finishLoadMore(false);
            return;
        }
        long guideId = mNewsGuideJson.getGuideId();
        // Paging is keyed by the news id of the last loaded item; with 20 items loaded, the id at
        // index 19 is sent as lastOrder, together with a page size of 20.
        String lastOrder = mNewsGuideJson.getNewsList().get(mNewsGuideJson.getNewsList().size() - 1).getNewsId();
        EasyHttp.post((AppActivity) getContext())
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(guideId)
                        .setLastOrder(lastOrder)
                        .setPageSize(20))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {


                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> data) {
                        // Load-more always ends as successful here. A missing data object or news
                        // list then marks that there is no more data, while an empty non-null list
                        // is appended with no change and leaves paging open.
                        mRefreshLayout.finishLoadMore(true);
                        if (data.getResult().getData() == null || data.getResult().getData().getNewsList() == null) {//没有创建默认数据
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            // New items go into mNewsGuideJson's list, so the next lastOrder comes
                            // from the newest page, and into the adapter for display.
                            mNewsGuideJson.getNewsList().addAll(data.getResult().getData().getNewsList());
                            mVodAdapter.addData(data.getResult().getData().getNewsList());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets Jzvd pause the current video while the fragment is paused.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players only when this fragment's player is the current one, so a video
        // owned by another screen is not stopped.
        if (jzvdStd != null && jzvdStd == Jzvd.CURRENT_JZVD) {
            Jzvd.releaseAllVideos();
        }
    }
}
