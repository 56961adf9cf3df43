/*
 * Shows on-demand content as two linked lists: channels on the left and the programs of the
 * selected channel on the right. initData wires both adapters and a pull-to-refresh layout, then
 * starts a refresh that runs getVodColumn. getVodColumn fetches the channels, keeps those whose
 * getAudio_only() returns 0, selects the first one and fills the right list from it. Tapping a
 * channel swaps the right list; tapping a program opens VodDetailActivity with that program.
 */
package com.talratix.ytnews.ui.television;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.TvChannel;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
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

public class TelevisionVodFragment extends BaseFragment {

    @BindView(R.id.vod_left_recycler)
    RecyclerView vodLeftRecycler;
    @BindView(R.id.vod_right_recycler)
    RecyclerView vodRightRecycler;
    @BindView(R.id.vod_refreshlayout)
    SmartRefreshLayout vodRefreshlayout;
    TVVodLeftAdapter leftAdapter;
    TVVodRightAdapter rightAdapter;
    /**
     * Last fetched video channels, replaced as a whole on each successful refresh.
     */
    List<TvChannel> mTvChannels;

    @Override
    protected int setContentView() {
        return R.layout.fragment_television_vod;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        vodLeftRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        vodRightRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both adapters start empty; rows appear only after the first refresh returns.
        leftAdapter = new TVVodLeftAdapter(null);
        rightAdapter = new TVVodRightAdapter(null);

        vodLeftRecycler.setAdapter(leftAdapter);
        vodRightRecycler.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the channel that is already selected is ignored, so the right list is
                // not reset.
                if (position != leftAdapter.getSelected()) {
                    leftAdapter.setSelected(position);
                    rightAdapter.setNewData(leftAdapter.getData().get(leftAdapter.getSelected()).getProgram());
                }
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VodDetailActivity.class);
                // The program travels as an intent extra, so ProgramBean has to be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("program", rightAdapter.getData().get(position));
                startActivity(intent);
            }
        });

        vodRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getVodColumn();
            }
        });

        // Only pull-down refresh is enabled, and the header draws over the lists instead of
        // pushing them down.
        vodRefreshlayout.setEnableLoadMore(false);
        vodRefreshlayout.setRefreshHeader(new MaterialHeader(getActivity()));
        vodRefreshlayout.setEnableHeaderTranslationContent(false);
        // autoRefresh shows the header and fires the refresh listener, so the first load also goes
        // through getVodColumn.
        vodRefreshlayout.autoRefresh();
    }

    private void getVodColumn() {
            // With REQUEST_FAILED_READ_CACHE, a failed request falls back to the response cached
            // under vod_channels; the request runs on an IO thread, results arrive on the main
            // thread, and bindUntilEvent ends the subscription when the fragment is destroyed.
            OkGo.<BaseResponse<List<TvChannel>>>get("https://api.tvnews.example/app/V15/Tv/getTv")
                    .cacheKey("vod_channels")
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .converter(new JsonConvert<BaseResponse<List<TvChannel>>>() {
                    })
                    .adapt(new ObservableResponse<BaseResponse<List<TvChannel>>>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<BaseResponse<List<TvChannel>>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<BaseResponse<List<TvChannel>>> response) {
                            // The refresh header is closed first, whatever status the response
                            // carries.
                            vodRefreshlayout.finishRefresh();
                            // Only status 1 updates the lists; any other value shows body.info and
                            // keeps the current lists.
                            if (response.body().status == 1) {
                                mTvChannels = new ArrayList<>();
                                for(TvChannel channel : response.body().data) {
                                    // Audio-only channels are left out; for example, channels
                                    // flagged 0, 1, 0 leave two entries.
                                    if(channel.getAudio_only() == 0){
                                        mTvChannels.add(channel);
                                    }
                                }
                                leftAdapter.setNewData(mTvChannels);
                                // setSelected(0) resets the highlight; with no channels the right
                                // list gets null, which avoids reading index 0 of an empty list.
                                leftAdapter.setSelected(0);
                                rightAdapter.setNewData(mTvChannels.isEmpty() ? null
                                        : leftAdapter.getData().get(leftAdapter.getSelected()).getProgram());
                            } else {
                                ToastUtils.showLong(response.body().info);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the header is closed and a network error toast is shown,
                            // while the existing lists stay as they are.
                            e.printStackTrace();
                            vodRefreshlayout.finishRefresh();
                            ToastUtils.showLong(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }
}
