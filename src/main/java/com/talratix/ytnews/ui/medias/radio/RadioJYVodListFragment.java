/*
 * Shows the on-demand radio items of one guide, with a player and a title, source and time header
 * above a pull-to-refresh list. The JSON URL passed to newInstance is read back in onCreate.
 * initData starts an automatic refresh, which calls loadBodyJson; that keeps the last guide
 * returned, fills the list and hands its first item to initJzvdAndHeader. Pull-up paging calls
 * lastGuideLoadMore, which continues after the last item of that guide. Item taps, the share
 * button and the player's state listener all use the selected-item fields. The player is paused in
 * onPause and released in onDestroy.
 */
package com.talratix.ytnews.ui.medias.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.medias.radio.adapter.RadioJYVodListAdapter;
import com.talratix.ytnews.ui.medias.tv.VodJYListActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.RadioLogoUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdRadio;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class RadioJYVodListFragment extends AppFragment<VodJYListActivity> {

    /**
     * The URL string is stored with putSerializable under "body_json_url" and read back in
     * onCreate with getString, which works because the stored value is a String.
     */
    public static RadioJYVodListFragment newInstance(String newsGuideJson) {
        Bundle args = new Bundle();
        args.putSerializable("body_json_url", newsGuideJson);
        RadioJYVodListFragment fragment = new RadioJYVodListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;

    private RadioJYVodListAdapter mVodAdapter;

    private ImageView backView;
    private JzvdStdRadio mJzvdStdPlayer;
    private TextView headerTitleView;
    private TextView headerAuthorView;
    private TextView headerTimeView;
    private ImageView shareView;

    private String mBodyJsonUrl;
    /**
     * Last guide from the most recent refresh; its guide id and the news id of its last item are
     * the paging cursor for lastGuideLoadMore.
     */
    private NewsGuideJson mNewsGuideJson;

    /**
     * Item last chosen, either by a tap or as the first item after a refresh; the player state
     * listener reads it for reporting.
     */
    private NewsListItemJson mCurrentNewsJson;
    /**
     * Set only in initJzvdAndHeader, so it always matches what the player and header show; the
     * share button reads it.
     */
    private NewsListItemJson mCurrentPlaying;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView runs, so loadBodyJson always has the URL when the first auto
        // refresh fires.
        mBodyJsonUrl = getBundle().getString("body_json_url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_radio_vodlist;
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.vod_list_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the player handles the back press itself, the activity is not closed.
                if (Jzvd.backPress()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        mJzvdStdPlayer = findViewById(R.id.vod_list_jzvd);
        mJzvdStdPlayer.posterImageView.setImageResource(R.mipmap.radio_bg);
        mJzvdStdPlayer.titleTextView.setVisibility(View.GONE);
        mJzvdStdPlayer.backButton.setVisibility(View.GONE);
        mJzvdStdPlayer.batteryLevel.setVisibility(View.GONE);
        // Starts with a null URL, so the first initJzvdAndHeader call finds no current URL and
        // takes the setUp branch instead of changeUrl.
        mJzvdStdPlayer.setUp(null, "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        mJzvdStdPlayer.changeUiToPreparing();

        mJzvdStdPlayer.setOnStateChangedListener(new JzvdStdRadio.OnStateChangedListener() {
            @Override
            public void onStateChanged(int status) {
                // Only status value 5 triggers the reward task and the analytics event. Both need
                // a chosen item, so nothing is reported before the first item is loaded or tapped.
                if (status == 5) {
                    if (null == mCurrentNewsJson) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("newsid", mCurrentNewsJson.getNewsId());
                    bundle.putString("action", "read");
                    // The news id and the action "read" travel in the bundle; the three flags are
                    // passed as they are.
                    JFConstants.doTask((AppActivity) getActivity(), "DIAN_BO_SHI_PIN_BO_FANG", false, true, false, bundle);


                    // JSONObject.put declares a checked exception. On failure only the stack trace
                    // is printed and the event is not submitted.
                    try {
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put("newsId", mCurrentNewsJson.getNewsId());
                        jsonParams.put("newsTitle", mCurrentNewsJson.getTitle());

                        STConstants.getInstance().submitEvent(15, "广播点播", getClass().getName(), jsonParams, null);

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
        // The list content stays in place while the refresh header is pulled down.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Refresh reloads the whole guide from the JSON URL, while load-more appends the next page
        // after the current last item.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                lastGuideLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBodyJson();
            }
        });

        mRecycler = findViewById(R.id.vod_list_recycler);

        mVodAdapter = new RadioJYVodListAdapter(getActivity());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The tapped item becomes the current one before the player and header switch to
                // it, so later state events report this item.
                mCurrentNewsJson = mVodAdapter.getItem(position);
                initJzvdAndHeader(mCurrentNewsJson);
            }

        });

        mRecycler.setAdapter(mVodAdapter);

        // Routes share-button clicks to onClick below.
        setOnClickListener(shareView);
    }

    @Override
    public void onClick(View v) {
        if (v == shareView) {
            // Sharing needs the item shown in the player and a web URL; a missing item or an empty
            // URL only shows a toast.
            if (null == mCurrentPlaying || TextUtils.isEmpty(mCurrentPlaying.getWwwUrl())) {
                toast("视频参数错误");
                return;
            }
            String shareUrl = mCurrentPlaying.getWwwUrl();
            UMWeb web = new UMWeb(shareUrl);
            // The title is the share title from clobs when present and non-empty, otherwise the
            // item title. The thumbnail is the share image URL, falling back to the launcher icon.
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
        // autoRefresh fires onRefresh, so the first load runs through loadBodyJson with the
        // refresh animation.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Updates the header and points the player at the item's media URL. When this player is
     * already the global current one with a URL, it swaps the source in place only if the URL
     * differs. Otherwise it runs a full setUp. Tapping the item that is already loaded therefore
     * refreshes the header but leaves playback alone.
     */
    private void initJzvdAndHeader(final NewsListItemJson newsJson) {

        mCurrentPlaying = newsJson;

        headerTitleView.setText(newsJson.getTitle());
        headerAuthorView.setText(newsJson.getSourceName());
        // pubDate is handled as a numeric string and converted to a long for the friendly-time
        // formatter.
        headerTimeView.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(newsJson.getPubDate())));

        // This default is used when the item has no clobs or an empty media URL, and the player is
        // still set up with it.
        String videUrl = "https://";
        if (null != mCurrentPlaying && null != mCurrentPlaying.getClobs() && !TextUtils.isEmpty(mCurrentPlaying.getClobs().getVideoOrAudio())) {
            videUrl = mCurrentPlaying.getClobs().getVideoOrAudio();
        }

        // Clearing the saved progress for this URL makes playback start from the beginning instead
        // of the position the player last stored.
        JZUtils.clearSavedProgress(getContext(), videUrl);

        //频道logo
        mJzvdStdPlayer.playingBg.setImageResource(RadioLogoUtil.getChannelIconByName(newsJson.getChannelName()));

        if (mJzvdStdPlayer.jzDataSource != null && mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null
                && mJzvdStdPlayer == Jzvd.CURRENT_JZVD) {
            if (!mJzvdStdPlayer.jzDataSource.getCurrentUrl().equals(videUrl)) {
                // The new source starts at position 0.
                mJzvdStdPlayer.changeUrl(new JZDataSource(videUrl, newsJson.getTitle()), 0);
            }
        } else {
            mJzvdStdPlayer.setUp(videUrl, newsJson.getTitle(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        }
    }

    private void loadBodyJson() {
        EasyHttp.get(this)
                .api(new JYJsonApi(mBodyJsonUrl))
                .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<NewsGuideJson>> result) {
                        // On an empty or missing result the refresh ends as failed and a tip
                        // dialog is shown, while the list keeps its previous data.
                        if (result.getResult() == null ||
                                result.getResult().getData() == null ||
                                result.getResult().getData().size() <= 0) {
                            mRefreshLayout.finishRefresh(false);
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage("暂无内容")
                                    .create().show();
                        } else {

                            // Uses the last guide in the returned list; with three guides, index 2
                            // is taken.
                            mNewsGuideJson = result.getResult().getData().get(result.getResult().getData().size() - 1);

                            mRefreshLayout.finishRefresh(true);
                            // The list is replaced even when the guide has no items. In that case
                            // only the tip dialog is shown and the player keeps its current
                            // source.
                            mVodAdapter.setData(mNewsGuideJson.getNewsList());
                            if (mNewsGuideJson.getNewsList() != null && mNewsGuideJson.getNewsList().size() > 0) {
                                mCurrentNewsJson = mNewsGuideJson.getNewsList().get(0);
                                initJzvdAndHeader(mCurrentNewsJson);
                            } else {
                                new TipsDialog.Builder(getActivity())
                                        .setIcon(R.drawable.tips_error_ic)
                                        .setMessage("暂无内容")
                                        .create().show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // A failed request ends the refresh as failed and leaves the current list
                        // and player unchanged.
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Requests the next page of the current guide, 20 items at a time, after the last item loaded
     * so far.
     */
    public void lastGuideLoadMore() {

        // nothing loaded yet to continue from
        if (mNewsGuideJson == null || mNewsGuideJson.getNewsList() == null || mNewsGuideJson.getNewsList().isEmpty()) {
            mRefreshLayout.finishLoadMore(false);
            return;
        }

        // The cursor combines the guide id with the news id of the last item in the accumulated
        // guide list.
        long guideId = mNewsGuideJson.getGuideId();
        String lastNewsId = mNewsGuideJson.getNewsList().get(mNewsGuideJson.getNewsList().size() - 1).getNewsId();

        EasyHttp.post((AppActivity) getContext())
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(guideId)
                        .setLastOrder(lastNewsId)
                        .setPageSize(20)
                )
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        // Load-more is marked successful before the payload is checked; a null
                        // payload or list then disables further paging through setNoMoreData.
                        mRefreshLayout.finishLoadMore(true);
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().getNewsList() != null) {
                            // The items are appended to the guide's own list as well, so the next
                            // request's cursor moves to the new last item.
                            mNewsGuideJson.getNewsList().addAll(result.getResult().getData().getNewsList());
                            mVodAdapter.addData(result.getResult().getData().getNewsList());
                        } else {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onStart(Call call) {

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
        // Pauses whichever player is globally current when this fragment is paused.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases all players only when this fragment's player is the global current one, so a
        // player owned by another screen is left running.
        if (null != mJzvdStdPlayer && Jzvd.CURRENT_JZVD != null && mJzvdStdPlayer == Jzvd.CURRENT_JZVD) {
            Jzvd.releaseAllVideos();
        }
    }
}
