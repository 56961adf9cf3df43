/*
 * Shows a live channel's program guide, with a list of seven days on the left and that day's
 * programs on the right, inside a parent TelevisionLiveFragment that does the playback. The first
 * initData fetches the channel's stream address. Its success selects today, which clears the
 * program list and triggers a refresh that requests that day's programs. Each response fills in
 * end times, and the first successful load picks the program flagged as now playing or else hands
 * the parent the live stream. The stream address, the hasLoaded flag and both adapters' selections
 * are shared across these callbacks.
 */
package com.talratix.ytnews.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.LiveProgramDanghong;
import com.talratix.ytnews.entity.danghong.DanghongLiveChannelInfo;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.television.TelevisionLiveFragment;
import com.talratix.ytnews.utils.DangHongUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ProgramsDanghongFragment extends BaseFragment {

    //region 控件们

    @BindView(R.id.program_left)
    RecyclerView programLeft;
    @BindView(R.id.program_right)
    RecyclerView programRight;
    @BindView(R.id.program_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * The left adapter's selected index doubles as the day offset: 0 is today, 1 yesterday, up to
     * 6 days back.
     */
    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;

    //endregion

    //region 参数们

    /**
     * 传入的信息|m3u8流地址
     */
    LiveChannelEntity liveChannelEntity;
    /**
     * Stays null until getLiveStream succeeds, and is passed to the parent with every program
     * selection.
     */
    String m3u8;
    /**
     * 是否已加载过节目列表
     */
    boolean hasLoaded = false;

    //endregion

    public static ProgramsDanghongFragment newInstance(LiveChannelEntity channelEntity, boolean isRok) {
        Bundle bundle = new Bundle();
        // Stored under the key that onCreate reads back, so the fragment must be created here for
        // its arguments to exist.
        bundle.putSerializable("channel",channelEntity);
        ProgramsDanghongFragment fragment = new ProgramsDanghongFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveChannelEntity = (LiveChannelEntity) getArguments().getSerializable("channel");
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_liveprogram;
    }

    @Override
    protected void initView(View view) {
        /* LeftAdapter初始化 */
        List<String> leftDates = new ArrayList<>();
        // Label i always describes today minus i days, the same offset sent as day_reduce.
        leftDates.add("今天");
        leftDates.add("昨天");
        leftDates.add("前天");
        LocalDate localDate = LocalDate.now();
        for (int i = 3; i < 7; i++) {
            // Joda numbers weekdays 1 (Monday) to 7 (Sunday), so if today is Wednesday, index 3 is
            // Wednesday minus 3 days, which is 7, shown as 周日.
            leftDates.add(getDayOfWeek(localDate.minusDays(i).getDayOfWeek()));
        }
        leftAdapter = new LeftAdapter(leftDates);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a day clears the program list and reloads it for that day.
                leftAdapter.setSelected(position);
            }
        });
        programLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        programLeft.setAdapter(leftAdapter);

        /* RightAdapter初始化 */
        rightAdapter = new RightAdapter(null);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only programs whose start time is set and already past can be picked; a tap on
                // an upcoming program does nothing.
                if (rightAdapter.getItem(position) != null && rightAdapter.getItem(position).getStartTime() != null && rightAdapter.getItem(position).getStartTime().isBefore(LocalDateTime.now()))
                    rightAdapter.setSelected(rightAdapter.getItem(position));
            }
        });
        programRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        programRight.setAdapter(rightAdapter);

        /* 刷新控件初始化 */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh refetches the programs for the selected day only; the stream
                // address is not requested again.
                getProgramsDangHong();
            }
        });
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more is off because a whole day's schedule arrives in one response.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Once programs have loaded, later initData calls do not refetch the stream; a recreated
        // view's empty list reloads today's programs.
        if (!hasLoaded) {
            getLiveStream();
        } else {
            leftAdapter.setSelected(0);
        }
    }

    /**
     * 从API网络请求m3u8流
     */
    private void getLiveStream() {
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to a cached copy, kept
        // per live_source for up to 900000 ms (15 minutes), only when the request fails; binding
        // to DESTROY_VIEW drops callbacks once the views are gone.
        OkGo.<DanghongLiveChannelInfo>get("https://api.newsclient.example/news/V15/arcvideo/getLiveById")
                .params("live_id", liveChannelEntity.getLive_source())
                .cacheTime(900000L)
                .cacheKey("danghong_live_stream" + liveChannelEntity.getLive_source())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<DanghongLiveChannelInfo>() {
                })
                .adapt(new ObservableResponse<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<DanghongLiveChannelInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DanghongLiveChannelInfo> response) {
                        if (response.body().getStatus() == 1) {
                            // Only the first output of the first output group is used; setting it
                            // before setSelected(0) means the program load that follows already
                            // has the address.
                            m3u8 = response.body().getData().getOutputGroupList().get(0).getLiveOutputs().get(0).getPublicOutputUrl();
                            //选中今天并刷新节目列表
                            leftAdapter.setSelected(0);
                        } else
                            ToastUtils.showLong(response.body().getInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // No day is selected on this path, so programs are not requested after a
                        // failed stream lookup.
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getProgramsDangHong() {
        // Captured so onNext can drop a response if the user picked another day while it was in
        // flight.
        final int day = leftAdapter.getSelected();
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveChannelEntity.getId());
        // The offset is sent negated: index 2 (前天) becomes "-2".
        params.put("day_reduce", String.valueOf(0 - leftAdapter.getSelected()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Timestamp and a 20-character nonce enter the map before signing, so the signature covers
        // them together with live_id, day_reduce and method.
        params.put("nonce", DangHongUtils.getRandomString(20));
        params.put("method", "GET");
        // Added last, so sign is not part of its own input.
        params.put("sign", DangHongUtils.generateSign(params));
        // The cache key holds the channel id and day index, so each day's list is cached on its
        // own for up to 15 minutes.
        OkGo.<BaseResponse<List<LiveProgramDanghong>>>get("https://api.newsclient.example/news/V15/Tv/getProgrameDetail")
                .params(params, true)
                .cacheTime(900000L)
                .cacheKey("danghong_live_programs_" + liveChannelEntity.getId() + "_day_reduce_" + leftAdapter.getSelected())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<LiveProgramDanghong>>>() {
                })
                .adapt(new ObservableResponse<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<LiveProgramDanghong>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<LiveProgramDanghong>>> response) {
                        if (day != leftAdapter.getSelected()) return;
                        if (response.body().status == 1) {
                            List<LiveProgramDanghong> programs = response.body().data;
                            //处理每个节目的结束时间
                            if (programs != null)
                                for (int i = 0; i < programs.size(); i++) {
                                    // Each program ends when the next one starts. The last one
                                    // ends at 23:59:59 on the selected day's date. For starts of
                                    // 08:00, 12:00 and 19:00, the ends are 12:00, 19:00 and
                                    // 23:59:59.
                                    if (i < programs.size() - 1) {
                                        programs.get(i).setEndTime(programs.get(i + 1).getStartTime());
                                    } else {
                                        programs.get(i).setEndTime(
                                                LocalDateTime.parse(LocalDate.now().minusDays(day).toString("yyyy-MM-dd") + " 23:59:59", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));

                                    }
                                }
                            //刷新列表，首次加载时播放当前直播
                            rightAdapter.setNewData(programs);
                            // Ends the spinner started by autoRefresh or a pull.
                            refreshLayout.finishRefresh(true);
                            // Only the first successful load picks a program; later day switches
                            // and refreshes keep whatever is selected.
                            if (!hasLoaded) {
                                hasLoaded = true;
                                selectNowPlayProgram();
                            }
                        } else {
                            //获取直播列表出错
                            ToastUtils.showLong(response.body().info);
                            refreshLayout.finishRefresh(false);
                            // As on a network error, playback falls back to the live stream.
                            selectNowPlayProgram();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh(false);
                        // After a day switch the list was cleared, so nothing is found and the
                        // parent gets the live stream.
                        selectNowPlayProgram();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 选中并播放列表中正在播放的地址并定位
     */
    private void selectNowPlayProgram() {
        // The scan stops at the first entry whose now_play is 1; selecting it notifies the parent
        // through RightAdapter.setSelected and scrolls it into view.
        boolean found = false;
        for (LiveProgramDanghong programEntity : rightAdapter.getData()) {
            if (programEntity.getNow_play() == 1) {
                found = true;
                rightAdapter.setSelected(programEntity);
                programRight.scrollToPosition(rightAdapter.getData().indexOf(programEntity));
                break;
            }
        }
        //设为直播流播放
        if (!found) {
            // Unlike RightAdapter.setSelected, this cast has no instanceof check, so here the
            // parent must be a TelevisionLiveFragment; a null program means play the live stream.
            TelevisionLiveFragment fragment = (TelevisionLiveFragment) getParentFragment();
            fragment.setCurrentProgram(liveChannelEntity, m3u8, null, false);
        }
    }

    /**
     * 连续播放下一个节目
     */
    public void playNextProgram() {
        // Advances only when a program is selected and is not the last of the list captured when
        // it was chosen; with three programs and index 1 selected it moves to index 2, and at
        // index 2 it does nothing.
        if (rightAdapter.getSelected() != null
                && rightAdapter.getSelectedList() != null
                && rightAdapter.getSelectedList().contains(rightAdapter.getSelected())
                && rightAdapter.getSelectedList().indexOf(rightAdapter.getSelected()) < rightAdapter.getSelectedList().size() - 1) {
            // Walks the captured list, not the current data, so playback continues within the day
            // the program came from even after the user switches days.
            rightAdapter.selectNext();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Coming back into view re-applies the now-playing program or the live stream, but only
        // once programs have loaded.
        if (hasLoaded) selectNowPlayProgram();
    }

    /**
     * 根据Int返回星期
     *
     * @param day Int
     * @return 星期X
     */
    private String getDayOfWeek(int day) {
        // Any value outside 1 to 7 returns null.
        String dayOfWeek = null;
        switch (day) {
            case 1:
                dayOfWeek = "周一";
                break;
            case 2:
                dayOfWeek = "周二";
                break;
            case 3:
                dayOfWeek = "周三";
                break;
            case 4:
                dayOfWeek = "周四";
                break;
            case 5:
                dayOfWeek = "周五";
                break;
            case 6:
                dayOfWeek = "周六";
                break;
            case 7:
                dayOfWeek = "周日";
                break;
        }
        return dayOfWeek;
    }

    /**
     * 左侧星期栏的Adapter
     */
    class LeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Starts at 0 so today is highlighted before any tap.
         */
        int selected = 0;

        public LeftAdapter(List<String> data) {
            super(R.layout.item_program_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.program_left_title, item);
            // Only the row at the selected position is marked selected and shows program_left_left
            // (setGone shows the view when its flag is true).
            helper.itemView.setSelected(helper.getLayoutPosition() == selected);
            helper.setGone(R.id.program_left_left, helper.getLayoutPosition() == selected);
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
            //刷新右侧列表
            rightAdapter.setNewData(null);
            // The request runs once either way: through the refresh listener when autoRefresh
            // starts, or directly when it returns false.
            if (!refreshLayout.autoRefresh()) getProgramsDangHong();
        }
    }

    /**
     * 右侧节目列表的Adapter
     */
    class RightAdapter extends BaseQuickAdapter<LiveProgramDanghong, BaseViewHolder> {

        /**
         * A reference to the adapter's data at selection time; selectNext steps through this list.
         */
        List<LiveProgramDanghong> selectedList = null;//记录被选中的列表
        LiveProgramDanghong selected = null;//选中的节目

        public RightAdapter(List<LiveProgramDanghong> data) {
            super(R.layout.item_program_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveProgramDanghong item) {
            helper.setText(R.id.program_time, item.getTime());
            helper.setText(R.id.program_title, item.getName());
            // Channels with audio_only equal to 1 get the listen icon; all others get the see
            // icon.
            if (liveChannelEntity.getAudio_only() == 1)
                helper.setImageResource(R.id.program_icon, R.mipmap.listen);
            else
                helper.setImageResource(R.id.program_icon, R.mipmap.see);
            // Started programs are gray, or accent-colored when selected, and the selected row
            // swaps its icon for spin_kit; matching is by id.
            if (item.getStartTime() != null && item.getStartTime().isBefore(LocalDateTime.now())) {
                //已播放节目设置
                helper.setTextColor(R.id.program_time, selected != null && item.getId() == selected.getId() ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.dark_gray));
                helper.setTextColor(R.id.program_title, selected != null && item.getId() == selected.getId() ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.dark_gray));
                helper.setGone(R.id.program_icon, selected == null || item.getId() != selected.getId());
                helper.setGone(R.id.spin_kit, selected != null && item.getId() == selected.getId());
            } else {
                //未播放节目设置
                helper.setTextColor(R.id.program_time, mContext.getResources().getColor(R.color.text_unselected));
                helper.setTextColor(R.id.program_title, mContext.getResources().getColor(R.color.text_unselected));
                // Programs not yet started show neither the icon nor spin_kit.
                helper.setGone(R.id.program_icon, false);
                helper.setGone(R.id.spin_kit, false);
            }
        }

        public LiveProgramDanghong getSelected() {
            return selected;
        }

        public List<LiveProgramDanghong> getSelectedList() {
            return selectedList;
        }

        public void setSelected(LiveProgramDanghong selected) {
            this.selected = selected;
            // Snapshots the current data so selectNext can keep advancing through it after a later
            // setNewData.
            this.selectedList = getData();
            notifyDataSetChanged();
            // The parent gets the channel, the stream address and the program, with false as the
            // last argument where selectNext passes true.
            if (getParentFragment() != null && getParentFragment() instanceof TelevisionLiveFragment) {
                TelevisionLiveFragment fragment = (TelevisionLiveFragment) getParentFragment();
                fragment.setCurrentProgram(liveChannelEntity, m3u8, selected, false);
            }
        }

        public void selectNext() {
            // Relies on playNextProgram having checked that selected is in the list and not last;
            // otherwise the index would run past the end.
            selected = selectedList.get(selectedList.indexOf(selected) + 1);
            notifyDataSetChanged();
            if (getParentFragment() != null && getParentFragment() instanceof TelevisionLiveFragment) {
                TelevisionLiveFragment fragment = (TelevisionLiveFragment) getParentFragment();
                fragment.setCurrentProgram(liveChannelEntity, m3u8, selected, true);
            }
        }
    }

}
