/*
 * Shows the service apps that match a search keyword in a list, and lets the user open one. The
 * fragment starts from a keyword and an app list passed in its arguments. Pull-to-refresh instead
 * fetches the service categories from the server and flattens every nested category into
 * mServiceList. It then keeps only apps whose name, description or keyword contains the search
 * text. Tapping a row sends a user who is not logged in to the login screen when the app requires
 * login, and otherwise hands the app to JumpUtil.
 */
package com.talratix.ytnews.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceListApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceCategory;
import com.talratix.ytnews.ui.search.SearchActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchServiceFragment extends AppFragment<SearchActivity> {

    private SmartRefreshLayout mMpSearchRefresh;
    private RecyclerView mMpSearchRecycler;

    private SearchMiniProgramAdapter mSearchMiniProgramAdapter;
    /**
     * Search text used by dealMiniProgramList, read from the "keyword" argument.
     */
    private String mSearchKeywork;
    /**
     * Holds every app from the argument list or from the last non-empty fetch; after a refresh the
     * adapter shows a new filtered list built from it.
     */
    private ArrayList<JDUCServiceApp> mServiceList = new ArrayList<>();

    public static SearchServiceFragment newInstance(String keywork, ArrayList<JDUCServiceApp> list) {
        Bundle bundle = new Bundle();
        // The keyword and list go into the bundle only when list is non-null; with a null list the
        // bundle stays empty and the keyword is dropped as well.
        if (list != null) {
            bundle.putString("keyword", keywork);
            bundle.putParcelableArrayList("list", list);
        }
        SearchServiceFragment multiMiniProgramFragment = new SearchServiceFragment();
        multiMiniProgramFragment.setArguments(bundle);

        return multiMiniProgramFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_search_miniprogram;
    }

    @Override
    protected void initView() {
        // Both values come from the bundle built by newInstance.
        mSearchKeywork = getArguments().getString("keyword");
        mServiceList = getArguments().getParcelableArrayList("list");
        mMpSearchRefresh = (SmartRefreshLayout) findViewById(R.id.mp_search_refresh);
        mMpSearchRecycler = (RecyclerView) findViewById(R.id.mp_search_recycler);

        // The argument list is shown as given, unfiltered; keyword filtering only happens after a
        // refresh.
        mSearchMiniProgramAdapter = new SearchMiniProgramAdapter(mServiceList);
        mMpSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mMpSearchRecycler.setAdapter(mSearchMiniProgramAdapter);
        mSearchMiniProgramAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JDUCServiceApp item = mSearchMiniProgramAdapter.getItem(position);
                if (item == null) return;
                // Login is demanded only when the app asks for it and no user is logged in; in
                // that case the tap ends after opening LoginActivity.
                if (!JDUCUserUtil.getInstance().isLogin() && item.isNeedLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                JumpUtil.dealJump(mSearchMiniProgramAdapter.getItem(position));
            }
        });
        // Only pull-down refresh is used, and it reloads the whole category tree rather than
        // paging.
        mMpSearchRefresh.setEnableLoadMore(false);
        mMpSearchRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMiniAppList();
            }
        });

    }

    @Override
    protected void initData() {

    }


    private void loadMiniAppList() {
        // The response is a list of categories, each holding its own apps and child categories.
        EasyHttp.get(this).api(new JDUCServiceListApi().setCategoryId("1950369561308225537"))
                .request(new HttpCallback<JDUCHttpData<List<JDUCServiceCategory>>>(this) {
                    @Override
                    public void onSucceed(JDUCHttpData<List<JDUCServiceCategory>> data) {
                        // A missing or empty result returns early, leaving the current list and
                        // adapter unchanged.
                        if (data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        // Cleared first because checkAllServiceList only appends; without this,
                        // each refresh would add the same apps again.
                        mServiceList.clear();
                        checkAllServiceList(data.getData());
                        dealMiniProgramList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and failure alike, so the refresh spinner always
                        // stops.
                        mMpSearchRefresh.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Walks the tree depth first, appending a category's apps before recursing into its children;
     * category A with apps [a1] and child B with [b1] gives [a1, b1]. An app listed under several
     * categories is added once per category.
     */
    private void checkAllServiceList(List<JDUCServiceCategory> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (JDUCServiceCategory category : data) {
            if (category.getAppList() != null && !category.getAppList().isEmpty()) {
                mServiceList.addAll(category.getAppList());
            }
            if (category.getChildrenCategoryList() != null && !category.getChildrenCategoryList().isEmpty()) {
                checkAllServiceList(category.getChildrenCategoryList());
            }
        }

    }

    private void dealMiniProgramList() {
        List<JDUCServiceApp> items = new ArrayList<>();
        for (JDUCServiceApp app : mServiceList) {
            // Plain case-sensitive substring test on three fields; with keyword "bus", an app
            // named "City bus" matches by name even if its description and keyword lack the word.
            if (app.getAppName().contains(mSearchKeywork) || app.getAppDesc().contains(mSearchKeywork) || app.getKeyword().contains(mSearchKeywork)) {
                items.add(app);
            }
        }
        // Replaces the adapter's rows with the newly filtered list.
        mSearchMiniProgramAdapter.setNewData(items);
    }

    class SearchMiniProgramAdapter extends BaseQuickAdapter<JDUCServiceApp, BaseViewHolder> {

        public SearchMiniProgramAdapter(List<JDUCServiceApp> data) {
            super(R.layout.jd_item_search_mp, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JDUCServiceApp item) {
            GlideApp.with(helper.itemView)
                    .load(item.getAppLogo())
                    .into((ImageView) helper.getView(R.id.item_icon));
            helper.setText(R.id.item_title, item.getAppName());

            // Hides the divider on the last row only: with three rows, positions 0 and 1 show it
            // and position 2 does not.
            helper.setVisible(R.id.item_divider, helper.getLayoutPosition() != getData().size() - 1);

        }
    }

}
