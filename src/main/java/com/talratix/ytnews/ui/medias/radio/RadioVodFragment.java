/*
 * Lists the on-demand programs of one radio channel. setVodListBean supplies the channel and fills
 * the list from its program list. A tap opens VodListActivity with the value 1, the channel's name
 * and the tapped program, so taps rely on setVodListBean having run first.
 */
package com.talratix.ytnews.ui.medias.radio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.VodListApi;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.tv.VodListActivity;
import com.talratix.ytnews.ui.medias.tv.adapter.TVVodAdapter;

public final class RadioVodFragment extends AppFragment<HomeActivity> {

    public static RadioVodFragment newInstance() {
        return new RadioVodFragment();
    }


    private RecyclerView mVodRecyclerView;
    private TVVodAdapter mVodAdapter;

    /**
     * Set only by setVodListBean; item taps read its channel name.
     */
    private VodListApi.Bean channelBean;


    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_radio_vods;
    }

    @Override
    protected void initView() {
        mVodRecyclerView = findViewById(R.id.radio_vod_recycler);
        mVodAdapter = new TVVodAdapter(getContext());
        mVodAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                VodListActivity.start(getActivity(), 1, channelBean.getChannelName(), mVodAdapter.getItem(position));
            }
        });
        mVodRecyclerView.setAdapter(mVodAdapter);
    }

    @Override
    protected void initData() {

    }

    public void setVodListBean(VodListApi.Bean vodListBean) {
        channelBean = vodListBean;
        // Replaces the whole list with the new channel's programs.
        mVodAdapter.setData(vodListBean.getProgram());
    }
}
