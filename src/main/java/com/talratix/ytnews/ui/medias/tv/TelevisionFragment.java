/*
 * Runs the TV screen, with a live player above a pager that holds a live-program page and a VOD
 * page. initData fetches all live sources, keeps the non-audio ones and plays the first. Channel
 * changes from the program page fetch that channel's detail and play its first output URL. The VOD
 * list is fetched once, cached and then filtered by channel id for TeleVodFragment, which calls
 * refreshVod on pull-to-refresh, as does selecting the VOD page. Each detail callback remembers
 * the index it was sent for, so only the reply for the current channel plays.
 */
package com.talratix.ytnews.ui.medias.tv;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.LiveSourceDetailApi;
import com.talratix.ytnews.http.jdhttp.api.LiveSourceListApi;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.VideoImageUtil;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdLive;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description 电视二级Tab主页面
 */
public final class TelevisionFragment extends AppFragment<HomeActivity>
    implements ViewPager.OnPageChangeListener {

    public static TelevisionFragment newInstance() {return new TelevisionFragment();}

    private JzvdStdLive mJzvdStdPlayer;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private TeleProgramsFragment teleProgramsFragment;
    private TeleVodFragment teleVodFragment;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_television;
    }

    @Override
    protected void initView() {
        mJzvdStdPlayer = findViewById(R.id.tele_jzvd_player);
        mTabLayout = findViewById(R.id.tele_tablayout);
        mViewPager = findViewById(R.id.tele_viewpager);

        //初始化播放器
        initJzvdPlayer();

        teleProgramsFragment = TeleProgramsFragment.newInstance();
        teleVodFragment = TeleVodFragment.newInstance();

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(teleProgramsFragment, "直播");
        mPagerAdapter.addFragment(teleVodFragment, "点播");
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // The off-screen limit equals the page count (two), so both child fragments stay alive.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0,0);
        mTabLayout.setCurrentTab(0);
    }

    /**
     * No poster is set here; playStream later builds one from the stream URL.
     */
    private void initJzvdPlayer() {
        mJzvdStdPlayer.setUp(null, "", JzvdStdLive.SCREEN_NORMAL);
        mJzvdStdPlayer.changeUiToPreparing();
    }

    @Override
    protected void initData() {
        loadLiveSources();
    }


    /* 直播频道相关 */
    private List<LiveSourceListApi.Bean> mLiveChannelList;
    private int mCurrentChannelIndex;
    private LiveSourceDetailApi.Bean mCurrentChannelDetail;

    /**
     * Tapping the channel that is already playing is ignored. The index starts at 0, so choosing
     * the first channel right after loading does nothing.
     */
    public void onLiveChannelChanged(int index) {
        if (index != mCurrentChannelIndex) {
            mCurrentChannelIndex = index;
            //加载新频道的详情数据
            loadCurrentChannelDetail();
            //加载新频道的点播数据
            refreshVod();
        }
    }


    /**
     * The whole VOD response, cached after the first non-empty reply and reused for every channel.
     */
    private List<VodListApi.Bean> mVodList;

    /**
     * Once a non-empty list is cached, later calls make no request and only filter the cached list
     * again for the current channel, including calls from pull-to-refresh.
     */
    public void refreshVod() {
        if (!(mVodList != null && !mVodList.isEmpty())) {
            loadVod();
        } else setVodFragmentList();
    }

    private void setVodFragmentList() {
        // The VOD reply can arrive before the channel list, for example when the VOD page is
        // opened first. Nothing is pushed then, and the list is applied by the refreshVod call
        // that follows a successful channel load.
        if (mLiveChannelList == null) return;
        VodListApi.Bean channelVod = null;
        for (VodListApi.Bean vodListBean : mVodList) {
            // Passes on the VOD entry whose id equals the current channel's id, or none, which
            // empties the list.
            if (vodListBean.getId() == mLiveChannelList.get(mCurrentChannelIndex).getId()) {
                channelVod = vodListBean;
            }
        }
        // Passing null when no id matches empties the page and still ends its refresh.
        teleVodFragment.setVodListBean(channelVod);
    }

    /**
     * Clears the saved progress for the URL and builds the poster from the stream without a cache.
     * If this player already holds a URL and is the active Jzvd instance, the source is swapped in
     * place from position 0. Otherwise the player is set up afresh and the task
     * GUAN_KAN_DIAN_SHI_JIE_MU is reported, so switching channels on a running player reports
     * nothing.
     */
    private void playStream(String title, String url) {
        //清除上个url的播放进度
        JZUtils.clearSavedProgress(getContext(), url);
        VideoImageUtil.generateImageNoCache(getActivity(), mJzvdStdPlayer.posterImageView, url);
        if (mJzvdStdPlayer.jzDataSource != null && mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null && Jzvd.CURRENT_JZVD == mJzvdStdPlayer) {
            mJzvdStdPlayer.changeUrl(new JZDataSource(url, title), 0);
        } else {
            mJzvdStdPlayer.setUp(url, title, JzvdStdLive.SCREEN_NORMAL);
            JFConstants.doTask(this, "GUAN_KAN_DIAN_SHI_JIE_MU", false, true, null);
        }
        // The progress and total-time views are hidden after each source change, on either path.
        mJzvdStdPlayer.bottomProgressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.progressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.totalTimeTextView.setVisibility(View.INVISIBLE);
    }

    /* 获取上部直播条的频道数量 */
    private void loadLiveSources() {
        GetRequest liveSources = EasyHttp.get(this).api(new LiveSourceListApi());
        liveSources.request(new HttpCallback<JDHttpData<List<LiveSourceListApi.Bean>>>(this) {
            @Override
            public void onSucceed(JDHttpData<List<LiveSourceListApi.Bean>> data) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    mLiveChannelList = new ArrayList<>();
                    for (LiveSourceListApi.Bean liveSource : data.getData()) {
                        // Only sources with audioOnly equal to 0 are listed here, the opposite of
                        // the radio screen's filter.
                        if (liveSource.getAudioOnly() == 0) mLiveChannelList.add(liveSource);
                    }
                    // The index is reset to the first channel before the program page, the detail
                    // request and the VOD refresh read it.
                    mCurrentChannelIndex = 0;
                    teleProgramsFragment.setLiveChannels(mLiveChannelList, mCurrentChannelIndex);
                    loadCurrentChannelDetail();
                    refreshVod();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
                // When the channel list fails to load, the player is switched to its error state,
                // since there is no channel to play.
                mJzvdStdPlayer.changeUiToError();
            }
        });
    }

    /* 获取点播列表 */
    private void loadVod() {
        EasyHttp.get(this).api(new VodListApi())
            .request(new HttpCallback<JDHttpData<List<VodListApi.Bean>>>(this) {
                // This override does not call super, so the callback's default start handling is
                // skipped for VOD requests.
                @Override
                public void onStart(Call call) {
                }
                @Override
                public void onSucceed(JDHttpData<List<VodListApi.Bean>> data) {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        mVodList = data.getData();
                        setVodFragmentList();
                    }
                }

                // The failure is logged and passed to the VOD page so its spinner stops; super is
                // not called, and mVodList keeps any earlier list.
                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                    if (teleVodFragment != null) teleVodFragment.refreshFailed();
                }
            });
    }

    private void loadCurrentChannelDetail() {
        // Captures the index this request is for. For example, if the user picks channel 2 and
        // then channel 3 before channel 2's reply arrives, mCurrentChannelIndex is already 3, so
        // that reply is dropped and only channel 3 plays.
        final int requestIndex = mCurrentChannelIndex;
        GetRequest currentChannelDetial = EasyHttp.get(this).api(new LiveSourceDetailApi().setLiveId(mLiveChannelList.get(mCurrentChannelIndex).getLiveSource()));
        currentChannelDetial.request(new HttpCallback<JDHttpData<LiveSourceDetailApi.Bean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                // The player shows the preparing state while the detail loads.
                mJzvdStdPlayer.changeUiToPreparing();
            }

            @Override
            public void onSucceed(JDHttpData<LiveSourceDetailApi.Bean> data) {
                if (requestIndex != mCurrentChannelIndex) return;
                if (data.getData() != null) {
                    mCurrentChannelDetail = data.getData();
                    // Only the first live output of the first output group is played, under the
                    // list entry's name.
                    String correctUrl = mCurrentChannelDetail.getOutputGroupList().get(0).getLiveOutputs().get(0).getPublicOutputUrl();
                    playStream(mLiveChannelList.get(mCurrentChannelIndex).getName(), correctUrl);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
            }
        });
    }


    /* *
     * View Pager
     *
     * */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the VOD page, the second page added; showing it either fetches the VOD
        // list or filters the cached one again.
        if (position == 1) {
            refreshVod();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }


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
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);
        // Playback is released only when this player is the active Jzvd instance, so a video
        // playing in another screen is left alone.
        if (mJzvdStdPlayer != null && Jzvd.CURRENT_JZVD == mJzvdStdPlayer) Jzvd.releaseAllVideos();
    }
}
