/*
 * Runs the news search screen: it shows past queries from the local database until a search runs,
 * then shows one tab page per result category. A search saves the query to history, queries two
 * local channel lists and submits an event. It then asks the server for result categories and
 * builds the tabs from the reply. Server categories come first, then optional tabs for the two
 * local channel lists and for matching apps. The app list is fetched once in initData and filled
 * by a callback, so a search made before it arrives gets no app tab. The history area and the
 * tab/pager area are shown alternately by switching visibility.
 */
package com.talratix.ytnews.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.donkingliang.labels.LabelsView;
import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.greendao.entity.SearchRecordEntity;
import com.talratix.ytnews.http.jyhttp.api.SearchTypesApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCServiceListApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceCategory;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.talratix.ytnews.ui.service.SearchServiceFragment;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchActivity extends AppActivity {

    /**
     * Starting an activity from a context that is not an Activity, such as an application context,
     * requires FLAG_ACTIVITY_NEW_TASK, so the flag is only added in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private LabelsView mHistoryLabelsView;
    private ImageView mDeleteHistoryView;
    private View mHistoryEmptyView;
    private RelativeLayout mHistoryTitleView;
    private SlidingTabLayout mTablayout;
    private RoundTextView mSearchBtn;
    private ImageView mBackView;
    private EditText mSearchEditView;
    private ImageView mSearchClearView;
    /**
     * Each successful search assigns a fresh list here instead of editing the old one, so pages
     * already handed to the adapter are not changed in place.
     */
    private ArrayList<Fragment> searchTypeFragmentList = new ArrayList<>();
    private List<SearchRecordEntity> mSearchRecordList;
    /**
     * Created in initData and filled by the loadMiniAppList callback; getSearchType reads it to
     * build the app tab.
     */
    private List<JDUCServiceApp> mServiceAppList;

    @Override
    protected void initView() {
        mDeleteHistoryView = findViewById(R.id.news_search_his_delete);
        mHistoryTitleView = findViewById(R.id.news_search_his_tv);
        mHistoryEmptyView = findViewById(R.id.news_search_his_empty);
        mSearchBtn = findViewById(R.id.nav_search_btn);
        mTablayout = findViewById(R.id.news_search_tablayout);
        mViewPager = findViewById(R.id.news_search_viewpager);
        mBackView = findViewById(R.id.nav_back);
        mSearchEditView = findViewById(R.id.nav_search_edit);
        mSearchClearView = findViewById(R.id.nav_search_clear);
        mHistoryLabelsView = findViewById(R.id.news_search_his_labels);
        mHistoryLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object dataSource, int position) {
                // The cast holds because loadHistoryLabels feeds the labels with
                // SearchRecordEntity items; the stored query is copied into the field and searched
                // at once, without doSearch's empty check.
                SearchRecordEntity entity = (SearchRecordEntity) dataSource;
                mHistoryTitleView.setVisibility(View.GONE);
                mHistoryLabelsView.setVisibility(View.GONE);
                mHistoryEmptyView.setVisibility(View.GONE);
                mSearchEditView.setText(entity.getContent());
                getSearchType();
            }
        });
        // Clicks on these four views are dispatched to onClick.
        setOnClickListener(mDeleteHistoryView, mSearchBtn, mBackView, mSearchClearView);
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, whether typed away or cleared by the clear button's
                // setText(null), hides the results and reloads history, so the query just searched
                // appears as a label.
                if (TextUtils.isEmpty(s)) {
                    mSearchClearView.setVisibility(View.GONE);
                    mTablayout.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    mHistoryLabelsView.setVisibility(View.VISIBLE);
                    loadHistoryLabels();
                } else {
                    mSearchClearView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must exist before loadMiniAppList runs, because its success callback clears and fills
        // this list.
        mServiceAppList = new ArrayList<>();
        loadHistoryLabels();
        loadMiniAppList();

        GreenDBUtils.getInstance().loadGuanZhu(SearchActivity.this, "https://app.example/cms_mob/v200/cms_chan/groups/000000000047.json", null);
        GreenDBUtils.getInstance().loadGuanZhu(SearchActivity.this, "https://app.example/cms_mob/v200/cms_chan/groups/000000000049.json", null);
    }

    private void loadHistoryLabels() {
        mSearchRecordList = GreenDBUtils.getInstance().queryAllSearchRecord();
        // The history title is always shown here; exactly one of the empty view or the label row
        // becomes visible, depending on whether any records exist.
        mHistoryTitleView.setVisibility(View.VISIBLE);
        if (mSearchRecordList != null && mSearchRecordList.size() > 0) {
            mHistoryEmptyView.setVisibility(View.GONE);
            mHistoryLabelsView.setVisibility(View.VISIBLE);
            mHistoryLabelsView.setLabels(mSearchRecordList, new LabelsView.LabelTextProvider<SearchRecordEntity>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SearchRecordEntity data) {
                    return data.getContent();
                }
            });
        } else {
            mHistoryEmptyView.setVisibility(View.VISIBLE);
            mHistoryLabelsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newssearch;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view == mBackView) {
            onBackPressed();
        } else if (view == mSearchClearView) {
            mSearchEditView.setText(null);
        } else if (view == mDeleteHistoryView) {
            // After clearing, the reload finds no records and shows the empty view.
            GreenDBUtils.getInstance().clearSearchRecord();
            loadHistoryLabels();
        } else if (view == mSearchBtn) {
            doSearch();
        }
    }

    private void doSearch() {
        // Blank input only shows a toast; nothing is recorded or requested.
        if (TextUtils.isEmpty(mSearchEditView.getText())) {
            toast("请输入搜索内容");
            return;
        }
        mHistoryTitleView.setVisibility(View.GONE);
        mHistoryLabelsView.setVisibility(View.GONE);
        mHistoryEmptyView.setVisibility(View.GONE);
        getSearchType();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    private void getSearchType() {
        // The query is saved to history before the request, so it is recorded even if the request
        // fails or returns no categories.
        KeyboardUtils.hideSoftInput(this);
        GreenDBUtils.getInstance().addSearchRecord(mSearchEditView.getText().toString());
        // Both local lists are queried synchronously before the request and only used in the
        // callback, to decide whether their tabs are added.
        List<GuanzhuChannelEntity> guangzhuzuList = GreenDBUtils.getInstance().queryGuanzhuChannels(mSearchEditView.getText().toString());
        List<GuanzhuChannelEntity> ejiahaoList = GreenDBUtils.getInstance().queryEjiahaoChannels(mSearchEditView.getText().toString());
        // JSONObject.put declares JSONException, so the event code is wrapped and any exception is
        // printed without stopping the search.
        try {
            JSONObject object = new JSONObject();
            object.put("content", mSearchEditView.getText().toString());
            STConstants.getInstance().submitEvent(24, "搜索", getLocalClassName(), object, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String keyword = mSearchEditView.getText().toString();
        EasyHttp.post(SearchActivity.this).api(new SearchTypesApi().setKeywords(mSearchEditView.getText().toString()))
                .request(new HttpCallback<JYHttpData<List<SearchTypesApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(JYHttpData<List<SearchTypesApi.Bean>> result) {
                        super.onSucceed(result);
                        if (TextUtils.isEmpty(mSearchEditView.getText())) {
                            return;
                        }
                        // Tabs are built only when the server returns at least one category.
                        // Example: two categories, matching channels only in the first local list,
                        // and one matching app give four pages: the two categories, then the "关注号"
                        // tab, then the "应用" tab.
                        if (result.getResult() != null && result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                            searchTypeFragmentList = new ArrayList<>();
                            List<String> titleList = new ArrayList<>();
                            for (SearchTypesApi.Bean bean : result.getResult().getData()) {
                                // The keyword is the one sent with the request. A response that
                                // arrives after the field was cleared is ignored.
                                searchTypeFragmentList.add(SearchItemFragment.newInstance(bean, keyword));
                                titleList.add(bean.getItemName());
                            }
                            if (guangzhuzuList != null && !guangzhuzuList.isEmpty()) {
                                searchTypeFragmentList.add(SearchFavChannelFragment.newInstance("yanhaixinwen", keyword));
                                titleList.add("关注号");
                            }
                            if (ejiahaoList != null && !ejiahaoList.isEmpty()) {
                                searchTypeFragmentList.add(SearchFavChannelFragment.newInstance("ejiahao", keyword));
                                titleList.add("e家号");
                            }
                            if (mServiceAppList != null && !mServiceAppList.isEmpty()) {
                                ArrayList<JDUCServiceApp> appArrayList = new ArrayList<>();
                                for (JDUCServiceApp app : mServiceAppList) {
                                    // String.contains is a case-sensitive substring test; an app
                                    // is kept if its name, description or keyword field contains
                                    // the query.
                                    if (app.getAppName().contains(keyword)
                                            || app.getAppDesc().contains(keyword) ||
                                            app.getKeyword().contains(keyword)) {
                                        appArrayList.add(app);
                                    }
                                }
                                if (!appArrayList.isEmpty()) {
                                    searchTypeFragmentList.add(SearchServiceFragment.newInstance(keyword, appArrayList));
                                    titleList.add("应用");
                                }
                            }
                            // The adapter is created once; later searches only swap its fragments
                            // and titles.
                            if (mPagerAdapter == null) {
                                mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), searchTypeFragmentList, titleList);
                                mViewPager.setAdapter(mPagerAdapter);
                            } else {
                                mPagerAdapter.setFragments(searchTypeFragmentList, titleList);
                            }
                            // The tab layout is rebound after each change so its tabs match the
                            // new titles.
                            mTablayout.setViewPager(mViewPager);
                            // The limit equals the page count, for example 4 for four tabs, so all
                            // pages of this search are kept alive while swiping.
                            mViewPager.setOffscreenPageLimit(searchTypeFragmentList.size());
                            // A new result set always opens on its first tab, scrolled to the
                            // start.
                            mTablayout.scrollTo(0, 0);
                            mTablayout.setCurrentTab(0);
                            mHistoryTitleView.setVisibility(View.GONE);
                            mHistoryLabelsView.setVisibility(View.GONE);
                            mHistoryEmptyView.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            mTablayout.setVisibility(View.VISIBLE);
                        } else {
                            // With no server categories the empty view is shown, and local channel
                            // or app matches are not displayed either.
                            mHistoryTitleView.setVisibility(View.GONE);
                            mHistoryLabelsView.setVisibility(View.GONE);
                            mHistoryEmptyView.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.GONE);
                            mTablayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void loadMiniAppList() {
        // Empty onStart and onEnd overrides replace the callback's default start and end handling
        // for this background fetch.
        EasyHttp.get(this).api(new JDUCServiceListApi().setCategoryId("1950369561308225537"))
                .request(new HttpCallback<JDUCHttpData<List<JDUCServiceCategory>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDUCHttpData<List<JDUCServiceCategory>> result) {
                        // The list is cleared only when a non-empty reply arrives, so an empty
                        // reply or a failure leaves earlier contents in place.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mServiceAppList.clear();
                            checkAllServiceList(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    private void checkAllServiceList(List<JDUCServiceCategory> categoryList) {
        // Walks the category tree depth-first: apps of a category are appended before those of its
        // subcategories, recursing to any depth, and apps are not de-duplicated across categories.
        if (categoryList != null && !categoryList.isEmpty()) {
            for (JDUCServiceCategory category : categoryList) {
                if (category.getAppList() != null && !category.getAppList().isEmpty()) {
                    mServiceAppList.addAll(category.getAppList());
                }
                if (category.getChildrenCategoryList() != null && !category.getChildrenCategoryList().isEmpty()) {
                    checkAllServiceList(category.getChildrenCategoryList());
                }
            }
        }
    }
}
