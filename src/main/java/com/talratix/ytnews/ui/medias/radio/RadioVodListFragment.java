/*
 * Shows a radio channel's on-demand program list under an audio player with a title, source and
 * time header. The channel name and program come in through the arguments from newInstance.
 * initView wires the back button, the player, pull-to-refresh with load-more, and the list
 * adapter. initData starts an automatic refresh, which runs loadNews. loadNews pages the list with
 * the lastNewsId cursor: a first page replaces the data and plays its first item, and later pages
 * are appended. Tapping a row sends that item through initJzvdAndHeader, which rewrites the header
 * and switches the player to the item's stream.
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
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.http.jdhttp.api.YTSKNorthListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.medias.radio.adapter.RadioVodListAdapter;
import com.talratix.ytnews.ui.medias.tv.VodListActivity;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.RadioLogoUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdRadio;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class RadioVodListFragment extends AppFragment<VodListActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private RadioVodListAdapter mVodAdapter;
    private JzvdStdRadio mJzvdStdPlayer;
    private TextView headerTitleView, headerAuthorView,headerTimeView;
    private ImageView backView;

    /**
     * Program passed in the arguments; its north channel id selects the list to page and its
     * channel id goes into the playback event.
     */
    private VodListApi.Bean.Program mProgram;
    /**
     * Paging cursor holding the news id of the last loaded item; null or empty means the next
     * response is treated as a first page.
     */
    private String lastNewsId;
    private String channelName;

    /**
     * Packs the channel name and the Serializable program into the arguments bundle so both come
     * back after the fragment is recreated.
     */
    public static RadioVodListFragment newInstance(String channelName, VodListApi.Bean.Program program) {
        Bundle bundle=new Bundle();
        bundle.putString("channel_name",channelName);
        bundle.putSerializable("program",program);
        RadioVodListFragment vodListFragment=new RadioVodListFragment();
        vodListFragment.setArguments(bundle);
        return vodListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelName=getBundle().getString("channel_name");
        mProgram= (VodListApi.Bean.Program) getArguments().getSerializable("program");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_radio_vodlist;
    }

    @Override
    protected void initView() {

        backView=findViewById(R.id.vod_list_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jzvd.backPress() returns true when the player handled the back action itself, so
                // the activity is only sent back when the player did not.
                if (Jzvd.backPress()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        //视频播放器
        mJzvdStdPlayer=findViewById(R.id.vod_list_jzvd);
        mJzvdStdPlayer.posterImageView.setImageResource(R.mipmap.radio_bg);
        mJzvdStdPlayer.titleTextView.setVisibility(View.GONE);
        mJzvdStdPlayer.backButton.setVisibility(View.GONE);
        mJzvdStdPlayer.batteryLevel.setVisibility(View.GONE);
        // Gives the player an empty source up front and shows the preparing state until the first
        // page supplies a real stream.
        mJzvdStdPlayer.setUp(null,"",0,JZMediaExo.class);
        mJzvdStdPlayer.changeUiToPreparing();
        headerTitleView=findViewById(R.id.vod_header_title);
        headerAuthorView=findViewById(R.id.vod_header_author);
        headerTimeView=findViewById(R.id.vod_header_time);

        mRefreshLayout=findViewById(R.id.vod_list_refresh);
        // Keeps the list still while the refresh header is pulled, instead of moving it with the
        // header.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNews();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursor makes the callback in loadNews treat the result as a first
                // page: replace the data and play item 0.
                lastNewsId=null;
                loadNews();
            }
        });
        mRecycler=findViewById(R.id.vod_list_recycler);
        mVodAdapter=new RadioVodListAdapter(getActivity());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                initJzvdAndHeader(mVodAdapter.getItem(position));
            }
        });
        mRecycler.setAdapter(mVodAdapter);
    }

    @Override
    protected void initData() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Fills the header from the item and plays it, using getOrgAuthor() as the media URL and
     * getTitle() as the title.
     */
    private void initJzvdAndHeader(YTSKNorthListApi.Bean bean){
        headerTitleView.setText(bean.getTitle());
        headerAuthorView.setText(bean.getSource());
        headerTimeView.setText(FriendlyTimeUtil.getfriendlyTime(bean.getPubDate()));
        // Clears any saved position for this URL, so the program starts from the beginning rather
        // than resuming.
        JZUtils.clearSavedProgress(getContext(),bean.getOrgAuthor());
        mJzvdStdPlayer.playingBg.setImageResource(RadioLogoUtil.getChannelIconByName(channelName));
        // If this player is already the active Jzvd with a URL loaded, the source is swapped in
        // place with changeUrl; otherwise the player is set up again from scratch.
        if (mJzvdStdPlayer.jzDataSource!=null&&
                mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null &&
                mJzvdStdPlayer == Jzvd.CURRENT_JZVD){
            mJzvdStdPlayer.changeUrl(new JZDataSource(bean.getOrgAuthor(),bean.getTitle()),0);
            //听广播节目任务
            JFConstants.doTask(this,"SHOU_TING_GUANG_BO_JIE_MU",false,true,null);
        }else {
            mJzvdStdPlayer.setUp(bean.getOrgAuthor(),bean.getTitle(),0,JZMediaExo.class);
            //听广播节目任务
            JFConstants.doTask(this,"SHOU_TING_GUANG_BO_JIE_MU",false,true,null);
        }
        // Reports a playback event with the program's channel id and name; any exception here is
        // only printed, so the header and player changes above stay in place.
        try {
            JSONObject params = new JSONObject();
            params.put("channelId", String.valueOf(mProgram.getChannelId()));
            params.put("channelName", channelName);
            STConstants.getInstance().submitEvent(14,"广播直播",getClass().getName(),params,null);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests 20 items after lastNewsId, so the cursor sets whether this call is a refresh or a
     * load-more.
     */
    private void loadNews() {
        EasyHttp.get(this)
                .api(new YTSKNorthListApi().setChannelid(mProgram.getNorthChannelid())
                        .setNews_type(0).setPage_count(20).setLast_newsid(lastNewsId))
                .request(new HttpCallback<JDHttpData<List<YTSKNorthListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(JDHttpData<List<YTSKNorthListApi.Bean>> data) {
                        if (data.getData()!=null&&data.getData().size()>0) {
                            // For example, the first request has a null cursor, so the first 20
                            // items replace the list and item 0 starts playing; the cursor then
                            // becomes the 20th item's id, and the next load-more appends after it.
                            if (TextUtils.isEmpty(lastNewsId)) {
                                mRefreshLayout.finishRefresh(true);
                                mVodAdapter.setData(data.getData());
                                initJzvdAndHeader(data.getData().get(0));
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                                mVodAdapter.addData(data.getData());
                            }
                            lastNewsId=data.getData().get(data.getData().size()-1).getNewsId();
                        } else {
                            // An empty or null page ends the current refresh or load-more as
                            // unsuccessful and leaves the cursor unchanged.
                            if (TextUtils.isEmpty(lastNewsId)) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        if (TextUtils.isEmpty(lastNewsId)) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases playback only when this fragment's player is the active one, so playback owned
        // by another screen is left running.
        if (mJzvdStdPlayer != null && mJzvdStdPlayer == Jzvd.CURRENT_JZVD) {
            Jzvd.releaseAllVideos();
        }
    }
}
