/*
 * Shows favorites split into tabs. After the views are wired, initData requests the favorite types
 * from FavTypesApi, and the callback adds one MyFavoriteFragment per type to the pager adapter,
 * labelled with the type's item name. The SlidingTabLayout is bound to the ViewPager before any
 * page exists and is told to rebuild its tabs once the pages have been added.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jyhttp.api.FavTypesApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.ui.usercenter.fragment.MyFavoriteFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackView;

    private SlidingTabLayout mSlidingTablayout;
    private ViewPager mViewPager;

    /**
     * Starts empty; pages are added only from the FavTypesApi response.
     */
    private FragmentPagerAdapter<AppFragment> mPagerAdapter;

    /**
     * Replaced as a whole by the server's list when a response succeeds.
     */
    private List<FavTypesApi.Bean> mFavTypeList;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_myfavorite;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView)findViewById(R.id.nav_title);
        mBackView = (ImageView)findViewById(R.id.nav_back);

        mSlidingTablayout = (SlidingTabLayout)findViewById(R.id.myfav_tablayout);
        mViewPager = (ViewPager)findViewById(R.id.myfav_viewpager);

        mTitleView.setText("我的收藏");

        // The back button has its own listener here, so it does not go through an onClick
        // override.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mFavTypeList = new ArrayList<>();
        //菜单adapter
        mPagerAdapter = new FragmentPagerAdapter<>(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // The binding happens while the adapter is still empty, and the tab strip is refreshed
        // later in onSucceed.
        mSlidingTablayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        loadFavTypes();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    private void loadFavTypes() {

        EasyHttp.post(this)
                .api(new FavTypesApi())
                .request(new HttpCallback<JYHttpData<List<FavTypesApi.Bean>>>(this) {

                    //请求成功
                    @Override
                    public void onSucceed(JYHttpData<List<FavTypesApi.Bean>> result) {
                        super.onSucceed(result);

                        // A missing result or data list adds no pages, leaving the screen with no
                        // tabs.
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            mFavTypeList = result.getResult().getData();

                            for (FavTypesApi.Bean bean : mFavTypeList) {
                                // Each type gets its own fragment, and its item name becomes the
                                // tab title. For example, three types yield three tabs in response
                                // order.
                                mPagerAdapter.addFragment(MyFavoriteFragment.newInstance(bean), bean.getItemName());
                            }

                            // The tab strip must be rebuilt after the pages are added, since it
                            // was attached when the pager had none.
                            mSlidingTablayout.notifyDataSetChanged();
                        }
                    }

                    //请求失败
                    @Override
                    public void onFail(Exception e) {
                        // A failure is only passed to the base callback, and no tabs are added.
                        super.onFail(e);
                    }
                });
    }
}
