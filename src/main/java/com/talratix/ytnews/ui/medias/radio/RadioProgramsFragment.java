/*
 * Two-pane radio program guide, with live channels on the left and the selected channel's programs
 * for today on the right. The parent RadioJYFragment calls setLiveChannels, which stores the
 * channels, marks one and loads its programs. A channel tap also notifies the parent and reloads.
 * After loading, each program gets an end time from the next program's start, and the program
 * flagged as now playing is highlighted. Program taps and playNextProgram both go through
 * changeSelectedProgram, which skips already-selected and future programs and passes the choice to
 * the parent's selectProgram. setLiveChannels has to run before any channel tap, because loading
 * reads mLiveChannelList.
 */
package com.talratix.ytnews.ui.medias.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.LiveProgramListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveEntity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.tv.adapter.TVProgramLeftAdapter;
import com.talratix.ytnews.ui.medias.tv.adapter.TVProgramRightAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public final class RadioProgramsFragment extends AppFragment<HomeActivity> {

    public static RadioProgramsFragment newInstance() {
        return new RadioProgramsFragment();
    }

    private RecyclerView leftRecyclerView;
    private TVProgramLeftAdapter leftAdapter;
    private RecyclerView rightRecyclerView;
    private TVProgramRightAdapter rightAdapter;

    /**
     * Supplied by setLiveChannels and indexed by the left adapter's current index when programs
     * are loaded.
     */
    private List<LiveEntity> mLiveChannelList;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_radio_programs;
    }

    @Override
    protected void initView() {
        leftRecyclerView = findViewById(R.id.radio_program_left_recycler);
        rightRecyclerView = findViewById(R.id.radio_program_right_recycler);

        leftAdapter = new TVProgramLeftAdapter(getActivity());
        leftAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The index is updated first because both the parent callback position and
                // loadChannelProgram rely on it.
                leftAdapter.setCurrendIndex(position);
                ((RadioJYFragment) getParentFragment()).onLiveChannelChanged(position);
                loadChannelProgram();
            }
        });
        leftRecyclerView.setAdapter(leftAdapter);

        rightAdapter = new TVProgramRightAdapter(getActivity());
        rightAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                changeSelectedProgram(position);
            }
        });
        rightRecyclerView.setAdapter(rightAdapter);

    }

    @Override
    protected void initData() {
    }

    /**
     * Highlights and scrolls to the first program whose now_play is 1. It bypasses
     * changeSelectedProgram, so the parent is not told about this selection.
     */
    private void selectNowPlayProgram() {
        for (LiveProgramListApi.Bean bean : rightAdapter.getData()) {
            if (bean.getNow_play() == 1) {
                rightAdapter.setSelected(bean);
                rightAdapter.notifyItemChanged(rightAdapter.getData().indexOf(bean));
                rightRecyclerView.scrollToPosition(rightAdapter.getData().indexOf(bean));
                break;
            }
        }
    }

    /**
     * Moves to the next program when the selected one is in the current list and is not the last.
     * The future-start rule in changeSelectedProgram still applies, so a next program starting
     * after now is not selected.
     */
    public void playNextProgram() {
        if (rightAdapter.getSelected() == null
                || rightAdapter.getData() == null
                || !rightAdapter.getData().contains(rightAdapter.getSelected())) {
            return;
        }
        int index = rightAdapter.getData().indexOf(rightAdapter.getSelected());
        if (index < rightAdapter.getData().size() - 1) {
            changeSelectedProgram(index + 1);
        }
    }

    /**
     * Selects the program only when its id differs from the current selection, or nothing is
     * selected, and its start is not after now. At 10:00 a program starting at 10:30 is ignored,
     * while one that started at 09:00 is taken. Both the old and new rows are redrawn before the
     * parent is notified.
     */
    public void changeSelectedProgram(int position) {
        if ((rightAdapter.getSelected() == null
                || rightAdapter.getItem(position).getId() != rightAdapter.getSelected().getId())
                && !rightAdapter.getItem(position).getStartTime().isAfter(LocalDateTime.now())) {
            // indexOf returns -1 when nothing was selected or the old selection is not in this
            // list, and the guard below then skips that redraw.
            int lastSelected = rightAdapter.getData().indexOf(rightAdapter.getSelected());
            rightAdapter.setSelected(rightAdapter.getItem(position));
            if (lastSelected >= 0) {
                rightAdapter.notifyItemChanged(lastSelected);
            }
            rightAdapter.notifyItemChanged(position);
            ((RadioJYFragment) getParentFragment()).selectProgram(rightAdapter.getSelected());
        }
    }

    /**
     * Fetches the current channel's programs with day_reduce 0.
     */
    private void loadChannelProgram() {
        EasyHttp.get(this)
                .api(new LiveProgramListApi()
                        .setLive_id(mLiveChannelList.get(leftAdapter.getCurrendIndex()).getLive_id())
                        .setDay_reduce(0))
                .request(new HttpCallback<JDHttpData<List<LiveProgramListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(JDHttpData<List<LiveProgramListApi.Bean>> result) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            List<LiveProgramListApi.Bean> programs = result.getData();
                            if (programs != null) {
                                // With programs at 08:00, 09:30 and 11:00, the first ends at
                                // 09:30, the second at 11:00, and the last at 23:59:59 today.
                                for (int i = 0; i < programs.size(); i++) {
                                    if (i < programs.size() - 1) {
                                        programs.get(i).setEndTime(programs.get(i + 1).getStartTime());
                                    } else {
                                        programs.get(i).setEndTime(
                                                LocalDateTime.parse(LocalDate.now().toString("yyyy-MM-dd") + " 23:59:59",
                                                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
                                        );
                                    }
                                }
                            }

                            // The selection is cleared before the new data is set so a program
                            // from the previous channel is not kept as selected. An empty result
                            // clears the list the same way.
                            rightAdapter.setSelected(null);
                            rightAdapter.setData(programs);

                            selectNowPlayProgram();

                        } else {
                            rightAdapter.setSelected(null);
                            rightAdapter.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * Entry point from the parent. It stores and shows the channels, marks channelIndex and loads
     * that channel's programs.
     */
    public void setLiveChannels(List<LiveEntity> live, int channelIndex) {
        mLiveChannelList = live;
        leftAdapter.setData(live);
        leftAdapter.setCurrendIndex(channelIndex);
        loadChannelProgram();

    }
}
