/*
 * Plays news videos in a vertical pager, one item per screen, starting from a list and position
 * passed by start or from a freshly fetched first page. When a scroll settles, the snapped item
 * becomes index, its detail is requested, more items are fetched near the end of the list, and its
 * player starts. Jzvd's static player state is shared: the attach listener starts only the first
 * page, the detach listener releases playback, and the lifecycle methods pause, resume and release
 * it.
 */
package com.talratix.ytnews.ui.dou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jdhttp.api.YTSKNewsDetailApi;
import com.talratix.ytnews.http.jdhttp.api.YTSKNewsListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.news.News;
import com.talratix.ytnews.ui.dou.adapter.TikTokAdapter;

import java.util.ArrayList;
import java.util.List;

public class TikTokActivity extends AppActivity {

    private RecyclerView rvTiktok;
    private TikTokAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Set until the first child view attaches; that view's video starts automatically, and later
     * pages are started by the scroll listener.
     */
    private boolean init = true;
    /**
     * Adapter position of the page on screen, read from the intent and updated each time scrolling
     * settles; detail responses compare against it.
     */
    private int index;
    /**
     * True while a list page request is in flight, so only one next-page request runs at a time.
     */
    private boolean loadingNews;

    /**
     * The list travels as a Serializable extra, and outside an Activity context the new-task flag
     * is needed to start an activity.
     */
    public static void start(Context context, ArrayList<News> zvdNewsListItemJson, int newsIndexs) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra("news", zvdNewsListItemJson);
        intent.putExtra("index", newsIndexs);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_douvideo;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);

        findViewById(R.id.douvideo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvTiktok = findViewById(R.id.rv_tiktok);
        mAdapter = new TikTokAdapter(TikTokActivity.this);
        linearLayoutManager = new LinearLayoutManager(TikTokActivity.this);
        pagerSnapHelper = new PagerSnapHelper();
        // Snapping makes every fling settle on a single item, which is the view findSnapView
        // returns when scrolling goes idle.
        pagerSnapHelper.attachToRecyclerView(rvTiktok);
        rvTiktok.setLayoutManager(linearLayoutManager);
        rvTiktok.setAdapter(mAdapter);

        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Start playback only for the first page shown
                if(init) {
                    Jzvd jzvd = view.findViewById(R.id.videoplayer);
                    if(jzvd != null) {
                        jzvd.startVideo();
                    }
                    init = false;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases playback only when the detached page holds the URL now playing, so
                // detaching a neighbour page leaves the visible video alone; fullscreen playback
                // keeps running.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null) {
                    if (jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        rvTiktok.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                    Log.i(">>>>>", index + "");
                    loadNewsDetail(index, (mAdapter.getItem(index)).getNewsId());
                    // Fetches the next page within the last two items: with 20 items, 20 - 3 = 17,
                    // so index 18 or 19 triggers it.
                    if(index > mAdapter.getItemCount() - 3) {
                        loadNews();
                    }
                    ((Jzvd)view.findViewById(R.id.videoplayer)).startVideo();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The unchecked cast relies on start having stored an ArrayList of News; with no list, the
        // first page is fetched instead.
        List<News> news = (List<News>) getIntent().getSerializableExtra("news");
        if(news == null || news.size() <= 0) {
            loadNews();
        } else {
            mAdapter.setData(news);
            // Jumps to the caller's chosen item; the first child to attach then starts playing
            // through the init flag.
            rvTiktok.scrollToPosition(index);
        }
    }

    @Override
    protected void initData() {

    }

    private void loadNews() {
        // Returns early while a request is pending, so repeated idle scroll events near the end do
        // not fetch the same page twice.
        if (loadingNews) {
            return;
        }
        loadingNews = true;
        // Asks for 20 items after the id of the adapter's last item; an empty adapter sends null,
        // asking for the first page.
        EasyHttp.get(TikTokActivity.this)
                .api(new YTSKNewsListApi()
                        .setChannelid("2048000000000000")
                        .setNews_type(0)
                        .setPage_count(20)
                        .setLast_newsid(mAdapter.getCount() > 0 ? (mAdapter.getItem(mAdapter.getCount() - 1)).getNewsId() : null)
                )
        .request(new HttpCallback<JDHttpData<YTSKNewsListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(JDHttpData<YTSKNewsListApi.Bean> result) {
                        // Cleared on failure as well, so a later scroll can request again.
                        loadingNews = false;
                        List<News> newsList = result.getData().getNews();
                        // A non-empty adapter gets the page appended after its items; an empty
                        // one, as on first load, is filled with it.
                        if(mAdapter.getCount() > 0) {
                            mAdapter.addData(newsList);
                        } else {
                            mAdapter.setData(newsList);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        loadingNews = false;
                        super.onFail(e);
                    }
                });
    }

    /**
     * positionInAdapter is captured so the response can check whether that page is still the one
     * on screen.
     */
    private void loadNewsDetail(final int positionInAdapter, String newsId) {
        EasyHttp.get(this)
                .api(new YTSKNewsDetailApi().setNewsId(newsId))
                .request(new HttpCallback<JDHttpData<News>>(this) {
                    @Override
                    public void onSucceed(JDHttpData<News> data) {
                        if (positionInAdapter == index && pagerSnapHelper != null) {
                            pagerSnapHelper.findSnapView(linearLayoutManager);
                        }
                    }

                });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press, for example by leaving
        // fullscreen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player once the activity is gone so no video keeps playing.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the shared player along with the activity.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

}
