/*
 * Shows a tabbed board of channels: one GET fetches the channel tree, and each channel becomes a
 * tab whose page is a ConchLeaderFragment listing that channel's entries. onCreate sets up the
 * toolbar and an empty fragment list, then starts the request. The response handler fills
 * fragmentList and blogChannels from the same data list, builds the pager adapter and hands the
 * pager to the sliding tab strip. The adapter reads pages from fragmentList and tab titles from
 * blogChannels, so position n in both lists must refer to the same channel.
 */
package com.talratix.ytnews.ui.conch;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConchLeaderBoardActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.conchleader_tablayout)
    SlidingTabLayout conchleaderTablayout;
    @BindView(R.id.conchleader_viewpager)
    ViewPager conchleaderViewpager;

    ViewPagerAdapter viewPagerAdapter;
    List<BlogEntity> blogChannels;
    /**
     * Pages in tab order. The response handler appends to this list, so it has to exist before the
     * request starts.
     */
    ArrayList<Fragment> fragmentList;
    /**
     * Set on the first successful response. In cache-then-request mode a cached copy and a network
     * copy can both reach onNext, and this flag keeps the second copy from adding a duplicate set
     * of tabs.
     */
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conchleader);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("入驻号");
        // Created before getConchList runs, because the response handler adds pages to it and
        // would otherwise hit a null list.
        fragmentList = new ArrayList<>();
        getConchList();
    }

    /**
     * Requests the channel tree with the stored auth and refresh tokens as headers. The cached
     * copy is delivered first and the network request follows. The subscription is disposed when
     * the activity is destroyed, so no callback touches released views.
     */
    private void getConchList() {
        // Without a logged-in user the uid parameter is null. The cache key includes the user's uid,
        // so each user reads only their own cached copy.
        OkGo.<BaseResponse<List<BlogEntity>>>get("https://api.news.example/V15/Blog/getBlogTree")
                .headers("ytsk-authorize", UserUtils.getAuth_Token())
                .headers("ytsk-refresh", UserUtils.getRefresh_Token())
                .params("uid", UserUtils.getUser() == null ? null : UserUtils.getUser().getUid())
                .cacheKey("conchlist" + (UserUtils.getUser() == null ? "" : UserUtils.getUser().getUid()))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<BaseResponse<List<BlogEntity>>>() {
                })
                .adapt(new ObservableResponse<BaseResponse<List<BlogEntity>>>())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BaseResponse<List<BlogEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown when the subscription starts. It is dismissed in onNext and in
                        // onError.
                        showProgressHUD("加载中...");
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<BlogEntity>>> response) {
                        dismissProgressHUD();
                        // Only status 1 builds the tabs. Any other status shows the server's info
                        // text instead.
                        if (response.body().status == 1) {
                            if (!loaded) {
                                loaded = true;
                                blogChannels = response.body().data;
                                // One fragment is added per channel, in the same order as
                                // blogChannels, so the pager page and the tab title at a given
                                // position always match.
                                for (BlogEntity conch : blogChannels) {
                                    fragmentList.add(ConchLeaderFragment.newInstance(conch));
                                }
                                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
                                conchleaderViewpager.setAdapter(viewPagerAdapter);
                                // The tab strip takes its titles and page count from the pager's
                                // adapter, so it is attached only after the adapter has been set.
                                conchleaderTablayout.setViewPager(conchleaderViewpager);
                            }
                        } else {
                            ToastUtils.showLong(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressHUD();
                        ToastUtils.showLong(getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns pages straight from the shared fragment list and reads titles by position from
     * blogChannels, which is already set when this adapter is built.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> mFragments;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
            this.fm = fm;
        }

        private FragmentManager fm;

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.mFragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.mFragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            this.mFragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return blogChannels.get(position).getTypename();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild
            // all pages instead of reusing the existing ones.
            return POSITION_NONE;//强制更新
        }
    }

}
