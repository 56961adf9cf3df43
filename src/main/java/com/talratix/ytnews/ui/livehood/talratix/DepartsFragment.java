/*
 * Hosts four department tabs in a ViewPager under a sliding tab bar and fills them all from one
 * request. initView() builds the pages. initData() fetches MsAllDeparts, then hands the county,
 * hot-window and financial maps to the three DepartItemFragment pages and the urban list to the
 * DepartUrbanItemFragment page. The casts in onSucceed depend on the page order set up in
 * initView().
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.MsAllDepartsApi;
import com.talratix.ytnews.http.jdhttp.model.JDMSHttpData;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsAllDeparts;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import okhttp3.Call;

public class DepartsFragment extends AppFragment<HomeActivity> {

    private SlidingTabLayout mTablayout;
    private ViewPager mViewPager;
    FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    public static DepartsFragment newInstance() {
        Bundle args = new Bundle();

        DepartsFragment fragment = new DepartsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView() {
        mTablayout = findViewById(R.id.depart_sliding_tab);
        mViewPager = findViewById(R.id.depart_viewpager);

        // Page indexes 0 to 3 follow the order of the addFragment calls below, and getDeparts()
        // reads the pages back by these indexes. Reordering or inserting tabs means updating both
        // places together.
        mPagerAdapter = new FragmentPagerAdapter<>(getActivity());
        mPagerAdapter.addFragment(DepartItemFragment.newInstance(),"市直部门");
        mPagerAdapter.addFragment(DepartItemFragment.newInstance(),"热点窗口");
        mPagerAdapter.addFragment(DepartItemFragment.newInstance(),"金融行业");
        mPagerAdapter.addFragment(DepartUrbanItemFragment.newInstance(),"县市区部门");
        mViewPager.setAdapter(mPagerAdapter);
        mTablayout.setViewPager(mViewPager);

    }

    @Override
    protected void initData() {
        getDeparts();
    }

    private void getDeparts() {
        EasyHttp.get(this)
                .api(new MsAllDepartsApi())
                .request(new HttpCallback<JDMSHttpData<MsAllDeparts>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDMSHttpData<MsAllDeparts> data) {
                        // A response without data leaves all four tabs empty. Each page accepts
                        // data whether or not its views exist yet.
                        if(data.getData() != null) {
                            ((DepartItemFragment) mPagerAdapter.getItem(0)).setDepartsMap(data.getData().getCounty());
                            ((DepartItemFragment) mPagerAdapter.getItem(1)).setDepartsMap(data.getData().getHotWindow());
                            ((DepartItemFragment) mPagerAdapter.getItem(2)).setDepartsMap(data.getData().getFinancial());
                            ((DepartUrbanItemFragment) mPagerAdapter.getItem(3)).setUrbans(data.getData().getUrban());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure is only logged. The tabs stay empty and nothing retries the
                        // request.
                        e.printStackTrace();
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_departs;
    }
}
