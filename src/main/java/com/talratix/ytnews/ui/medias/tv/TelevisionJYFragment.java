/*
 * Shows a row of live TV channels above one shared video player, with a single on-demand ("点播")
 * page below. initData fetches the live list, and dealLiveGroupData decodes each entry with Gson
 * and sorts the channels by sort. It then selects the first channel, plays its stream and requests
 * the on-demand list. Tapping a channel goes through onLiveChannelChanged, which repeats the
 * play-and-load steps for the new index. mCurrentChannelIndex is shared state: the adapter
 * highlight, the stream lookup and the on-demand response check all read it. On-demand responses
 * are dropped when the channel has changed since the request, and the remaining entries are
 * filtered by live_channel_id.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.TvLiveListApi;
import com.talratix.ytnews.http.jdhttp.api.TvVodListApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodGroupDataValue;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.util.VideoImageUtil;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdLive;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * desc   : 回看直播列表
 */
public final class TelevisionJYFragment extends AppFragment<HomeActivity>
        implements ViewPager.OnPageChangeListener {

    /**
     * Takes no arguments and stores nothing; all channel data is fetched later in initData.
     */
    public static TelevisionJYFragment newInstance() {
        return new TelevisionJYFragment();
    }

    /**
     * One player instance serves every channel: playStream either swaps its URL in place or sets
     * it up again.
     */
    private JzvdStdLive mJzvdStdPlayer;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView mChannelRecycler;
    private ChannelAdapter mChannelAdapter;
    private TextView mChannelName;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private TeleJYVodFragment teleVodFragment;

    /**
     * Holds the channels in ascending sort order; stays null until the first live-list response is
     * processed, so refreshVod and loadCurrentChannelDetail depend on that load having completed.
     */
    private List<LiveEntity> mLiveChannelList;
    /**
     * Index into mLiveChannelList of the selected channel; ChannelAdapter compares it with each
     * item position to draw the highlight.
     */
    private int mCurrentChannelIndex;
    /**
     * This private field is only read in this class, so it keeps its default 0; that makes
     * playStream start playback on a fresh setUp and the tab layout select tab 0.
     */
    private int mCurrentTabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_television;
    }

    @Override
    protected void initView() {
        mJzvdStdPlayer = findViewById(R.id.tele_jzvd_player);
        mTabLayout = findViewById(R.id.tele_tablayout);
        mViewPager = findViewById(R.id.tele_viewpager);
        mChannelRecycler = findViewById(R.id.channel_recycler);
        mChannelName = findViewById(R.id.channel_name);

        // The player must be set up before any channel loads, because loadCurrentChannelDetail
        // calls changeUiToPreparing on it.
        initJzvdPlayer();

        //添加点播
        teleVodFragment = TeleJYVodFragment.newInstance(false);
        // Only the on-demand page is added; it receives its lists through setJYVodFragmentList
        // rather than loading them itself.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(teleVodFragment, "点播");

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // The offscreen limit equals the page count, so the pager never destroys teleVodFragment's
        // page while it is off screen.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0, 0);
        mTabLayout.setCurrentTab(mCurrentTabIndex);
        // The tab strip is hidden because there is only one page, but the pager still hosts that
        // page.
        mTabLayout.setVisibility(View.GONE);

        // Starts with no data; dealLiveGroupData supplies the sorted channel list once the
        // response arrives.
        mChannelAdapter = new ChannelAdapter(null);
        mChannelRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mChannelRecycler.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the channel that is already selected is ignored inside
                // onLiveChannelChanged.
                onLiveChannelChanged(position);
            }
        });
    }

    private void initJzvdPlayer() {
        // Setting up with a null URL and an empty title puts the player into the preparing UI
        // before any stream is known.
        mJzvdStdPlayer.setUp(null, "",
                0, JZMediaExo.class);
        mJzvdStdPlayer.changeUiToPreparing();
    }

    @Override
    protected void initData() {
        loadLiveList();
    }

    /**
     * Example: with channel 0 current and a tap on item 2, the index becomes 2, channel 2's stream
     * plays, its on-demand list is requested and the label shows its name followed by "栏目".
     */
    public void onLiveChannelChanged(int position) {
        if (position != mCurrentChannelIndex) {
            mCurrentChannelIndex = position;
            loadCurrentChannelDetail();
            refreshVod();

            // A full refresh is used because two items change appearance: the old selection loses
            // its highlight and the new one gains it.
            mChannelAdapter.notifyDataSetChanged();
            mChannelName.setText(mChannelAdapter.getItem(position).getChannel_name() + "栏目");
        }
    }

    public void refreshVod() {
        // Requests the list for the current channel's id; the response handler checks this id
        // again before using the data.
        loadVodList(mLiveChannelList.get(mCurrentChannelIndex).getChannel_id());
    }

    private void setJYVodFragmentList(List<VodEntity> vodList) {
        teleVodFragment.setVodListBean(vodList);
    }

    private void playStream(String channelId, String channelName, String url) {
        // Drops any stored playback position for this URL, so playback does not resume from an
        // earlier offset.
        JZUtils.clearSavedProgress(getContext(), url);
        VideoImageUtil.generateImageNoCache(getActivity(),
                mJzvdStdPlayer.posterImageView, url);
        // Takes this branch when this player's data source already contains the URL of the
        // globally current player. In that case only the URL is swapped, and playback restarts at
        // position 0.
        if (mJzvdStdPlayer.jzDataSource != null
                && mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null
                && Jzvd.CURRENT_JZVD != null
                && mJzvdStdPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            mJzvdStdPlayer.changeUrl(new JZDataSource(url, channelName), 0);
            // Calls JFConstants.doTask with the task key "GUAN_KAN_DIAN_SHI_JIE_MU" on every
            // in-place switch.
            JFConstants.doTask((AppActivity) getActivity(), "GUAN_KAN_DIAN_SHI_JIE_MU",
                    false, true, false, null);
        } else {
            mJzvdStdPlayer.setUp(url, channelName,
                    0, JZMediaExo.class);
            // Because mCurrentTabIndex stays 0, a fresh setUp reports the same task and starts
            // playback by simulating a tap on the start button; the else branch only shows the
            // idle normal UI.
            if (mCurrentTabIndex == 0) {
                JFConstants.doTask((AppActivity) getActivity(), "GUAN_KAN_DIAN_SHI_JIE_MU",
                        false, true, false, null);
                mJzvdStdPlayer.startButton.performClick();
            } else {
                mJzvdStdPlayer.changeUiToNormal();
            }
        }

        // The bottom bar, progress bar and total-time label are hidden after every stream change,
        // whichever branch ran.
        mJzvdStdPlayer.bottomProgressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.progressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.totalTimeTextView.setVisibility(View.INVISIBLE);

        //埋点
        try {
            // Builds an analytics event with the channel id and name; a JSON or submit error is
            // only logged, so playback is unaffected.
            JSONObject propertyObject = new JSONObject();
            propertyObject.put("channelId", channelId);
            propertyObject.put("channelName", channelName);
            STConstants.getInstance().submitEvent(
                    12,
                    "电视直播",
                    getClass().getName(),
                    propertyObject,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * =====================数据请求逻辑处理 start==============================
     */

    /**
     * 加载直播列表
     */
    private void loadLiveList() {
        // Requests the live channel groups; a null or empty response is ignored, which leaves the
        // channel row empty and the player in its preparing state.
        EasyHttp.get(this)
                .api(new TvLiveListApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null
                                && result.getData() != null
                                && result.getData().getData() != null
                                && result.getData().getData().size() > 0) {
                            dealLiveGroupData(result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request is only logged, so no channel is selected and nothing
                        // plays.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Each GroupData value is a JSON string decoded into LiveGroupDataValue. A group that throws
     * during decoding or field access is logged and skipped, so one bad entry does not drop the
     * others. For example, an empty logo list makes get(0) throw and skips only that channel.
     */
    private void dealLiveGroupData(List<GroupData> groupList) {
        mLiveChannelList = new ArrayList<>();
        for (GroupData group : groupList) {
            try {
                Gson gson = new Gson();
                LiveGroupDataValue liveGroupDataValue = gson.fromJson(group.getValue(), LiveGroupDataValue.class);

                LiveEntity live = new LiveEntity();
                live.setSort(group.getSort());
                live.setChannel_stream(liveGroupDataValue.getChannel_stream().getValue());
                live.setChannel_name(liveGroupDataValue.getChannel_name().getValue());
                live.setChannel_id(liveGroupDataValue.getChannel_id().getValue());
                // Only the first logo in the list is kept.
                live.setChannel_logo(liveGroupDataValue.getChannel_logo().getValue().get(0));
                live.setJy_json_url(liveGroupDataValue.getJy_json_url().getValue());
                live.setLive_id(liveGroupDataValue.getLive_id().getValue());

                mLiveChannelList.add(live);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 数据排序
        Collections.sort(mLiveChannelList, new Comparator<LiveEntity>() {
            // Ascending by sort: sorts 3, 1, 2 become 1, 2, 3. Collections.sort is stable, so
            // channels with equal sort values keep their response order.
            public int compare(LiveEntity arg0, LiveEntity arg1) {
                return arg0.getSort() - arg1.getSort(); // 升序排列
            }
        });

        // Resets to the first channel so the index, the highlight and the label all match the
        // newly sorted list.
        mCurrentChannelIndex = 0;
        mChannelAdapter.setNewData(mLiveChannelList);
        mChannelName.setText(mLiveChannelList.get(0).getChannel_name() + "栏目");

        // The stream starts first, and then the on-demand list for the same channel is requested.
        loadCurrentChannelDetail();
        refreshVod();
    }

    /**
     * TvVodListApi takes no channel id, so every on-demand group is fetched. liveChannelId is
     * captured so that a slow response for an earlier channel cannot overwrite the list of the
     * channel selected now.
     */
    private void loadVodList(final String liveChannelId) {
        EasyHttp.get(this)
                .api(new TvVodListApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        if (result != null
                                && result.getData() != null
                                && result.getData().getData() != null
                                && result.getData().getData().size() > 0
                                && mLiveChannelList != null
                                && liveChannelId.equals(mLiveChannelList.get(mCurrentChannelIndex).getChannel_id())) {
                            dealVodGroupData(liveChannelId, result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // On failure the on-demand page is notified through refreshFailed, when
                        // that page exists.
                        if (teleVodFragment != null) {
                            teleVodFragment.refreshFailed();
                        }
                    }
                });
    }

    /**
     * Decodes every group and keeps only those whose live_channel_id equals the requested channel.
     * It sorts them ascending by sort and passes the list to the on-demand page; when nothing
     * matches, an empty list is still passed. Groups that throw while decoding are logged and
     * skipped.
     */
    private void dealVodGroupData(String liveChannelId, List<GroupData> groupList) {
        List<VodEntity> vodList = new ArrayList<>();
        for (GroupData group : groupList) {
            try {
                Gson gson = new Gson();
                VodGroupDataValue vodGroupDataValue = gson.fromJson(group.getValue(), VodGroupDataValue.class);

                VodEntity vod = new VodEntity();
                vod.setSort(group.getSort());
                vod.setVod_id(vodGroupDataValue.getVod_id().getValue());
                vod.setVod_title(vodGroupDataValue.getVod_title().getValue());
                vod.setVod_logo(vodGroupDataValue.getVod_logo().getValue().get(0));
                vod.setLive_channel_id(vodGroupDataValue.getLive_channel_id().getValue());
                vod.setJy_body_json_url(vodGroupDataValue.getJy_body_json_url().getValue());
                //筛选出当前直播频道的回放
                if (liveChannelId.equals(vod.getLive_channel_id())) {
                    vodList.add(vod);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 数据排序
        Collections.sort(vodList, new Comparator<VodEntity>() {
            public int compare(VodEntity arg0, VodEntity arg1) {
                return arg0.getSort() - arg1.getSort(); // 升序排列
            }
        });

        setJYVodFragmentList(vodList);
    }

    /**
     * Pauses any current media and shows the preparing UI, then plays the selected channel's
     * stream. If the stream URL is null or empty, a toast is shown instead and the player stays in
     * preparing.
     */
    private void loadCurrentChannelDetail() {
        if (mJzvdStdPlayer != null && mJzvdStdPlayer.mediaInterface != null) {
            mJzvdStdPlayer.mediaInterface.pause();
        }
        mJzvdStdPlayer.changeUiToPreparing();
        String currentUrl = mLiveChannelList.get(mCurrentChannelIndex).getChannel_stream();
        if (!TextUtils.isEmpty(currentUrl)) {
            playStream(mLiveChannelList.get(mCurrentChannelIndex).getChannel_id(), mLiveChannelList.get(mCurrentChannelIndex).getChannel_name(), currentUrl);
        } else {
            toast("暂无可用的直播源");
        }
    }

    /**
     * =====================数据请求逻辑处理 end==============================
     */

    /***********************
     * 生命周期处理
     *******************************/
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through goOnPlayOnPause only when this fragment's player is the globally active
        // one, so a player owned by another screen is left alone.
        if (mJzvdStdPlayer != null && mJzvdStdPlayer == Jzvd.CURRENT_JZVD) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the adapter and this listener so the pager keeps no references to this fragment
        // once its view is gone.
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);

        // Releases all videos only when the active player is this fragment's own.
        if (mJzvdStdPlayer != null && mJzvdStdPlayer == Jzvd.CURRENT_JZVD) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            refreshVod();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 频道适配器
     */
    private class ChannelAdapter extends BaseQuickAdapter<LiveEntity, BaseViewHolder> {

        public ChannelAdapter(List<LiveEntity> data) {
            super(R.layout.jd_item_tv_channel, data);
        }

        /**
         * Highlights the item whose layout position equals mCurrentChannelIndex with a selected
         * background, a highlighted icon and accent-colored text. Every other item gets the plain
         * icon and the hint text color.
         */
        @Override
        protected void convert(BaseViewHolder holder, LiveEntity item) {
            ShapeLinearLayout itemChannelLL = holder.getView(R.id.item_channel_ll);

            holder.setText(R.id.item_channel_name, item.getChannel_name());
            // The highlighted icon has a red variant, which is used when the app theme value is 1.
            int resId = AppConfigUtil.getInstance().getAppTheme() == 1 ? R.mipmap.tv_channel_s_red : R.mipmap.tv_channel_s;
            if (mCurrentChannelIndex == holder.getLayoutPosition()) {
                itemChannelLL.setSelected(true);
                holder.setImageResource(R.id.item_channel_icon, resId);
                holder.setTextColor(R.id.item_channel_name, ThemeColorUtil.getColor(getContext(), R.attr.colorAccent));
            } else {
                itemChannelLL.setSelected(false);
                holder.setImageResource(R.id.item_channel_icon, R.mipmap.tv_channel);
                holder.setTextColor(R.id.item_channel_name, getResources().getColor(R.color.common_text_hint_color));
            }
        }
    }
}
