/*
 * Shows a two-pane live TV guide, with a channel list on the left and the selected channel's
 * programmes on the right. Another component passes the channels in through setLiveChannels, which
 * stores the list, marks the selected index and fetches that channel's programmes. Tapping a
 * channel moves the selection, tells the parent fragment the new position and fetches again. Both
 * paths read the live id from the stored list at the left adapter's current index, so initView
 * must have run and setLiveChannels must have supplied a list before any fetch.
 */
package com.talratix.ytnews.ui.medias.tv;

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

public final class TeleProgramsFragment extends AppFragment<HomeActivity> {

    public static TeleProgramsFragment newInstance() {
        return new TeleProgramsFragment();
    }

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;

    private TVProgramLeftAdapter leftAdapter;
    private TVProgramRightAdapter rightAdapter;

    /**
     * Set only by setLiveChannels and read by index in loadChannelProgram, so it stays null until
     * channels arrive.
     */
    private List<LiveEntity> mLiveChannelList;
    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_programs;
    }

    @Override
    protected void initView() {
        leftRecyclerView = findViewById(R.id.tele_program_left_recycler);
        rightRecyclerView = findViewById(R.id.tele_program_right_recycler);

        leftAdapter = new TVProgramLeftAdapter(getActivity());
        leftAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The index is stored before the fetch because loadChannelProgram reads it back
                // from the adapter. The parent cast only succeeds when this fragment is hosted
                // inside a TelevisionJYFragment.
                leftAdapter.setCurrendIndex(position);
                ((TelevisionJYFragment)getParentFragment()).onLiveChannelChanged(position);
                //加载所选频道的节目
                loadChannelProgram();
            }
        });
        leftRecyclerView.setAdapter(leftAdapter);
        rightAdapter = new TVProgramRightAdapter(getActivity());
        rightRecyclerView.setAdapter(rightAdapter);

    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches the programme list for the channel at the current left index, with a day offset of
     * 0, and replaces the right list with the result.
     */
    private void loadChannelProgram() {
        EasyHttp.get(this)
                .api(new LiveProgramListApi()
                .setLive_id(mLiveChannelList.get(leftAdapter.getCurrendIndex()).getLive_id())
                .setDay_reduce(0)
        )
        .request(new HttpCallback<JDHttpData<List<LiveProgramListApi.Bean>>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(JDHttpData<List<LiveProgramListApi.Bean>> result) {
                // A null or empty result clears the previous channel's programs.
                if(result.getData()!=null && !result.getData().isEmpty()) {
                    rightAdapter.setData(result.getData());
                } else {
                    rightAdapter.setData(new ArrayList<>());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * currentIndex must be a valid position in channelList, because the fetch started here looks
     * up the live id at that position.
     */
    public void setLiveChannels(List<LiveEntity> channelList, int currentIndex) {
        mLiveChannelList = channelList;
        leftAdapter.setData(channelList);
        leftAdapter.setCurrendIndex(currentIndex);
        loadChannelProgram();
    }
}
