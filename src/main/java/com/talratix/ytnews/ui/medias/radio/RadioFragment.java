/*
 * Runs the radio screen, with a player on top and a two-page pager holding a live-program page and
 * a VOD page. initData fetches all live sources, keeps only the audio-only ones and starts on the
 * first one. Each channel change fetches that channel's detail, plays the detail's first output
 * URL and hands a VOD entry to the VOD page. Child fragments call back through
 * onLiveChannelChanged and selectProgram. Both read the channel list, the current index and the
 * detail that the network callbacks fill in, so they work only after loadLiveSources and
 * loadCurrentChannelDetail have succeeded.
 */
package com.talratix.ytnews.ui.medias.radio;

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
import com.talratix.ytnews.http.jdhttp.api.LiveProgramListApi;
import com.talratix.ytnews.http.jdhttp.api.LiveSourceDetailApi;
import com.talratix.ytnews.http.jdhttp.api.LiveSourceListApi;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.RadioLogoUtil;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdRadio;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 电台二级Tab主页面
 */
public final class RadioFragment extends AppFragment<HomeActivity>
    implements ViewPager.OnPageChangeListener {

    public static RadioFragment newInstance() {return new RadioFragment();}

    /**
     * Single radio player reused for every stream; playStream either swaps its source in place or
     * sets it up anew.
     */
    private JzvdStdRadio mJzvdStdPlayer;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private RadioProgramsFragment radioProgramsFragment;
    private RadioVodFragment radioVodFragment;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_radio;
    }

    @Override
    protected void initView() {
        mJzvdStdPlayer = findViewById(R.id.radio_jzvd_player);
        mTabLayout = findViewById(R.id.radio_tablayout);
        mViewPager = findViewById(R.id.radio_viewpager);

        //初始化播放器
        initJzvdPlayer();

        radioProgramsFragment = RadioProgramsFragment.newInstance();
        radioVodFragment = RadioVodFragment.newInstance();

        // The order of adding fixes the tab positions: index 0 is the live page and index 1 is the
        // VOD page.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(radioProgramsFragment, "直播");
        mPagerAdapter.addFragment(radioVodFragment, "点播");
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // The off-screen limit equals the page count (two), so neither child fragment's view is
        // torn down while the other page is shown.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0,0);
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Shows a fixed poster and the preparing state before any channel has loaded. setUp gets a
     * null URL and an empty title, so nothing plays until playStream supplies a stream.
     */
    private void initJzvdPlayer() {
        mJzvdStdPlayer.posterImageView.setImageResource(R.mipmap.radio_bg);
        mJzvdStdPlayer.setUp(null, "", JzvdStdRadio.SCREEN_NORMAL);
        mJzvdStdPlayer.changeUiToPreparing();
    }

    @Override
    protected void initData() {
        loadLiveSources();
    }


    /* 直播频道相关 */
    private List<LiveSourceListApi.Bean> mLiveChannelList;
    /**
     * Position in mLiveChannelList of the channel being played; it is set to 0 when the list loads
     * and to the given value by onLiveChannelChanged.
     */
    private int mCurrentChannelIndex;
    /**
     * Detail from the last successful detail request; it stays null until then, and selectProgram
     * needs it to be non-null.
     */
    private LiveSourceDetailApi.Bean mCurrentChannelDetail;

    /**
     * Called by the live page with the chosen channel's index. The detail is reloaded even for the
     * channel already playing. The VOD list is fetched over the network only while no non-empty
     * list is cached; otherwise the cached list is applied again.
     */
    public void onLiveChannelChanged(int index) {
        mCurrentChannelIndex = index;
        //加载新频道的详情数据
        loadCurrentChannelDetail();
        //加载新频道的点播数据
        if (!(mVodList != null && !mVodList.isEmpty())) {
            loadVod();
        } else setVodFragmentList();
    }

    /**
     * VOD list from the last non-empty response; one list is shared by all channels and is kept
     * across channel changes.
     */
    private List<VodListApi.Bean> mVodList;

    /**
     * Requires mVodList and mLiveChannelList to be set. Each pass hands the next entry to the VOD
     * page while the current channel has audioOnly equal to 1, so the page ends up with the last
     * entry of mVodList. For a channel with any other flag the page is left unchanged.
     */
    private void setVodFragmentList() {
        for (VodListApi.Bean vodListBean : mVodList) {
            if (mLiveChannelList.get(mCurrentChannelIndex).getAudioOnly() == 1) {
                radioVodFragment.setVodListBean(vodListBean);
            }
        }
    }

    /**
     * Plays a past program as a time window on the current channel's first output URL, with the
     * start and real end times as query parameters. Each time is moved back eight hours before
     * being formatted as yyyyMMddHHmmss, so a start at 03:00 shows as 19:00 of the previous day in
     * beginTime.
     */
    public void selectProgram(LiveProgramListApi.Bean liveProgramBean) {
        String correctUrl = mCurrentChannelDetail.getOutputGroupList().get(0).getLiveOutputs().get(0).getPublicOutputUrl() + "?beginTime=" + liveProgramBean.getStartTime().minusHours(8).toString("yyyyMMddHHmmss") + "&endTime=" + liveProgramBean.getRealEndTime().minusHours(8).toString("yyyyMMddHHmmss");
        playStream(mCurrentChannelDetail.getName(), correctUrl);
    }


    /**
     * Clearing the saved progress first stops the player from resuming an old position for this
     * URL. If this player already holds a URL and is the active Jzvd instance, the source is
     * swapped in place from position 0. Otherwise the player is set up from scratch and the task
     * SHOU_TING_GUANG_BO_JIE_MU is reported, so switching streams on a running player reports
     * nothing.
     */
    private void playStream(String title, String url) {
        //清除上个url的播放进度
        JZUtils.clearSavedProgress(getContext(), url);
        if (mJzvdStdPlayer.jzDataSource != null && mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null && Jzvd.CURRENT_JZVD == mJzvdStdPlayer) {
            mJzvdStdPlayer.changeUrl(new JZDataSource(url, title), 0);
        } else {
            mJzvdStdPlayer.setUp(url, title, JzvdStdRadio.SCREEN_NORMAL);
            JFConstants.doTask(this, "SHOU_TING_GUANG_BO_JIE_MU", false, true, null);
        }
        // The progress bars and the total time are hidden after each source change, whichever path
        // was taken.
        mJzvdStdPlayer.bottomProgressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.progressBar.setVisibility(View.INVISIBLE);
        mJzvdStdPlayer.totalTimeTextView.setVisibility(View.INVISIBLE);
    }

    /* 获取上部直播条的频道数量 */
    private void loadLiveSources() {
        // Fetches every live source; this screen keeps only those with audioOnly equal to 1.
        GetRequest liveSources = EasyHttp.get(this).api(new LiveSourceListApi());
        liveSources.request(new HttpCallback<JDHttpData<List<LiveSourceListApi.Bean>>>(this) {
            @Override
            public void onSucceed(JDHttpData<List<LiveSourceListApi.Bean>> data) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    mLiveChannelList = new ArrayList<>();
                    for (LiveSourceListApi.Bean liveSource : data.getData()) {
                        if (liveSource.getAudioOnly() == 1) mLiveChannelList.add(liveSource);
                    }
                    // With no audio-only channel, nothing further starts: the live page gets no
                    // channels and no detail or VOD request is made.
                    if (mLiveChannelList.isEmpty()) return;
                    mCurrentChannelIndex = 0;
                    radioProgramsFragment.setLiveChannels(mLiveChannelList, mCurrentChannelIndex);
                    // The detail and VOD requests are both sent here, and neither waits for the
                    // other.
                    loadCurrentChannelDetail();
                    loadVod();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                e.printStackTrace();
            }
        });
    }

    /* 获取点播列表 */
    private void loadVod() {
        // A failure is only logged, and a null or empty result is ignored; in both cases mVodList
        // keeps any earlier list.
        EasyHttp.get(this).api(new VodListApi())
            .request(new HttpCallback<JDHttpData<List<VodListApi.Bean>>>(this) {
                @Override
                public void onSucceed(JDHttpData<List<VodListApi.Bean>> data) {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        mVodList = data.getData();
                        setVodFragmentList();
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
     * Requires mLiveChannelList to contain mCurrentChannelIndex, because the request is keyed by
     * that entry's live source id.
     */
    private void loadCurrentChannelDetail() {
        GetRequest currentChannelDetial = EasyHttp.get(this).api(new LiveSourceDetailApi().setLiveId(mLiveChannelList.get(mCurrentChannelIndex).getLiveSource()));
        currentChannelDetial.request(new HttpCallback<JDHttpData<LiveSourceDetailApi.Bean>>(this) {
            @Override
            public void onSucceed(JDHttpData<LiveSourceDetailApi.Bean> data) {
                if (data.getData() != null) {
                    mCurrentChannelDetail = data.getData();
                    // The playing background is chosen from the channel name in the detail reply.
                    mJzvdStdPlayer.playingBg.setImageResource(RadioLogoUtil.getChannelIconByName(mCurrentChannelDetail.getName()));
                    // Only the first live output of the first output group is played.
                    String correctUrl = mCurrentChannelDetail.getOutputGroupList().get(0).getLiveOutputs().get(0).getPublicOutputUrl();
                    // The title comes from the list entry, not from the detail.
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

    // from OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Switching pages starts no loading here; VOD data comes only through onLiveChannelChanged and
     * loadVod.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
        // Removing the adapter and the listener detaches the child pages and this fragment from
        // the pager.
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);
        // Playback is released only when this fragment's player is the active Jzvd instance, so a
        // video running in another screen is left alone.
        if (mJzvdStdPlayer != null && Jzvd.CURRENT_JZVD == mJzvdStdPlayer) Jzvd.releaseAllVideos();
    }
}
