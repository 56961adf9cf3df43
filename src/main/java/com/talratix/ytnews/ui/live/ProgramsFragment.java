/*
 * Shows a channel's program schedule as two lists: a column of seven day labels on the left and
 * that day's programs on the right. Picking a day clears the program list and starts a
 * pull-to-refresh, whose listener fetches that day's schedule and caches it for fifteen minutes.
 * After the first successful load, and again each time the fragment becomes visible, the program
 * flagged as now playing is selected and scrolled into view. Selecting a playable program also
 * passes it to the parent fragment when that parent is a RadioLiveFragment.
 */
package com.talratix.ytnews.ui.live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.LiveProgram;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.ui.radio.RadioLiveFragment;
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
import java.util.List;

import org.joda.time.LocalDate;

public class ProgramsFragment extends BaseFragment {
    /**
     * Set in onCreate from the arguments written by newInstance; audio picks the listen or watch
     * icon for each program row.
     */
    boolean audio;
    String channelId;
    String channelName;
    @BindView(R.id.program_left)
    RecyclerView programLeft;
    @BindView(R.id.program_right)
    RecyclerView programRight;
    @BindView(R.id.program_refresh)
    SmartRefreshLayout refreshLayout;

    LeftAdapter           leftAdapter;
    RightAdapter          rightAdapter;
    /**
     * Turns true only after the first successful response, and stays true.
     */
    boolean               hasLoaded = false;

    /**
     * The keys written here must match the ones read back in onCreate.
     */
    public static ProgramsFragment newInstance(String channelId, String channelName, boolean audio) {
        Bundle bundle = new Bundle();
        bundle.putString("channelid", channelId);
        bundle.putString("channelname", channelName);
        bundle.putBoolean("audio", audio);
        ProgramsFragment fragment = new ProgramsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_liveprogram;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without newInstance, so this line would
        // throw.
        channelId = getArguments().getString("channelid");
        channelName = getArguments().getString("channelname");
        audio = getArguments().getBoolean("audio");
    }

