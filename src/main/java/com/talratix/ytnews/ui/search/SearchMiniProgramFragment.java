/*
 * Lists mini programs whose titles contain a search keyword and opens the one tapped. The first
 * list arrives ready-made through the arguments set by newInstance, and initData does nothing.
 * Only a pull-to-refresh calls loadMiniProgramList, which fetches every group from the server;
 * dealMiniProgramList then parses each group into a MiniProgramItem and filters by the stored
 * keyword before replacing the adapter data. A tap checks login where the item needs it, then
 * copies the item into a FloatBallConfig for JumpUtil.
 */
package com.talratix.ytnews.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.jdhttp.api.MiniProgramListApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.MiniProgramGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.MiniProgramItem;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchMiniProgramFragment extends AppFragment<SearchActivity> {

    /**
     * Keyword that dealMiniProgramList filters refreshed results by; read from the arguments in
     * initView.
     */
    private String                      mSearchKeywork;
    private SmartRefreshLayout          mMpSearchRefresh;
    private RecyclerView                mMpSearchRecycler;
    private SearchMiniProgramAdapter    mSearchMiniProgramAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_search_miniprogram;
    }

    @Override
    protected void initView() {
        // newInstance writes these keys only when the list is non-null, so otherwise both reads
        // return null.
        mSearchKeywork = getArguments().getString("keyword");
        ArrayList<MiniProgramItem> mpList = (ArrayList<MiniProgramItem>) getArguments().getSerializable("list");
        mMpSearchRefresh = findViewById(R.id.mp_search_refresh);
        mMpSearchRecycler = findViewById(R.id.mp_search_recycler);
        mSearchMiniProgramAdapter = new SearchMiniProgramAdapter(mpList);
        mMpSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMpSearchRecycler.setAdapter(mSearchMiniProgramAdapter);
        mSearchMiniProgramAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MiniProgramItem item = mSearchMiniProgramAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // needLogin 1 means login is required; a logged-out user is sent to the login
                // screen instead of the target.
                if (!JDUCUserUtil.getInstance().isLogin() && item.getNeedLogin() == 1) {
                    LoginActivity.start(getContext());
                    return;
                }
                // The item is copied into a FloatBallConfig tagged as a click from combined_data,
                // so the jump goes through the same dispatcher that takes FloatBallConfig objects.
                FloatBallConfig floatBallConfig = new FloatBallConfig();
                floatBallConfig.setEventType("click");
                floatBallConfig.setMtlCode(item.getId());
                floatBallConfig.setSource("combined_data");
                floatBallConfig.setSchemeType(item.getSchemeType());
                floatBallConfig.setTitle(item.getTitle());
                floatBallConfig.setInappConfig(item.getInappConfig());
                floatBallConfig.setLinkConfig(item.getLinkConfig());
                floatBallConfig.setWxappConfig(item.getWxappConfig());
                floatBallConfig.setNeedLogin(item.getNeedLogin());
                JumpUtil.dealJump(floatBallConfig);
            }
        });
        // Results are not paged: only pull-down is enabled, and it refetches the whole list.
        mMpSearchRefresh.setEnableLoadMore(false);
        mMpSearchRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMiniProgramList();
            }
        });
    }

    public static SearchMiniProgramFragment newInstance(String keywords, ArrayList<MiniProgramItem> mpList) {
        Bundle args = new Bundle();
        // Keyword and list are stored together or not at all.
        if (mpList != null) {
            args.putString("keyword", keywords);
            args.putSerializable("list", mpList);
        }
        SearchMiniProgramFragment fragment = new SearchMiniProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    class SearchMiniProgramAdapter extends BaseQuickAdapter<MiniProgramItem,BaseViewHolder> {

        public SearchMiniProgramAdapter(List<MiniProgramItem> data) {
            super(R.layout.jd_item_search_mp, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MiniProgramItem item) {
            GlideApp.with(helper.itemView).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.item_icon));
            helper.setText(R.id.item_title, item.getTitle());
            // The divider is hidden on the last row only: with 3 items, position 2 equals size - 1
            // and shows no divider.
            helper.setVisible(R.id.item_divider, helper.getLayoutPosition() != getData().size() - 1);
        }
    }

    /**
     * Nothing is fetched on open; the initial rows come from the list passed to newInstance.
     */
    @Override
    protected void initData() {

    }

    public void loadMiniProgramList() {
        EasyHttp.get(this).api(new MiniProgramListApi()).request(new HttpCallback<JDAPI2HttpData<AppTheme>>(SearchMiniProgramFragment.this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                mMpSearchRefresh.finishRefresh();
            }

            @Override
            public void onSucceed(JDAPI2HttpData<AppTheme> appThemeJDHttpData) {
                // An empty or missing response returns early, keeping the rows already shown.
                if (appThemeJDHttpData == null || appThemeJDHttpData.getData() == null || appThemeJDHttpData.getData().getData() == null || appThemeJDHttpData.getData().getData().size() <= 0) {
                    return;
                }
                dealMiniProgramList(appThemeJDHttpData.getData().getData());
            }

            @Override
            public void onFail(Exception e) {
                // Failures are only logged; the list stays as it was.
                e.printStackTrace();
            }
        });
    }

    private void dealMiniProgramList(List<GroupData> gdatas) {
        ArrayList<MiniProgramItem> programItems = new ArrayList<>();
        // Each group's value is a JSON string. Parsing it and reading every wrapped field sit
        // inside the try, so a malformed group or a missing field skips that group only.
        for(GroupData groupData : gdatas){
            MiniProgramGroupValue mpValue = null;
            try {
                mpValue = new Gson().fromJson(groupData.getValue(), MiniProgramGroupValue.class);
                MiniProgramItem programItem = new MiniProgramItem();
                programItem.setId(String.valueOf(groupData.getId()));
                //标题
                programItem.setTitle(mpValue.getTitle().getValue());
                programItem.setSort(groupData.getSort());
                programItem.setSchemeType(mpValue.getSchemeType().getValue());
                programItem.setInappConfig(mpValue.getInappConfig().getValue());
                programItem.setWxappConfig(mpValue.getWxappConfig().getValue());
                programItem.setLinkConfig(mpValue.getLinkConfig().getValue());
                //是否需要登录。0，非必须，1，必须
                programItem.setNeedLogin(mpValue.getNeedLogin().getValue());
                programItem.setKeyword(mpValue.getKeyword().getValue());
                // The icon is a list and only its first entry is used; an empty or null list gives
                // an empty URL.
                if (mpValue.getIcon().getValue() != null && !mpValue.getIcon().getValue().isEmpty()) {
                    programItem.setIconUrl(mpValue.getIcon().getValue().get(0));
                } else {
                    programItem.setIconUrl("");
                }
                // The filter is a case-sensitive substring match on the title: with keyword "map",
                // "City map" is kept but "Map" is dropped. Untitled items are dropped.
                if (!TextUtils.isEmpty(programItem.getTitle()) && programItem.getTitle().contains(mSearchKeywork)) {
                    programItems.add(programItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the whole list, so a refresh with no matches leaves it empty; order follows the
        // response.
        mSearchMiniProgramAdapter.setNewData(programItems);
    }
}
