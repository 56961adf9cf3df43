/*
 * Shows the live radio screen: one ProgramsFragment page per audio channel from DBUtils in a
 * sliding tab pager, plus a single JzvdStdMp3 player. The player starts with no URL, a poster
 * image and the preparing UI. setCurrentProgram then loads a program's stream into it, but only
 * when the call's channel is the page on screen and the stream differs from the one already
 * loaded. liveChannelEntities and programsFragments share indexes, so page i is channel i.
 * Playback is released when the fragment turns invisible and when its view is destroyed.
 */
package com.talratix.ytnews.ui.radio;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.LiveProgram;
import com.talratix.ytnews.ui.live.ProgramsFragment;
import com.talratix.ytnews.view.JzvdStdMp3;

import java.util.ArrayList;
import java.util.List;

public class RadioLiveFragment extends BaseFragment {
    @BindView(R.id.radio_mp3)
    JzvdStdMp3 radioMp3;
    @BindView(R.id.radio_channeltab)
    SlidingTabLayout channelTabLayout;
    @BindView(R.id.radio_channelpager)
    ViewPager channelViewPager;


    List<ProgramsFragment> programsFragments;
    List<LiveChannelEntity> liveChannelEntities;

    /**
     * Program loaded in the player; null until the first accepted setCurrentProgram call.
     */
    LiveProgram currentLiveProgram;
    @Override
    protected int setContentView() {
        return R.layout.fragment_radio_live;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        programsFragments = new ArrayList<>();

        liveChannelEntities = DBUtils.getInstance().queryAudioChannels();

        // One page per channel in query order, which keeps getItem and getPageTitle aligned with
        // liveChannelEntities.
        for (LiveChannelEntity entity : liveChannelEntities) {
            programsFragments.add(ProgramsFragment.newInstance(entity.getId(), entity.getName(), true));
        }
        channelViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // With the limit equal to the page count, every channel page stays alive rather than being
        // torn down when off screen.
        channelViewPager.setOffscreenPageLimit(programsFragments.size());
        channelTabLayout.setViewPager(channelViewPager);

        // Sets up the player with a null URL and empty title so the poster and preparing state can
        // show before any program arrives.
        radioMp3.setUp(null, "", 0);
        radioMp3.posterImageView.setImageResource(R.mipmap.radio_bg);
        radioMp3.changeUiToPreparing();
    }



    public void setCurrentProgram(String channelId, final String channelName, final LiveProgram program) {
        // Calls for a channel other than the current page are ignored. The lookup needs
        // liveChannelEntities to be non-empty and channelId to be non-null.
        if (!channelId.equals(liveChannelEntities.get(channelViewPager.getCurrentItem()).getId())) {
            return;
        }
        // Only a program whose getM3u8WithoutUpt value differs from the loaded one reaches the
        // player; a repeat call with an equal value leaves playback alone.
        if (currentLiveProgram == null || !currentLiveProgram.getM3u8WithoutUpt().equals(program.getM3u8WithoutUpt())) {
            currentLiveProgram = program;
            // If the player already has a URL and is the active Jzvd instance, changeUrl switches
            // streams in place from position 0; otherwise setUp prepares it anew.
            if (radioMp3.jzDataSource.getCurrentUrl() != null && Jzvd.CURRENT_JZVD == radioMp3) {
                radioMp3.changeUrl(new JZDataSource( program.getM3u8(), channelName), 0L);
            } else {
                radioMp3.setUp(program.getM3u8(), channelName, 0);
            }
            radioMp3.playingBg.setImageResource(getChannelIconByName(channelName));
            // A now_play of 1 hides the bottom bar, seek bar and total time; any other value, such
            // as 0, shows all three.
            radioMp3.bottomProgressBar.setVisibility(program.getNow_play() == 1 ? View.GONE : View.VISIBLE);
            radioMp3.progressBar.setVisibility(program.getNow_play() == 1 ? View.INVISIBLE : View.VISIBLE);
            radioMp3.totalTimeTextView.setVisibility(program.getNow_play() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return programsFragments.get(position);
        }

        @Override
        public int getCount() {
            return programsFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return liveChannelEntities.get(position).getName();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops playback when hidden; onVisible does not restart it.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Jzvd.releaseAllVideos();
    }

    /**
     * Each of four known channel names maps to its own icon; any other name, including a misspelt
     * one, gets the default icon.
     */
    public int getChannelIconByName(String name) {
        switch (name) {
            case "烟台综合广播":
                return R.mipmap.radio_zonghe;
            case "烟台经济广播":
                return R.mipmap.fm105;
            case "烟台交通广播":
                return R.mipmap.radio_jiaotong;
            case "烟台音乐广播":
                return R.mipmap.radio_yinyue;
            default:
                return R.mipmap.fm101;
        }
    }
}
