/*
 * Hosts a four-page tab pager and, once its data is first set up, fetches a config object from the
 * server. initData builds the pages and hands them to a ViewPager through the inner adapter. It
 * then links the sliding tab strip to that pager and starts the config request. The adapter reads
 * the shared fragments list and the tabs array by the same position, so both must keep the same
 * length and order. The config response is stored only when its status is 1, and nothing in this
 * fragment reads it back.
 */
package com.talratix.ytnews.ui.livehood;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.MsConfig;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.MsConfigUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LivehoodFragment extends BaseFragment {

    /**
     * Page titles, read by getPageTitle at the same index as the fragments list; index 0 titles
     * the first page added in initPagerView, index 3 the last.
     */
    String[] tabs = new String[]{"民声热点", "最新留言","部门","排行"};
    List<Fragment> fragments;

    LivehoodFragment.ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.livehood_tablayout)
    SlidingTabLayout livehoodTablayout;
    @BindView(R.id.livehood_viewpager)
    ViewPager livehoodViewpager;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back anywhere
     * here.
     */
    public static LivehoodFragment newInstance() {
        Bundle args = new Bundle();
        LivehoodFragment fragment = new LivehoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {


    }

    @Override
    protected void initData() {
        initPagerView();
        getMsConfig();
    }

    /**
     * Builds fresh page instances on every call. The adapter is created only once, on the child
     * fragment manager so the pages live under this fragment; later calls only notify the existing
     * adapter that the list changed.
     */
    private void initPagerView(){
        fragments = new ArrayList<>();
        fragments.add(new LivehoodNewsFragment());
        fragments.add(new QuestionsFragment());
        fragments.add(new DepartmentsFragment());
        fragments.add(new LeaderboardFragment());


        if(viewPagerAdapter==null){
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

            livehoodViewpager.setAdapter(viewPagerAdapter);
        }else {
            viewPagerAdapter.notifyDataSetChanged();
        }

        // Linking must come after setAdapter, since the tab strip takes its count and titles from
        // the pager's adapter.
        livehoodTablayout.setViewPager(livehoodViewpager);
        // A limit equal to the page count (4) means every page is within reach of any other, so
        // switching tabs never destroys a page's view.
        livehoodViewpager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread. A
     * status other than 1 is ignored and a failure is only logged, so whatever config was saved
     * before stays in place.
     */
    private void getMsConfig(){
        OkGo.<BaseResponse<MsConfig>>get("http://ms.portal.example/V10/jdtt/getMsConfig")
                .converter(new JsonConvert<BaseResponse<MsConfig>>(){})
                .adapt(new ObservableBody<BaseResponse<MsConfig>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MsConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<MsConfig> msConfigBaseResponse) {
                        if(msConfigBaseResponse.status == 1){
                            MsConfigUtils.saveConfig(msConfigBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_livehood;
    }

    /**
     * Non-static inner class, so it can read the enclosing fragment's fragments list and tabs
     * array directly; getItem and getPageTitle assume the pager asks only for positions below
     * getCount.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }
}
