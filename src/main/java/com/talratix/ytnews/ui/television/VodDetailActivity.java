/*
 * Plays a TV program's news clips: the program arrives as the "program" intent extra, and its news
 * list is fetched page by page from a remote API and shown in a pull-to-refresh list whose
 * selected item plays in the embedded player. `refreshState` serialises fetches so a refresh and a
 * load-more never run together, and `lastNewsid` is the paging cursor each page advances.
 * `getNrothNews` fills the adapter; on a first page `playNews` loads item 0 without starting it,
 * and tapping an item switches and starts playback. Activity lifecycle calls are forwarded to the
 * static `Jzvd` player controls.
 */
package com.talratix.ytnews.ui.television;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.entity.TvChannel;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.JzvdStdVod;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class VodDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vod_detail_player)
    JzvdStdVod vodDetailPlayer;
    @BindView(R.id.vod_detail_curtitle)
    TextView vodDetailCurtitle;
    @BindView(R.id.vod_detail_curtime)
    TextView vodDetailCurtime;
    @BindView(R.id.vod_detail_curchannel)
    TextView vodDetailCurchannel;
    @BindView(R.id.vod_detail_recycler)
    RecyclerView vodDetailRecycler;
    @BindView(R.id.vod_detail_refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vod_detail_nocontent)
    TextView vodDetailNocontent;

    /**
     * Read from the intent in `onCreate` before anything else uses it; a missing extra throws at
     * the toolbar title line.
     */
    TvChannel.ProgramBean programBean;

    VodDetailAdapter vodDetailAdapter;

    // 0: idle, 1: refreshing, 2: loading more
    int refreshState = 0;
    /**
     * Paging cursor sent as `last_newsid`: the news id of the last item currently in the list,
     * null for the first page.
     */
    String lastNewsid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voddetail);
        // Must come first: the toolbar title, logo and every later request read this program.
        programBean = (TvChannel.ProgramBean) getIntent().getSerializableExtra("program");

        initToolBar(toolbar, true, "");
        toolbarTitle.setText(programBean.getProgram_name());
        vodDetailPlayer.setLogoResId(getLogoByChannelId());
        vodDetailPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        vodDetailPlayer.posterImageView.setImageResource(R.mipmap.no_picture16);
        // Gives the player a data source with an empty URL before any news arrives, so the item
        // click's URL comparison has something to compare against.
        vodDetailPlayer.setUp("", "", 0);
        vodDetailPlayer.changeUiToPreparing();

        vodDetailAdapter = new VodDetailAdapter(null);
        vodDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A news item's `getOrgAuthor` value is the video URL fed to the player.
                String url = vodDetailAdapter.getData().get(position).getOrgAuthor();
                // Tapping the clip that is already loaded does nothing instead of restarting it.
                if (vodDetailPlayer.jzDataSource.getCurrentUrl().equals(url)) {
                    return;
                }
                playNews(position, true);
            }
        });
        vodDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.vod_item_share) {
                    showShare(vodDetailAdapter.getData().get(position));
                }
            }
        });
        vodDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        vodDetailRecycler.setAdapter(vodDetailAdapter);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only an idle state starts a refresh; a refresh during a load-more is ended at
                // once as failed, and one during another refresh is ignored.
                if (refreshState == 0) {
                    refreshState = 1;
                    // Clearing the cursor makes the request fetch the first page again.
                    lastNewsid = null;
                    Jzvd.releaseAllVideos();
                    vodDetailPlayer.changeUiToPreparing();
                    getNrothNews();
                } else if (refreshState == 2) {
                    refreshlayout.finishRefresh(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Mirror of the refresh rule: a load-more during a refresh is ended as failed, and
                // one during another load-more is ignored.
                if (refreshState == 0) {
                    refreshState = 2;
                    getNrothNews();
                } else if (refreshState == 1) {
                    refreshlayout.finishLoadMore(false);
                }
            }
        });

        // The first load counts as a refresh, so its result replaces the list, item 0 gets loaded,
        // and pull gestures are blocked until it ends.
        refreshState = 1;
        getNrothNews();
    }

    /**
     * Channel id 2 gets a logo resource; every other channel passes 0.
     */
    private int getLogoByChannelId() {
        return programBean.getChannel_id() == 2 ? R.mipmap.xinwenzonghe_logo : 0;
    }


    private void getNrothNews() {
        // Only a first load or a refresh sets item 0 up in the player, not a load-more.
        final boolean firstPage = refreshState == 1;
        OkGo.<BaseResponse<List<News>>>get("https://api.newsapp.example/ytnews/V15/North/getNews")//
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("channelid", programBean.getNorth_channelid())
                .params("last_newsid", lastNewsid)
                .params("page_count", 20)
                .params("news_type", 0)
                .params("uid", UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid())
                .cacheKey("north_news_" + programBean.getNorth_channelid() + "_" + lastNewsid)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<News>>>() {
                })//
                .adapt(new ObservableBody<BaseResponse<List<News>>>())//
                .compose(this.<BaseResponse<List<News>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Observer<BaseResponse<List<News>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<News>> listBaseResponse) {
                        // Status 1 is the success path; every other status, including 4001, toasts
                        // the server's `info` text and ends the pending refresh or load-more as
                        // failed.
                        switch (listBaseResponse.status) {
                            case 1:
                                if (refreshState == 1) {
                                    refreshLayout.finishRefresh(true);
                                    vodDetailAdapter.setNewData(listBaseResponse.data);
                                } else if (refreshState == 2 && listBaseResponse.data != null) {
                                    vodDetailAdapter.addData(listBaseResponse.data);
                                }

                                // A full page of 20 means more may follow; e.g. 20 items
                                // re-enables load-more, while 7, zero or null marks the end of the
                                // list.
                                if (listBaseResponse.data != null && listBaseResponse.data.size() >= 20) {
                                    refreshLayout.finishLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                if (listBaseResponse.data != null && listBaseResponse.data.size() > 0) {
                                    // Advances the cursor to the last item of this page, so the
                                    // next load-more asks for news after it.
                                    lastNewsid = listBaseResponse.data.get(listBaseResponse.data.size() - 1).getNewsId();
                                }
                                // Reset before `onComplete` runs, which is why `onComplete` relies
                                // on the captured `firstPage` rather than this field.
                                refreshState = 0;
                                break;
                            case 4001:
                                ToastUtils.showLong(listBaseResponse.info);
                                onFinishload();
                                break;
                            default:
                                ToastUtils.showLong(listBaseResponse.info);
                                onFinishload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(getString(R.string.network_error));
                        onFinishload();
                    }

                    // Runs after a delivered response, not after onError. After a first load or
                    // a refresh, item 0 is set up in the player without starting; a load-more
                    // leaves the player and the selection alone.
                    @Override
                    public void onComplete() {
                        if (vodDetailAdapter.getData() == null || vodDetailAdapter.getData().size() == 0) {
                            vodDetailNocontent.setVisibility(View.VISIBLE);
                            vodDetailPlayer.changeUiToNormal();
                        } else {
                            vodDetailNocontent.setVisibility(View.GONE);
                            // `firstPage` was captured when the request was built, because
                            // `refreshState` is already back to 0 here.
                            if (firstPage) playNews(0, false);
                        }
                    }
                });
    }

    /**
     * Marks the item selected, shows its title, date and the program name, then loads its URL:
     * `isStart` false only sets the source, true switches the running player to it and starts
     * playback.
     */
    private void playNews(int position, boolean isStart) {
        String videourl = vodDetailAdapter.getData().get(position).getOrgAuthor();
        vodDetailAdapter.setSelected(vodDetailAdapter.getData().get(position));
        vodDetailCurtitle.setText("正在播放：" + vodDetailAdapter.getData().get(position).getTitle());
        vodDetailCurtime.setText(vodDetailAdapter.getData().get(position).getPubDate());
        vodDetailCurchannel.setText(programBean.getProgram_name());
        if (!isStart) {
            vodDetailPlayer.setUp(videourl, programBean.getProgram_name(), 0);
        } else {
            vodDetailPlayer.changeUrl(new JZDataSource(videourl, programBean.getProgram_name()), 0);
        }
        // Resets the poster to the placeholder first, so the previous clip's image is not left
        // showing while `VideoImageUtils` builds one from the new URL.
        vodDetailPlayer.posterImageView.setImageResource(R.mipmap.no_picture16);
        VideoImageUtils.generateImageNoCache(this, vodDetailPlayer.posterImageView, videourl);
        if (isStart)
            vodDetailPlayer.startVideo();
    }

    /**
     * Ends whichever gesture is pending as failed and returns to idle. After a failed refresh the
     * cursor is rebuilt from the list still shown, because `onRefresh` cleared it; a later
     * load-more then continues after the last visible item.
     */
    private void onFinishload() {
        if (refreshState == 1) {
            refreshLayout.finishRefresh(false);
            List<News> data = vodDetailAdapter.getData();
            if (data != null && data.size() > 0) {
                lastNewsid = data.get(data.size() - 1).getNewsId();
            }
        } else if (refreshState == 2) {
            refreshLayout.finishLoadMore(false);
        }
        refreshState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with `onResume`, lets the player pause and resume with the activity.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player once the activity goes away.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @JavascriptInterface
    public void showShare(News news) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(news.getTitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(news.getWebUrl());
        // text是分享文本
        oks.setText(news.getTitle());
        // imageUrl是图片的网络路径
        oks.setImageUrl(TextUtils.isEmpty(news.getGuideImage()) ? getString(R.string.logo_url) : news.getGuideImage());
        oks.setUrl(news.getWebUrl());

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);
    }
}
