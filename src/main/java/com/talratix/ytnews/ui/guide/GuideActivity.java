/*
 * Shows the first-launch guide as an image banner, choosing the image set by screen aspect ratio.
 * A tap on the last image marks the first launch as done and leaves. When the app config asks for
 * video after the splash, initData requests a video news list, keeps only items with a playable
 * first video, passes them through NewsRandomUtil and appends them. enterMain later hands whatever
 * that list holds to the video player. When opened from settings, the guide only closes on that
 * last tap.
 */
package com.talratix.ytnews.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.dou.NewsRandomUtil;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GuideActivity extends AppActivity {

    Banner mGuideBanner;

    /**
     * Two parallel sets of four guide images; the second set is chosen for taller screens.
     */
    final int[] image_ids = {R.mipmap.guide00, R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};
    final int[] image_ids2 = {R.mipmap.guide00_2, R.mipmap.guide01_2, R.mipmap.guide02_2, R.mipmap.guide03_2};
    /**
     * Read from the "from_setting" extra; when true, enterMain only finishes without opening
     * another screen.
     */
    boolean fromSetting = false;

    public static void start(Context context, boolean fromSetting) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("from_setting", fromSetting);

        // A context that is not an activity needs the new-task flag to start an activity.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_guide;
    }

    @Override
    protected void initView() {
        fromSetting = getIntent().getBooleanExtra("from_setting", false);
        mGuideBanner = findViewById(R.id.guide_banner);
        // Height over width: 2340/1080 is about 2.17 and picks image_ids2, while 1920/1080 is
        // about 1.78 and picks image_ids.
        float scale = (float) ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth();

        int[] imgIds;

        if (scale > 1.9f) {
            imgIds = image_ids2;
        } else {
            imgIds = image_ids;
        }

        for (int resId : imgIds) {
            resIds.add(resId);
        }

        // Each banner item is a drawable resource id, set directly on the holder's image view.
        mGuideBanner.setAdapter(new BannerImageAdapter<Integer>(resIds) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        });

        mGuideBanner.setIndicator(new CircleAndLineIndicator(this));

        mGuideBanner.setOnBannerListener(new OnBannerListener<Integer>() {
            @Override
            public void OnBannerClick(Integer data, int position) {
                // Only a tap on the last image ends the guide; taps on earlier pages do nothing.
                if (position == resIds.size() - 1) {
                    // Writes false to "isfirstlaunch" in the private "first" preferences before
                    // leaving.
                    getSharedPreferences("first", MODE_PRIVATE).edit().putBoolean("isfirstlaunch", false).apply();
                    enterMain();
                }
            }
        });
    }

    /**
     * Filled in initView from the chosen image array and read by the click listener to find the
     * last position.
     */
    List<Integer> resIds = new ArrayList<>();

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void initData() {
        // Videos are preloaded only when the player is opened after the guide.
        if(AppConfigUtil.getInstance().isVideoAfterSplash()){
            loadDouVideoNews();
        }
    }

    private void enterMain() {
        if (!fromSetting) {
            // douVideoList is filled asynchronously by loadDouVideoNews, so it holds only what had
            // arrived before the tap; the guide id passed here is the same one used in that
            // request.
            if(AppConfigUtil.getInstance().isVideoAfterSplash()){
                //直接播放第一个
                TikTokJYActivity.start(this,100005204L,douVideoList,0,true);
            }else{
                HomeActivity.start(this);
            }
        }
        // finish runs in every branch, so the guide leaves whether or not another screen was
        // started.
        finish();
    }

    ArrayList<NewsListItemJson> douVideoList;
    private void loadDouVideoNews(){
        // The list is created before the request is sent, so enterMain gets a non-null list even
        // when the response has not arrived or fails.
        douVideoList = new ArrayList<>();
        EasyHttp.post((AppActivity) getContext())
                .api(new NewsGuideLoadMoreApi().setGuideId(100005204L)
                        .setPageSize(20))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>((AppActivity) getActivity()) {
                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> data) {
                        // Only a non-empty news list is used; otherwise douVideoList stays empty.
                        if (data.getResult().getData() != null
                                && data.getResult().getData().getNewsList() != null
                                && data.getResult().getData().getNewsList().size() > 0) {
                           List<NewsListItemJson> videoList = checkNewsVideo(data.getResult().getData().getNewsList());
                            if(!videoList.isEmpty()){
                                // The filtered list goes through NewsRandomUtil.randomNewsList
                                // before it is appended.
                                ArrayList<NewsListItemJson> _videoList = NewsRandomUtil.randomNewsList(videoList);
                                douVideoList.addAll(_videoList);
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Keeps, in input order, the items whose first video has a non-empty URL. An item that throws
     * while being checked is logged and dropped, so the rest of the list is still checked.
     */
    private List<NewsListItemJson> checkNewsVideo(List<NewsListItemJson> list){
        List<NewsListItemJson> videoList = new ArrayList<>();
        for(NewsListItemJson newsItem : list){
            try {
                if(newsItem.getVideos() != null
                        && newsItem.getVideos().size() > 0
                        && !TextUtils.isEmpty(newsItem.getVideos().get(0).getUrl())){
                    videoList.add(newsItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoList;
    }
}
