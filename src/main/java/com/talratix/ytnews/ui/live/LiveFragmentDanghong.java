/*
 * Shows a live channel list beside a program schedule, with a player above them, for video or
 * audio channels chosen by the isAudio argument. initData loads channels from the local database,
 * sets up both lists and selects the first channel. Selecting a channel marks it in the list,
 * starts a pull-to-refresh that fetches its schedule, and requests its stream URL, which
 * playStream hands to the player. Both network calls keep responses for 15 minutes, read the cache
 * when the request fails, and are disposed when the view is destroyed. The player is released
 * whenever the page is hidden or its view destroyed.
 */
package com.talratix.ytnews.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.LiveProgramDanghong;
import com.talratix.ytnews.entity.danghong.DanghongLiveChannelInfo;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.DangHongUtils;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.JzvdStdMp3;
import com.talratix.ytnews.view.JzvdStdWenZheng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragmentDanghong extends BaseFragment {

    @BindView(R.id.live_layout)
    LinearLayout liveLayout;
    @BindView(R.id.television_channel_recycler)
    RecyclerView televisionChannelRecycler;
    @BindView(R.id.television_program_recycler)
    RecyclerView televisionProgramRecycler;
    @BindView(R.id.television_program_refresh)
    SmartRefreshLayout televisionProgramRefresh;
    /**
     * Both adapters call back into this fragment: selecting a channel starts the schedule refresh
     * and the stream request.
     */
    ChannelAdapter channelAdapter;
    ProgramAdapter programAdapter;
    /**
     * Loaded from the database in initData; ChannelAdapter.setSelect rewrites each entry's
     * selected flag.
     */
    List<LiveChannelEntity> liveChannelEntities;

    /**
     * Built by initJzvdStdView: a JzvdStdWenZheng for video and a JzvdStdMp3 otherwise. setSelect
     * casts it to JzvdStdMp3 when isAudio is 1.
     */
    JzvdStd jzvdStd;

    /**
     * Only 0 means video. Any other value loads audio channels and builds the audio player, but
     * only 1 also blanks the title and swaps the playing background.
     */
    int isAudio=0; // 是否是广播

    /**
     * The flag is stored in the arguments so it survives fragment re-creation. onCreate reads it
     * back, defaulting to 0.
     */
    public static LiveFragmentDanghong newInstance(int isAudio) {
        
        Bundle args = new Bundle();
        args.putInt("isAudio", isAudio);
        LiveFragmentDanghong fragment = new LiveFragmentDanghong();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so instances are expected to come from
        // newInstance.
        this.isAudio = getArguments().getInt("isAudio",0);
    }

    @Override
    protected void initData() {
        // The player must exist first, because the setSelect call at the end of this method
        // reaches getLiveStream, which uses jzvdStd.
        initJzvdStdView();
        if (isAudio==0)
            liveChannelEntities = DBUtils.getInstance().queryVideoChannels();
        else
            liveChannelEntities = DBUtils.getInstance().queryAudioChannels();
        // 节目
        programAdapter = new ProgramAdapter(null);
        // The program adapter starts with null data and is filled only by getProgramsByChannel.
        televisionProgramRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        televisionProgramRecycler.setAdapter(programAdapter);
        // 频道
        channelAdapter = new ChannelAdapter(liveChannelEntities);
        televisionChannelRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        televisionChannelRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Going through setSelect means tapping the channel that is already selected does
                // nothing.
                channelAdapter.setSelect(channelAdapter.getData().get(position));
            }
        });

        // 下拉刷新
        televisionProgramRefresh.setEnableLoadMore(false);
        televisionProgramRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh always reloads the channel held by the adapter. setSelect triggers
                // this through autoRefresh.
                getProgramsByChannel(channelAdapter.getSelectedEntity());
            }
        });
        // Starts the first schedule load and stream request. It needs at least one channel, since
        // get(0) throws on an empty list.
        channelAdapter.setSelect(liveChannelEntities.get(0)); // 手动触发第一次选中效果
    }

    private void initJzvdStdView() {
        if (isAudio==0) {
            jzvdStd = new JzvdStdWenZheng(getActivity());
            jzvdStd.posterImageView.setImageResource(R.mipmap.no_picture16);
        }else {
            jzvdStd = new JzvdStdMp3(getActivity());
            jzvdStd.posterImageView.setImageResource(R.mipmap.radio_bg);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Gives the player a 16:9 box. For example, a 1080 px wide screen gives 1080 * 9 / 16 =
        // 607 px after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        jzvdStd.setLayoutParams(layoutParams);
        // Index 0 places the player above the channel and program lists in liveLayout.
        liveLayout.addView(jzvdStd, 0);
        // 默认设定 空白视频避免直接播放
        jzvdStd.setUp(null, "", JzvdStd.SCREEN_NORMAL);
        // The player stays in the preparing state until the first stream URL arrives;
        // getLiveStream sets this state again on every request.
        jzvdStd.changeUiToPreparing();
    }
    /**
     * Clears any saved progress for the URL and rebuilds the poster from the stream. If this
     * player is already current and has a source, it switches URL in place from position 0;
     * otherwise setUp installs a fresh source. Audio passes a blank title.
     */
    private void playStream(String title, String stream) {
        JZUtils.clearSavedProgress(getContext(), stream);
        VideoImageUtils.generateImageNoCache(getActivity(),jzvdStd.posterImageView,stream);
        if (jzvdStd.jzDataSource != null &&
                jzvdStd.jzDataSource.getCurrentUrl() != null &&
                Jzvd.CURRENT_JZVD == jzvdStd) {
            jzvdStd.changeUrl(new JZDataSource(stream,isAudio==1?"":title), 0L);
        } else {
            jzvdStd.setUp(stream,isAudio==1?"":title, JzvdStd.SCREEN_NORMAL);
        }
        // 播放条隐藏【起播前状态】
        jzvdStd.bottomProgressBar.setVisibility(View.INVISIBLE);
        jzvdStd.progressBar.setVisibility(View.INVISIBLE);
        jzvdStd.totalTimeTextView.setVisibility(View.INVISIBLE);

    }

    private void getLiveStream(LiveChannelEntity liveChannelEntity) {
        // live_source is both the query id and part of the cache key, so each source is cached on
        // its own. 15 * 60000 ms is 900000 ms, or 15 minutes.
        GetRequest<DanghongLiveChannelInfo> request = OkGo
                .<DanghongLiveChannelInfo>get("https://api.portal.example/ytnews/V15/arcvideo/getLiveById")
                .params("live_id", liveChannelEntity.getLive_source())
                .cacheTime(15 * 60000) // 过期时间15分钟
                .cacheKey("danghong_live_stream" + liveChannelEntity.getLive_source())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) // 请求失败时读取缓存
                .converter(new JsonConvert<DanghongLiveChannelInfo>() {
                });
        request.adapt(new ObservableResponse<DanghongLiveChannelInfo>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<DanghongLiveChannelInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading state as soon as the request is subscribed, before any
                        // response arrives.
                        jzvdStd.changeUiToPreparing();
                    }

                    @Override
                    public void onNext(Response<DanghongLiveChannelInfo> stringResponse) {
                        if (stringResponse.body().getStatus()==1){
                            // Status 1 means success. The URL is taken from the first output of
                            // the first output group, so both lists must be non-empty.
                            String livePlayUrl = stringResponse.body().getData().getOutputGroupList().get(0).getLiveOutputs().get(0).getPublicOutputUrl();
                            playStream(liveChannelEntity.getName(), livePlayUrl);
                        }else {
                            // Any other status shows the server's info text, and the player stays
                            // in the preparing state.
                            ToastUtils.showLong(stringResponse.body().getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reached when the request fails and no usable cached copy is found.
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 刷新节目
    private void getProgramsByChannel(LiveChannelEntity liveChannelEntity) {
        // Builds a signed query: live_id is the channel's id (the stream call uses live_source
        // instead), day_reduce is 0, plus the current time in milliseconds, a 20-character random
        // nonce and the method. The sign is computed over the entries already in the map, so it
        // has to be put last.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("live_id", liveChannelEntity.getId());
        stringMap.put("day_reduce", "0");
        stringMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        stringMap.put("nonce", DangHongUtils.getRandomString(20));
        stringMap.put("method", "GET");
        stringMap.put("sign", DangHongUtils.generateSign(stringMap));

        // Every map entry, including sign, is sent as a query parameter. The cache key holds only
        // the channel id and day_reduce, for example "danghong_live_programs_7_day_reduce_0" for
        // id 7, so the changing timestamp and nonce do not split the cache.
        GetRequest<BaseResponse<List<LiveProgramDanghong>>> request = OkGo
                .<BaseResponse<List<LiveProgramDanghong>>>get("https://api.portal.example/ytnews/V15/Tv/getProgrameDetail")
                .params(stringMap, true)
                .cacheTime(15 * 60000) // 过期时间15分钟
                .cacheKey("danghong_live_programs_" + liveChannelEntity.getId() + "_day_reduce_" + stringMap.get("day_reduce"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) // 请求失败时读取缓存
                .converter(new JsonConvert<BaseResponse<List<LiveProgramDanghong>>>() {
                });
        request.adapt(new ObservableResponse<BaseResponse<List<LiveProgramDanghong>>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<LiveProgramDanghong>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {    }

                    @Override
                    public void onNext(Response<BaseResponse<List<LiveProgramDanghong>>> response) {
                        // Each branch here, and onError, ends the refresh, so the pull indicator
                        // always stops, marked as success or failure.
                        if (response.body().status==1){
                            List<LiveProgramDanghong> data = response.body().data;
                            programAdapter.setNewData(data);
                            televisionProgramRefresh.finishRefresh(true);
                        } else {
                            ToastUtils.showLong(response.body().info);
                            televisionProgramRefresh.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t){
                        t.printStackTrace();
                        // The list keeps its previous schedule; only the refresh indicator and a
                        // toast report the failure.
                        televisionProgramRefresh.finishRefresh(false);
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    
    @Override
    public void onInvisible() {
        super.onInvisible();

        // Stops playback as soon as this page is hidden, so a stream does not keep playing behind
        // another page.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    

    @Override
    protected void initView(View view) {

    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_television_live_danghong;
    }
    class ProgramAdapter extends BaseQuickAdapter<LiveProgramDanghong, BaseViewHolder> {

        public ProgramAdapter(List<LiveProgramDanghong> data) {
            super(R.layout.item_program_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveProgramDanghong item) {
            helper.setText(R.id.program_title, item.getName());
            // Times longer than 5 characters lose their last 3, so "08:30:00" shows as "08:30".
            // Shorter times are shown as they are, and null or empty gives "--:--".
            String timeString = item.getTime();
            if (!TextUtils.isEmpty(timeString)) {
                if (timeString.length()>5) {
                    helper.setText(R.id.program_time, item.getTime().substring(0, item.getTime().length() - 3));
                }else{
                    helper.setText(R.id.program_time, item.getTime());
                }
            } else {
                helper.setText(R.id.program_time, "--:--");
            }
        }
    }
    class ChannelAdapter extends BaseQuickAdapter<LiveChannelEntity, BaseViewHolder> {
        private LiveChannelEntity selectedEntity; // 存储选中的频道

        public void setSelect(LiveChannelEntity temp){
            // Channels are compared by id, so selecting the current channel again sends no
            // duplicate requests. The loop marks only matching ids and stores the list's own
            // entry, not temp.
            if (selectedEntity==null||!selectedEntity.getId().equals(temp.getId())) { // 加这个判断防止重复点击
                List<LiveChannelEntity> list = getData();
                for (LiveChannelEntity probe:list){
                    if (probe.getId().equals(temp.getId())){
                        probe.setSelected(true);
                        selectedEntity = probe;
                    }else{
                        probe.setSelected(false);
                    }
                }
                // selectedEntity is assigned before this call, so the refresh listener reads the
                // new channel when it loads the schedule.
                televisionProgramRefresh.autoRefresh();
                getLiveStream(temp);
                // 切换播放条背景
                if (isAudio==1){
                    ((JzvdStdMp3)jzvdStd).playingBg.setImageResource(getChannelIconByName(temp.getName()));
                }
                // Redraws every row so the old selection marker is cleared and the new one
                // appears.
                notifyDataSetChanged();
            }
        }
        
        public LiveChannelEntity getSelectedEntity() {
            return selectedEntity;
        }

        public ChannelAdapter(List<LiveChannelEntity> data) {
            super(R.layout.item_program_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveChannelEntity item) {
            // The selected flag drives both the left marker's visibility and the row view's
            // selected state.
            helper.setText(R.id.program_left_title, item.getName());
            helper.setVisible(R.id.program_left_left, item.isSelected());
            helper.itemView.setSelected(item.isSelected());
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases all players when the view is torn down, in addition to the release in
        // onInvisible.
        Jzvd.releaseAllVideos();
    }

    /**
     * @desc 展示条目图片
     * @param url
     * @param imageView
     */
    @Override
    public void displayImage(String url, ImageView imageView) {
        // The same image serves as placeholder and error image. The request uses the application
        // context rather than the activity.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture16) // 延迟加载图片
                .error(R.mipmap.no_picture16) // 加载失败图片
                .centerCrop()
                ;
        Glide.with(getActivity().getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }
    /**
     * Maps four radio channel names to their playing backgrounds; any other name gets the fm101
     * image.
     */
    public int getChannelIconByName(String channelName){
        switch (channelName){
            case "烟台综合广播": return R.mipmap.radio_zonghe;
            case "烟台经济广播": return R.mipmap.fm105;
            case "烟台交通广播": return R.mipmap.radio_jiaotong;
            case "烟台音乐广播": return R.mipmap.radio_yinyue;
            default:
                return R.mipmap.fm101;
        }
    }

}
