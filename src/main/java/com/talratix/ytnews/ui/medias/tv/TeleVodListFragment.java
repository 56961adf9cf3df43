/*
 * Plays on-demand items of one programme and lists them under the player, with pull-to-refresh and
 * paged loading. The programme arrives in the arguments bundle built by newInstance and is read in
 * onCreate. Its north channel id drives the list request, and its channel id goes into an
 * analytics event. A refresh clears the paging cursor lastNewsId and fetches 20 items, which
 * replace the list and put the first item into the player and header. A load-more sends the last
 * item's id as the cursor and appends the new items. Tapping a row loads that item into the
 * player.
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

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.http.jdhttp.api.YTSKNorthListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.medias.tv.adapter.TVVodListAdapter;
import com.talratix.ytnews.util.FriendlyTimeUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdVod;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TeleVodListFragment extends AppFragment<VodListActivity> {

    /**
     * The "program" key must match the one read in onCreate.
     */
    public static TeleVodListFragment newInstance(VodListApi.Bean.Program program) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("program", program);
        TeleVodListFragment fragment = new TeleVodListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView backView;
    private JzvdStdVod jzvdStd;
    private TextView headerTitleView;
    private TextView headerAuthorView;
    private TextView headerTimeView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private TVVodListAdapter mVodAdapter;
    /**
     * Paging cursor holding the id of the last item received. When it is empty, the next response
     * is handled as a first page: the list is replaced and finishRefresh is used. Otherwise the
     * items are appended and finishLoadMore is used.
     */
    private String lastNewsId;
    private VodListApi.Bean.Program mProgram;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, so the arguments and the programme
        // are present.
        mProgram = (VodListApi.Bean.Program) getArguments().getSerializable("program");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_vodlist;
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.vod_list_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the player consumes the back press, the activity is not told about it.
                if (Jzvd.backPress()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        jzvdStd = findViewById(R.id.vod_list_jzvd);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.batteryLevel.setVisibility(View.GONE);
        // The player is set up with no URL so its controls exist before the first page picks an
        // item. initJzvdAndHeader calls changeUrl only once the player holds a non-null URL and is
        // the current player; otherwise it calls setUp again.
        jzvdStd.setUp(null, "", 0, JZMediaExo.class);
        jzvdStd.enablePlaybackSpeedControls();
        jzvdStd.changeUiToPreparing();

        headerTitleView = findViewById(R.id.vod_header_title);
        headerAuthorView = findViewById(R.id.vod_header_author);
        headerTimeView = findViewById(R.id.vod_header_time);

        mRefreshLayout = findViewById(R.id.vod_list_refresh);
        // Keeps the list content in place while the refresh header is pulled down.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNews();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursor makes the response count as a fresh first page.
                lastNewsId = null;
                loadNews();
            }
        });

        mRecycler = findViewById(R.id.vod_list_recycler);
        mVodAdapter = new TVVodListAdapter(getActivity());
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
        // autoRefresh runs onRefresh, so the first load uses the same path as a manual pull.
        mRefreshLayout.autoRefresh();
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
        // Releases playback only when this fragment's player is the globally current one, so
        // another screen's active player is left alone.
        if (jzvdStd!=null && jzvdStd == Jzvd.CURRENT_JZVD){
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * Fills the header and poster, then loads the item into the player. The value of getOrgAuthor
     * is the media URL passed to the player and also the key whose saved progress is cleared, so
     * each selection starts at position 0.
     */
    private void initJzvdAndHeader(YTSKNorthListApi.Bean item) {
        headerTitleView.setText(item.getTitle());
        headerAuthorView.setText(item.getSource());
        headerTimeView.setText(FriendlyTimeUtil.getfriendlyTime(item.getPubDate()));

        JZUtils.clearSavedProgress(getContext(), item.getOrgAuthor());
        Glide.with(this)
                .load(item.getGuideImage())
                .into(jzvdStd.posterImageView);

        // If the player already holds a URL and is the current player, changeUrl swaps the source
        // in place at 0 ms. Otherwise setUp configures it afresh. Both branches report the same
        // task key with the same flags.
        if (jzvdStd.jzDataSource != null && jzvdStd.jzDataSource.getCurrentUrl() != null &&
                jzvdStd == Jzvd.CURRENT_JZVD) {
            jzvdStd.changeUrl(new JZDataSource(item.getOrgAuthor(), item.getTitle()), 0L);
            JFConstants.doTask(
                    this,
                    "GUAN_KAN_DIAN_SHI_JIE_MU",
                    false,
                    true,
                    null);
        } else {
            jzvdStd.setUp(item.getOrgAuthor(), item.getTitle(), 0, JZMediaExo.class);
            JFConstants.doTask(
                    this,
                    "GUAN_KAN_DIAN_SHI_JIE_MU",
                    false,
                    true,
                    null);
        }
        // The event combines the programme's channel id with the item title. Any exception while
        // building or submitting it is only printed, so selecting the item still completes.
        try {
            JSONObject object = new JSONObject();
            object.put("channelId", String.valueOf(mProgram.getChannelId()));
            object.put("channelName", item.getTitle());
            STConstants.getInstance().submitEvent(12, "电视直播", this.getClass().getName(), object, null);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests up to 20 items after lastNewsId from the programme's north channel. An empty cursor
     * asks for the first page.
     */
    private void loadNews() {
        EasyHttp.get(this)
                .api(new YTSKNorthListApi()
                        .setChannelid(mProgram.getNorthChannelid())
                        .setNews_type(0)
                        .setPage_count(20)
                        .setLast_newsid(lastNewsId)
                )
                .request(new HttpCallback<JDHttpData<List<YTSKNorthListApi.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDHttpData<List<YTSKNorthListApi.Bean>> result) {
                        // For example, on a first refresh the cursor is null, so 20 returned items
                        // replace the list and item 0 goes into the player. The cursor then
                        // becomes the id of item 19, and the next load-more sends that id and
                        // appends the results.
                        if (result.getData() != null && result.getData().size() > 0) {
                            if (TextUtils.isEmpty(lastNewsId)) {
                                mRefreshLayout.finishRefresh(true);
                                mVodAdapter.setData(result.getData());
                                //加载头
                                initJzvdAndHeader(result.getData().get(0));
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                                mVodAdapter.addData(result.getData());
                            }
                            // The cursor is updated only after branching, so the branch test above
                            // sees its state from before this response.
                            lastNewsId = result.getData().get(result.getData().size() - 1).getNewsId();
                        } else {
                            // An empty or null page leaves the list unchanged and ends whichever
                            // indicator matches the cursor state, marked as failed.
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
                        // A network failure ends the indicator in the same way as an empty page,
                        // and the cursor is left as it was.
                        if (TextUtils.isEmpty(lastNewsId)) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }


}