    @Override
    protected void initView(View parent) {
        Log.i(">>>>>>>>>>", "initView:" + channelName);
        // The left list always has seven entries, and entry index i means i days ago. The first
        // three use fixed labels. The rest take the weekday name of the date 3 to 6 days back; for
        // example, on a Wednesday, 3 days back is Sunday.
        List<String> data = new ArrayList<>();
        data.add("今天");
        data.add("昨天");
        data.add("前天");
        LocalDate date = LocalDate.now();
        for (int i = 3; i < 7; i++) {
            data.add(getDayOfWeek(date.minusDays(i).getDayOfWeek()));
        }
        leftAdapter = new LeftAdapter(data);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                leftAdapter.setSelected(position);
            }
        });
        programLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        programLeft.setAdapter(leftAdapter);
        // Starts with no data; rows appear only after getPrograms succeeds.
        rightAdapter = new RightAdapter(null);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows with display == 1 can be selected, and these are the only rows that
                // convert draws with the accent colour and spinner.
                if (rightAdapter.getItem(position) != null && rightAdapter.getItem(position).getDisplay() == 1) {
                    rightAdapter.setSelected(rightAdapter.getItem(position));
                }
            }
        });
        programRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        programRight.setAdapter(rightAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPrograms();
            }
        });
        // Only pull-to-refresh is used; loading more at the bottom is turned off.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        Log.i(">>>>>>>>>>", "initData:" + channelName);
        // Selecting today starts the first load through autoRefresh. hasLoaded turns true only
        // after a successful response, so this runs again on every initData until then, and
        // also whenever the program list is empty, as after the view is recreated.
        if (!hasLoaded || rightAdapter.getData().isEmpty()) {
            leftAdapter.setSelected(0);
        }
    }

    private void getPrograms() {
        // The index is captured now so the callbacks can tell whether the user has picked another
        // day while the request was running.
        final int zone = leftAdapter.getSelected();
        // zone is the day offset: 0 for today, negative for past days
        OkGo.<BaseResponse<List<LiveProgram>>>get("https://api.newsapp.example/ytnews/V15/Tv/getProgram")
        .params("channel_id", channelId)
        .params("zone", 0 - leftAdapter.getSelected())
        .cacheTime(1000 * 60 * 15)
        .cacheKey("live_programs_" + channelId + "_zone_" + leftAdapter.getSelected())
        .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
        .converter(new JsonConvert<BaseResponse<List<LiveProgram>>>() {
        })
        .adapt(new ObservableResponse<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Response<BaseResponse<List<LiveProgram>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<BaseResponse<List<LiveProgram>>> response) {
                // The day changed while this request was running; load the chosen day instead.
                if (zone != leftAdapter.getSelected()) {
                    getPrograms();
                    return;
                }
                // status 1 means success; any other value shows the server's info text and ends
                // the refresh as failed.
                if (response.body().status == 1) {
                    rightAdapter.setNewData(response.body().data);
                    refreshLayout.finishRefresh(true);
                    if(!hasLoaded){
                        hasLoaded=true;
                        // The now-playing program is picked only after the first load; later loads
                        // keep the current selection.
                        selectNowPlayProgram();
                    }
                } else {
                    ToastUtils.showLong(response.body().info);
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (zone != leftAdapter.getSelected()) {
                    getPrograms();
                    return;
                }
                refreshLayout.finishRefresh(false);
                ToastUtils.showLong(getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds the index of the selected day and draws that row as selected.
     */
    class LeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int selected=0;
        public LeftAdapter(List<String> data) {
            super(R.layout.item_program_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.program_left_title,item);
            helper.itemView.setSelected(helper.getLayoutPosition()==selected);
            helper.setGone(R.id.program_left_left,helper.getLayoutPosition()==selected);
        }

        public int getSelected() {
            return selected;
        }

        /**
         * The index must be stored before autoRefresh, because the refresh listener calls
         * getPrograms, which reads getSelected().
         */
        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
            rightAdapter.setNewData(null);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Draws programs and keeps the program the user chose.
     */
    class RightAdapter extends BaseQuickAdapter<LiveProgram, BaseViewHolder> {
        LiveProgram selected=null;
        public RightAdapter(List<LiveProgram> data) {
            super(R.layout.item_program_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveProgram item) {
            helper.setText(R.id.program_time,item.getStart());
            helper.setText(R.id.program_title,item.getTheme());
            if(audio) {
                helper.setImageResource(R.id.program_icon, R.mipmap.listen);
            }else{
                helper.setImageResource(R.id.program_icon, R.mipmap.see);
            }
            if(item.getDisplay()==1) {
                // Rows are matched to the selection by getM3u8WithoutUpt, not by object identity,
                // so the highlight survives a reload that creates new LiveProgram objects.
                boolean isSelected = selected != null && item.getM3u8WithoutUpt().equals(selected.getM3u8WithoutUpt());
                helper.setTextColor(R.id.program_time, isSelected?mContext.getResources().getColor(R.color.colorAccent):mContext.getResources().getColor(R.color.dark_gray));
                helper.setTextColor(R.id.program_title, isSelected?mContext.getResources().getColor(R.color.colorAccent):mContext.getResources().getColor(R.color.dark_gray));
                helper.setGone(R.id.program_icon,!isSelected);
                helper.setGone(R.id.spin_kit,isSelected);
            }else {
                helper.setTextColor(R.id.program_time,mContext.getResources().getColor(R.color.text_unselected));
                helper.setTextColor(R.id.program_title,mContext.getResources().getColor(R.color.text_unselected));
                helper.setGone(R.id.program_icon,false);
                helper.setGone(R.id.spin_kit,false);
            }
        }

        public LiveProgram getSelected() {
            return selected;
        }

        public void setSelected(LiveProgram selected) {
            this.selected = selected;
            notifyDataSetChanged();
            // The choice is passed on only when the fragment is nested inside a RadioLiveFragment;
            // in any other parent it only changes the highlight.
            if (getParentFragment()!=null&&getParentFragment() instanceof RadioLiveFragment){
                ((RadioLiveFragment) getParentFragment()).setCurrentProgram(channelId,channelName,selected);
            }

        }
    }

    /**
     * Goes through every program in the list. If more than one has now_play == 1, each one is
     * selected and reported to the parent in turn, and the last one stays selected. If none has
     * it, nothing changes.
     */
    private void selectNowPlayProgram(){
        for (LiveProgram program : rightAdapter.getData()) {
            if(program.getNow_play()==1){
                rightAdapter.setSelected(program);
                programRight.scrollToPosition(rightAdapter.getData().indexOf(program));
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Before the first load there is no data to search, so this step is skipped.
        if(hasLoaded) {
            selectNowPlayProgram();
        }
    }

    /**
     * Takes the day-of-week number from Joda's LocalDate, 1 for Monday through 7 for Sunday, and
     * returns its label; any other number returns null.
     */
    private String getDayOfWeek(int day){
        String week=null;
        switch (day){
            case 1:
                week="周一";
                break;
            case 2:
                week="周二";
                break;
            case 3:
                week="周三";
                break;
            case 4:
                week="周四";
                break;
            case 5:
                week="周五";
                break;
            case 6:
                week="周六";
                break;
            case 7:
                week="周日";
                break;
        }
        return week;
    }
}
