/*
 * Plays one channel's stream in a shared video player, with a tab strip and pager of per-channel
 * program fragments below it. initData reads the channels from the local database, builds one
 * program fragment per channel, and sizes the player to a 16:9 area. setCurrentProgram acts only
 * for the channel on the current page and either plays the raw stream or builds a time-ranged URL
 * for a past program. When playback ends, the current page's fragment is asked for its next
 * program.
 */
package com.talratix.ytnews.ui.television;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.LiveProgramDanghong;
import com.talratix.ytnews.ui.live.ProgramsDanghongFragment;
import com.talratix.ytnews.utils.VideoImageUtils;
import com.talratix.ytnews.view.JzvdStdWenZheng;

import java.util.ArrayList;
import java.util.List;

public class TelevisionLiveFragment extends BaseFragment {
    /**
     * Channel list from the database; its order defines the pager pages and the index compared in
     * setCurrentProgram.
     */
    List<LiveChannelEntity> liveChannelEntities;
    /**
     * One program fragment per channel, in the same order as liveChannelEntities.
     */
    List<ProgramsDanghongFragment> programsFragments;
    @BindView(R.id.television_video)
    JzvdStdWenZheng televisionVideo;
    @BindView(R.id.television_channeltab)
    SlidingTabLayout channelTabLayout;
    @BindView(R.id.television_channelpager)
    ViewPager channelViewPager;

    /**
     * Past program currently loaded in the player, or null while the raw stream plays;
     * setCurrentProgram uses it to avoid reloading the same program.
     */
    LiveProgramDanghong currentLiveProgram;

    @Override
    protected int setContentView() {
        return R.layout.fragment_television_live;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Playback stops whenever this page is hidden, not only when its view is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initData() {
        programsFragments = new ArrayList<>();
        liveChannelEntities = DBUtils.getInstance().queryVideoChannels();


        for (LiveChannelEntity c : liveChannelEntities) {
            programsFragments.add(ProgramsDanghongFragment.newInstance(c, false));
        }

        channelViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Keeps every channel page alive, so switching channels does not rebuild their program
        // fragments.
        channelViewPager.setOffscreenPageLimit(programsFragments.size());
        channelTabLayout.setViewPager(channelViewPager);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) televisionVideo.getLayoutParams();
        // The player may have no layout params yet, so full-width params are created; the cast
        // requires the player's params to be LinearLayout params.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Height is 9/16 of the screen width; for example, a 1080 px wide screen gives 9 * 1080 /
        // 16 = 607 px after integer division.
        layoutParams.height = 9 * ScreenUtils.getScreenWidth() / 16;
        televisionVideo.setLayoutParams(layoutParams);

        televisionVideo.posterImageView.setImageResource(R.mipmap.no_picture16);
        // Sets up the player with no URL and shows the preparing UI until a program is supplied.
        televisionVideo.setUp(null, "", 0);
        televisionVideo.changeUiToPreparing();

        televisionVideo.setOnStateChangedListener(new JzvdStdWenZheng.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // playback finished: move on to the next program of the current channel
                if (state == 6) {
                    televisionVideo.jzDataSource.urlsMap.clear();
                    // The fragment on the current page is asked, which matches the only channel
                    // setCurrentProgram accepts.
                    programsFragments.get(channelViewPager.getCurrentItem()).playNextProgram();
                }
            }
        });
    }


    public void setCurrentProgram(LiveChannelEntity channelEntity, String videoUrl, LiveProgramDanghong liveProgram, boolean playWhenReady) {
        // Calls for any channel other than the one on the current page are dropped, so background
        // pages cannot switch the player.
        if (!channelEntity.getId().equals(liveChannelEntities.get(channelViewPager.getCurrentItem()).getId())) {
            return;
        }


        if (TextUtils.isEmpty(videoUrl)) {
            // An empty or null URL shows the error UI and leaves currentLiveProgram unchanged.
            televisionVideo.changeUiToError();
        } else {
            televisionVideo.changeUiToPreparing();
            televisionVideo.resetProgressAndTime();


            // A null program, or one whose getNow_play() returns 1, plays the raw URL and clears
            // the remembered past program.
            if (liveProgram == null || liveProgram.getNow_play() == 1) {
                currentLiveProgram = null;
                JZUtils.clearSavedProgress(getContext(), videoUrl);
                VideoImageUtils.generateImageNoCache(getActivity(), televisionVideo.posterImageView, videoUrl);
                // If this player is already the active Jzvd player with a source, only the URL is
                // swapped; otherwise it is set up again and started only when playWhenReady is
                // true.
                if (televisionVideo.jzDataSource != null && televisionVideo.jzDataSource.getCurrentUrl() != null
                        && Jzvd.CURRENT_JZVD == televisionVideo) {
                    televisionVideo.changeUrl(new JZDataSource(videoUrl, channelEntity.getName()), 0);
                } else {
                    televisionVideo.setUp(videoUrl, channelEntity.getName(), 0);
                    if (playWhenReady) {
                        televisionVideo.startVideo();
                    }
                }
                // Progress bars and total time are hidden for the raw stream and shown again for
                // past programs below.
                televisionVideo.bottomProgressBar.setVisibility(View.GONE);
                televisionVideo.progressBar.setVisibility(View.INVISIBLE);
                televisionVideo.totalTimeTextView.setVisibility(View.INVISIBLE);

            } else {
                // Repeated calls for the same program id do nothing, so a replay that is already
                // loaded is not restarted.
                if (currentLiveProgram == null || currentLiveProgram.getId() != liveProgram.getId()) {
                    currentLiveProgram = liveProgram;
                    // past program: request the stream for its time range, shifted back by 8 hours
                    String url = videoUrl + "?beginTime="
                            + liveProgram.getStartTime().minusHours(8).toString("yyyyMMddHHmmss")
                            + "&endTime="
                            + liveProgram.getRealEndTime().minusHours(8).toString("yyyyMMddHHmmss");
                    // Saved progress for this exact URL is cleared, so the replay starts from its
                    // beginning.
                    JZUtils.clearSavedProgress(getContext(), url);
                    VideoImageUtils.generateImageNoCache(getActivity(), televisionVideo.posterImageView, url);
                    if (televisionVideo.jzDataSource != null && televisionVideo.jzDataSource.getCurrentUrl() != null
                            && Jzvd.CURRENT_JZVD == televisionVideo) {
                        televisionVideo.changeUrl(new JZDataSource(url, channelEntity.getName()), 0);
                    } else {
                        televisionVideo.setUp(url, channelEntity.getName(), 0);
                        if (playWhenReady) {
                            televisionVideo.startVideo();
                        }
                    }
                    televisionVideo.bottomProgressBar.setVisibility(View.VISIBLE);
                    televisionVideo.progressBar.setVisibility(View.VISIBLE);
                    televisionVideo.totalTimeTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void displayImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture16)
                .error(R.mipmap.no_picture16)
                .centerCrop();
        // Uses the application context, so the image request is not tied to this fragment's
        // lifecycle.
        Glide.with(getActivity().getApplicationContext()).load(path).apply(options).into(imageView);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return programsFragments.get(position);
        }

        @Override
        public int getCount() {
            return programsFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return liveChannelEntities.get(position).getName();
        }
    }
}
