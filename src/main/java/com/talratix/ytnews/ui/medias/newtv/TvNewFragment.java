/*
 * Builds a TV screen with two pages in a ViewPager, on-demand at index 0 and live at index 1, each
 * switched by its own image button. On start it loads the on-demand group list over HTTP, turns
 * each group's JSON value into a VodEntity, sorts the list by sort and hands it to the on-demand
 * child fragment. Clicks, EventBus events and the starting index all change the page through the
 * ViewPager, and its page-change callback updates the button images. It registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.talratix.ytnews.ui.medias.newtv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.ChangeMediaFragmentEvent;
import com.talratix.ytnews.http.jdhttp.api.TvVodListApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodGroupDataValue;
import com.talratix.ytnews.ui.medias.tv.TelevisionJYFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ViewPager.OnPageChangeListener only so that onPageSelected can redraw the tab
 * buttons.
 */
public class TvNewFragment extends AppFragment<AppActivity> implements ViewPager.OnPageChangeListener {

    private FragmentPagerAdapter mPagerAdapter;
    private ImageView btnVod;
    private ImageView btnLive;
    private ViewPager tvViewpager;
    private int mInitIndex;

    public static TvNewFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        TvNewFragment fragment = new TvNewFragment();
        bundle.putInt("initIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TvVodFragment vodListFragment;
    private TelevisionJYFragment liveListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_tv_new;
    }

    @Override
    protected void initView() {
        mInitIndex = getArguments().getInt("initIndex");
        // Registered in initView and released in onDestroy. Any ChangeMediaFragmentEvent posted
        // while this fragment is alive can switch its tab.
        EventBus.getDefault().register(this);
        btnVod = findViewById(R.id.btn_vod);
        btnLive = findViewById(R.id.btn_live);
        tvViewpager = findViewById(R.id.tv_viewpager);
        vodListFragment = TvVodFragment.newInstance(true);
        liveListFragment = TelevisionJYFragment.newInstance();
        // Fragments are added in the order that gives their pager indexes: vodListFragment is 0
        // and liveListFragment is 1, which onClick and refreshTabUI rely on.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(vodListFragment, "点播");
        mPagerAdapter.addFragment(liveListFragment, "直播");
        tvViewpager.setAdapter(mPagerAdapter);
        tvViewpager.addOnPageChangeListener(this);
        setOnClickListener(btnLive, btnVod);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchToVideoFragment(ChangeMediaFragmentEvent e) {
        // Sub_index 0 selects the on-demand page; any other value selects the live page.
        setTabIndex(e.getSub_index());
    }

    public void setTabIndex(int index) {
        if (index == 0) {
            // performClick goes through onClick, so buttons, events and setTabIndex all switch
            // pages by the same path.
            btnVod.performClick();
        } else {
            btnLive.performClick();
        }
    }

    @Override
    protected void initData() {
        mAllVodList = new ArrayList<>();
        // Paints the buttons once before any page change, because setTabIndex(0) on page 0 leaves
        // the ViewPager where it is and onPageSelected never fires.
        refreshTabUI();
        // The list arrives later in the HTTP callback; if the request fails, only a stack trace is
        // printed and the child's list is left as it was.
        loadVodList();
        setTabIndex(mInitIndex);
    }

    private List<VodEntity> mAllVodList;

    private void loadVodList() {
        EasyHttp.get(this).api(new TvVodListApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> result) {
                        // An empty or missing group list is ignored, so the list already shown
                        // stays in place.
                        if (result != null && result.getData() != null && result.getData().getData() != null && result.getData().getData().size() > 0) {
                            dealVodGroupData(result.getData().getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private void dealVodGroupData(List<GroupData> result) {
        // A new list is built on each load, so a refresh replaces the old items instead of adding
        // to them.
        mAllVodList = new ArrayList<>();
        for (GroupData item : result) {
            // Each group is parsed in its own try, so a bad item is skipped and the rest are kept.
            // For example, an empty logo list makes get(0) throw and drops only that item.
            try {
                VodGroupDataValue value = new Gson().fromJson(item.getValue(), VodGroupDataValue.class);
                VodEntity vod = new VodEntity();
                vod.setSort(item.getSort());
                vod.setVod_id(value.getVod_id().getValue());
                vod.setVod_title(value.getVod_title().getValue());
                vod.setVod_logo(value.getVod_logo().getValue().get(0));
                vod.setLive_channel_id(value.getLive_channel_id().getValue());
                vod.setJy_body_json_url(value.getJy_body_json_url().getValue());
                mAllVodList.add(vod);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(mAllVodList, new Comparator<VodEntity>() {
            @Override
            public int compare(VodEntity o1, VodEntity vodEntity) {
                // Ascending by sort: groups with sort values 3, 1 and 2 end up in the order 1, 2,
                // 3.
                return o1.getSort() - vodEntity.getSort();
            }
        });
        // vodListFragment is created in initView, so the null check only matters if a response
        // arrives before that.
        if (vodListFragment != null) {
            vodListFragment.setVodListBean(mAllVodList);
        }
    }

    /**
     * Called from TvVodFragment's pull-to-refresh; the reloaded list is passed back through
     * setVodListBean, which ends the refresh.
     */
    public void refreshVod() {
        loadVodList();
    }

    private void refreshTabUI() {
        // The image ending in _s marks the selected page: on-demand when item 0 is shown, live
        // otherwise.
        if (tvViewpager.getCurrentItem() == 0) {
            btnLive.setImageResource(R.mipmap.tv_live);
            btnVod.setImageResource(R.mipmap.tv_vod_s);
        } else {
            btnLive.setImageResource(R.mipmap.tv_live_s);
            btnVod.setImageResource(R.mipmap.tv_vod);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnLive) {
            tvViewpager.setCurrentItem(1);
        } else if (v == btnVod) {
            tvViewpager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshTabUI();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the adapter and the listener from the ViewPager when the fragment is destroyed.
        tvViewpager.setAdapter(null);
        tvViewpager.removeOnPageChangeListener(this);
    }
}
