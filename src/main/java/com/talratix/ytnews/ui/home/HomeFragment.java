/*
 * Provides the home screen: a two-page pager of news and services kept in step with a segment tab
 * bar, plus a search button and a menu button that opens MenuPopup. On data load it fetches the
 * top-menu configuration, turns each group entry into a menu item and caches each item's icon in a
 * local file. It stores the whole list in AppConfigUtil only once every item has a local icon
 * path, and MenuPopup reads that stored list. Each resume refreshes the weather shown in the app
 * bar. Tab taps move the pager, and page changes move the tab and recolour the app bar.
 */
package com.talratix.ytnews.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.HomeTopMenuConfigApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeTopMenuConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeTopMenuGroupValue;
import com.talratix.ytnews.http.weatherhttp.api.WeatherInfoApi;
import com.talratix.ytnews.http.weatherhttp.model.WeatherHttpData;
import com.talratix.ytnews.http.weatherhttp.model.WeatherInfo;
import com.talratix.ytnews.ui.news.NewsFragment;
import com.talratix.ytnews.ui.search.SearchActivity;
import com.talratix.ytnews.ui.service.ServiceHomeFragment;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.widget.tab.SegmentTabLayout;
import com.talratix.ytnews.widget.tab.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends AppFragment<HomeActivity> implements ViewPager.OnPageChangeListener {

    private SegmentTabLayout mSegmentTabLayout;

    private ViewPager mViewPager;

    private ImageView mSearchBtn;

    private ImageView mMenuBtn;

    private TextView mWeatherTemperatureView;

    private TextView mWeatherValueView;

    private ImageView mWeatherIcon;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private RelativeLayout mAppBarLayout;

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_home;
    }

    @Override
    protected void initView() {
        mAppBarLayout = findViewById(R.id.home_appbar_layout);
        mSegmentTabLayout = findViewById(R.id.home_tablayout);
        mViewPager = findViewById(R.id.home_viewpager);
        mSearchBtn = findViewById(R.id.home_search);
        mMenuBtn = findViewById(R.id.home_menu);
        mWeatherTemperatureView = findViewById(R.id.weather_temperature);
        mWeatherValueView = findViewById(R.id.weather_value);
        mWeatherIcon = findViewById(R.id.weather_icon);

        // Page order sets tab order: page 0 is news and page 1 is services, matching the tab
        // titles below.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(NewsFragment.newInstance());
        mPagerAdapter.addFragment(ServiceHomeFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive when switching between
        // them.
        mViewPager.setOffscreenPageLimit(2);

        mSegmentTabLayout.setTabData(new String[]{"新闻", "服务"});
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public boolean onTabSelectBefore(int position) {
                return false;
            }

            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; the other direction is handled in onPageSelected.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity());
            }
        });

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is attached to the menu button and builds its rows from the
                // configuration last stored by dealHomeTopMenuConfigs.
                new XPopup.Builder(getAttachActivity())
                        .atView(mMenuBtn)
                        .isViewMode(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(new MenuPopup(getAttachActivity()))
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        loadHomeTopMenuConfig();
    }

    private void loadHomeTopMenuConfig() {
        EasyHttp.get(this)
                .api(new HomeTopMenuConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
                    @Override
                    public void onSucceed(JDAPI2HttpData<AppTheme> data) {
                        // Each level is null-checked; a missing or empty list leaves the stored
                        // configuration untouched, whereas a list with no valid entries clears it.
                        if (data != null && data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                            dealHomeTopMenuConfigs(data.getData().getData());
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                });
    }

    /**
     * Each entry's value is a JSON string parsed with Gson, and any exception, such as a missing
     * nested field, skips only that entry. Items lacking either an icon URL or a title are
     * dropped. If none survive, the stored configuration is cleared. Otherwise each icon is taken
     * from disk or downloaded, and the list is saved once checkHomeTopMenuConfigs finds a local
     * path on every item.
     */
    private void dealHomeTopMenuConfigs(List<GroupData> homeTopMenus) {
        ArrayList<HomeTopMenuConfigItem> homeTopMenuConfigs = new ArrayList<>();
        for (GroupData groupData : homeTopMenus) {
            try {
                HomeTopMenuGroupValue homeTopMenuGroupValue = new Gson().fromJson(groupData.getValue(), HomeTopMenuGroupValue.class);
                HomeTopMenuConfigItem item = new HomeTopMenuConfigItem();
                item.setId(String.valueOf(groupData.getId()));
                item.setTitle(homeTopMenuGroupValue.getTitle().getValue());
                item.setSort(groupData.getSort());
                item.setSchemeType(homeTopMenuGroupValue.getSchemeType().getValue());
                item.setInappConfig(homeTopMenuGroupValue.getInappConfig().getValue());
                item.setWxappConfig(homeTopMenuGroupValue.getWxappConfig().getValue());
                item.setLinkConfig(homeTopMenuGroupValue.getLinkConfig().getValue());
                item.setNeedLogin(homeTopMenuGroupValue.getNeedLogin().getValue());
                // Only the first icon URL is used; a missing or empty icon list gives an empty
                // URL, which drops the item below.
                if (homeTopMenuGroupValue.getIcon().getValue() != null && !homeTopMenuGroupValue.getIcon().getValue().isEmpty()) {
                    item.setIconUrl(homeTopMenuGroupValue.getIcon().getValue().get(0));
                } else {
                    item.setIconUrl("");
                }

                if (!TextUtils.isEmpty(item.getIconUrl()) && !TextUtils.isEmpty(item.getTitle())) {
                    homeTopMenuConfigs.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!homeTopMenuConfigs.isEmpty()){
            for(HomeTopMenuConfigItem item:homeTopMenuConfigs){
                // The cache file name is an MD5 of the full URL plus the last path segment, so
                // different URLs never share one file.
                String iconName = EncryptUtils.encryptMD5ToString(item.getIconUrl()) + "_" + item.getIconUrl().split("/")[item.getIconUrl().split("/").length -1];
                // Icons are kept in a homemenu folder under the app config path, so an icon saved
                // once is reused on later loads.
                File _iconFile = new File(AppApplication.getConfigPath()+"/homemenu/"+iconName);
                // Only an existing non-empty file counts as cached; a zero-length file is
                // downloaded again.
                if(_iconFile.exists() && _iconFile.length()>0){
                    item.setIconLocalPath(_iconFile.getAbsolutePath());
                    // 检查所有的 homeTopMenuConfigs，保存所有的 icon 信息
                    if(checkHomeTopMenuConfigs(homeTopMenuConfigs)){
                        AppConfigUtil.getInstance().setHomeTopMenuConfigs(homeTopMenuConfigs);
                    }
                }else{
                    // Glide delivers the bitmap later on the main thread, so downloads can finish
                    // after the loop has ended, and each one rechecks the shared list.
                    final File iconFile = _iconFile;
                    Glide.with(getContext())
                            .asBitmap()
                            .load(item.getIconUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The local path is set only if the PNG was written; if saving
                                    // fails, that item keeps an empty path and this load never
                                    // saves the list.
                                    if(ImageUtils.save(resource,iconFile, Bitmap.CompressFormat.PNG)){
                                        item.setIconLocalPath(iconFile.getAbsolutePath());
                                    }
                                    // 检查所有的 homeTopMenuConfigs，保存所有的 icon 信息
                                    if(checkHomeTopMenuConfigs(homeTopMenuConfigs)){
                                        AppConfigUtil.getInstance().setHomeTopMenuConfigs(homeTopMenuConfigs);
                                    }
                                }
                            });
                }

            }
        }else{
            AppConfigUtil.getInstance().clearHomeTopMenuConfigs();
        }

    }

    /**
     * Returns true only when every item has a non-empty local icon path; for an empty list it
     * would also return true.
     */
    private boolean checkHomeTopMenuConfigs(ArrayList<HomeTopMenuConfigItem> homeTopMenuConfigs){
        for(HomeTopMenuConfigItem item : homeTopMenuConfigs){
            if(TextUtils.isEmpty(item.getIconLocalPath())){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume rather than once, so the weather is refreshed each time the
        // screen comes back.
        requestWeather();
    }

    private void requestWeather() {
        EasyHttp.get(this)
                .api(new WeatherInfoApi())
                .request(new HttpCallback<WeatherHttpData<List<WeatherInfo>>>(this) {
                    @Override
                    public void onSucceed(WeatherHttpData<List<WeatherInfo>> data) {
                        if (data != null && data.getResults() != null && !data.getResults().isEmpty()) {
                            // Only the first result is shown.
                            final WeatherInfo weatherInfo = data.getResults().get(0);
                            mWeatherTemperatureView.setText(weatherInfo.getNow().getTemperature() + "℃");
                            mWeatherValueView.setText(weatherInfo.getNow().getText());
                            // The icon is looked up by name, "weather_code" plus the condition
                            // code, among mipmaps; getIdentifier returns 0 when no such resource
                            // exists.
                            mWeatherIcon.setImageResource(getResources().getIdentifier("weather_code" + weatherInfo.getNow().getCode(),
                                    "mipmap",
                                    getAttachActivity().getPackageName()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }

                });
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step with swipes.
        mSegmentTabLayout.setCurrentTab(position);
        // Page 0 uses the primary theme colour and page 1 the light variant; any other position
        // leaves the colour as it was.
        if (position == 0) {
            mAppBarLayout.setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
        } else if (position == 1) {
            mAppBarLayout.setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimaryLight));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
