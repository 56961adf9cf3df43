/*
 * Shows one slow-live news item: a live video player on top and a single-tab pager holding that
 * item's comment list underneath. `start` packs the item and several of its fields into intent
 * extras, and `initView` reads them back. `initView` then builds the navigation bar, pager and
 * player, and fires a view-count request, a read statistic and two event reports. The back, pause
 * and destroy hooks act on the video library's static current player only when that player is this
 * screen's `mJzvdStdLive`, so another screen's player is never touched.
 */
package com.talratix.ytnews.ui.medias.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdcommenthttp.api.JDCommentTargetInfoApi;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentHttpData;
import com.talratix.ytnews.http.jdcommenthttp.model.JDCommentTargetInfoEntity;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.news.NewsJDCommentListFragment;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdLive;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import okhttp3.Call;

import org.json.JSONObject;

public class SlowLiveActivity extends AppActivity{

    private JzvdStdLive mJzvdStdLive;
    private TextView mViewCount;
    private SlidingTabLayout mTabLayout;
    private NewsListItemJson mNewsItemJson;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private ViewPager mViewPager;
    private ImageView mNavBack;
    private TextView mNavTitle;
    private String mNewsTitle,mNewsId,mVideoUrl,mNewsJsonUrl,mGuideImage;
    private int mNewsType;

    /**
     * `newsItemJson` and its `getClobs()` are dereferenced here, so neither may be null. The extra
     * keys written here must match the ones `initView` reads.
     */
    public static void start(Context context, NewsListItemJson newsItemJson) {
        Intent intent = new Intent(context, SlowLiveActivity.class);
        intent.putExtra("news_list_item_json", newsItemJson);
        intent.putExtra("news_id", newsItemJson.getNewsId());
        intent.putExtra("video_url", newsItemJson.getClobs().getVideoOrAudio());
        intent.putExtra("newsJsonUrl", newsItemJson.getJsonUrl());
        intent.putExtra("type", newsItemJson.getNewsType());
        intent.putExtra("news_title", newsItemJson.getTitle());
        intent.putExtra("guideimage", newsItemJson.getGuideImage());
        // Android refuses to start an activity from a non-Activity context, such as an application
        // context, unless `FLAG_ACTIVITY_NEW_TASK` is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_slowlive_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The separate string extras copy fields of the serialized item. A missing `type` extra
        // reads as 10000.
        mNewsItemJson = (NewsListItemJson) getIntent().getSerializableExtra("news_list_item_json");
        mGuideImage =  getIntent().getStringExtra("guideimage");
        mNewsTitle =  getIntent().getStringExtra("news_title");
        mNewsId =  getIntent().getStringExtra("news_id");
        mVideoUrl =  getIntent().getStringExtra("video_url");
        mNewsJsonUrl =  getIntent().getStringExtra("newsJsonUrl");
        mNewsType =  getIntent().getIntExtra("type",10000);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle = findViewById(R.id.nav_title);
        mViewCount = findViewById(R.id.slowlive_viewcount);
        mJzvdStdLive = findViewById(R.id.slowlive_player);

        mTabLayout=findViewById(R.id.slowlive_tablayout);
        mViewPager = findViewById(R.id.slowlive_viewpager);
        mNavTitle.setText(mNewsTitle);

        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 初始化 ViewPager 适配器
        mPagerAdapter = new FragmentPagerAdapter<>(getSupportFragmentManager());
        // 添加评论 Fragment
        mPagerAdapter.addFragment(NewsJDCommentListFragment.newInstance(mNewsItemJson,0,false), "网友互动");
        // 绑定到 ViewPager 中
        mViewPager.setAdapter(mPagerAdapter);
        // 关联 TabLayout + ViewPager
        mTabLayout.setViewPager(mViewPager);

            // The player's own back button and battery indicator are hidden. The navigation bar's
            // back button and `onBackPressed` handle leaving the screen.
            mJzvdStdLive.backButton.setVisibility(View.GONE);

            //电量变化 不需要
            mJzvdStdLive.batteryLevel.setVisibility(View.GONE);

        // With no video URL the player is never set up and shows only the poster. Otherwise it is
        // bound to the URL with the ExoPlayer-backed media class and switched to its preparing UI.
        // Clicking its start button then begins playback through the player's normal start path.
        if (!TextUtils.isEmpty(mVideoUrl)){
            mJzvdStdLive.setUp(mVideoUrl,"", Jzvd.SCREEN_NORMAL,JZMediaExo.class);
            mJzvdStdLive.changeUiToPreparing();
            mJzvdStdLive.startButton.performClick();
        }
          // The poster loads whether or not a video URL exists, so a screen without video still
          // shows the guide image.
          if(!TextUtils.isEmpty(mGuideImage)) {
              Glide.with(this) //
                      .load(mGuideImage) //
                      .into(mJzvdStdLive.posterImageView);
          }
        // The view-count load, the read statistic and the two event reports run independently.
        // None waits for another or reads the others' results.
        loadNewsInfo();
        setStatistics(mNewsId,"newsDetailRead");
        UMengUtils.sendNewsOptions(getContext(), mNewsItemJson,"read", null, null);
        // `JSONObject.put` declares a checked `JSONException`. A failure here is only logged and
        // does not stop the screen from opening. A null title is sent as an empty string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId", mNewsId);
            jsonObject.put("newsTitle", mNewsTitle != null ? mNewsTitle : "");
            STConstants.getInstance().submitEvent(
                    11, "新闻阅读", this.getLocalClassName(), jsonObject, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `Jzvd.backPress()` returns true when the player consumed the press itself, for example by
     * leaving full screen. In that case the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (mJzvdStdLive!=null) {
            // Identity check against the library's static current player, so a press never acts on
            // a player owned by another screen.
            if (mJzvdStdLive == Jzvd.CURRENT_JZVD) {
                if (Jzvd.backPress()) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // All videos are released only while this screen's player is the current one. Otherwise a
        // player still in use elsewhere would be stopped.
        super.onDestroy();
        if (mJzvdStdLive!=null) {
            if (mJzvdStdLive == Jzvd.CURRENT_JZVD) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mJzvdStdLive!=null) {
            if (mJzvdStdLive == Jzvd.CURRENT_JZVD) {
                // Pauses playback when the activity leaves the foreground, again only if the
                // current player belongs to this screen.
                Jzvd.goOnPlayOnPause();
            }
        }

    }

    /**
     * The id is wrapped as a one-element JSON array string: an id `abc` becomes `["abc"]`. A null
     * `mNewsId` becomes `["null"]`. The same string goes to both setters.
     */
    private void loadNewsInfo() {
        String newsIds = "[\""+mNewsId+"\"]";
        EasyHttp.post(this) //
                .api(new NewsInfoApi().setMyNewsIds(newsIds).setNewsIds(newsIds)) //
                .request(new HttpCallback<JYHttpData<NewsInfoApi.Bean>>(this) {
            // The start, fail and end hooks have empty bodies and do not call super. A failed
            // request therefore leaves the view-count label as the layout set it, with no message.
            @Override
            public void onStart(Call call) {

            }
            @Override
            public void onSucceed(JYHttpData<NewsInfoApi.Bean> data) {
                super.onSucceed(data);
                // The label is only updated when result, data and both lists are all present and
                // non-empty; otherwise it keeps its layout text.
                if (data.getResult() != null && data.getResult().getData() != null) {
                    if (data.getResult().getData().getMyNews() != null && data.getResult().getData().getNewsIds() != null) {
                        if (data.getResult().getData().getMyNews().size() >0 && data.getResult().getData().getNewsIds().size() > 0) {
                            // The count is read from the first `newsIds` entry and shown in units
                            // of ten thousand with one decimal. For example, 123456 / 10000.0 =
                            // 12.3456 formats to "12.3", giving "观看量12.3万". `String.format` uses
                            // the default locale, so the decimal separator follows the device.
                            String num = String.format("%.1f",
                                    ((data.getResult().getData().getNewsIds().get(0).getViewCount())/10000.0f));
                            mViewCount.setText("观看量" + num+"万");
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * Posts the item's news id as the comment target. The success hook reads the response data
     * without storing it.
     */
    private void loadNewsCommentsInfo(NewsListItemJson newsItemJson) {
        EasyHttp.post(this) //
                .api(new JDCommentTargetInfoApi().setTargetId(newsItemJson.getNewsId())) //
                .request(new HttpCallback<JDCommentHttpData<JDCommentTargetInfoEntity>>(this) {
            @Override
            public void onStart(Call call) {

            }
            @Override
            public void onSucceed(JDCommentHttpData<JDCommentTargetInfoEntity> data) {
                super.onSucceed(data);
                data.getData();
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Reports one event for a document id over GET. The response carries no body (`Void`), and
     * failures are ignored.
     */
    private void setStatistics(String docId,String eventId) {
        EasyHttp.get(this) //
                .api(new JYStatisticsApi().setfileId(docId).setEventId(eventId)) //
                .request(new HttpCallback<Void>(this) {
            @Override
            public void onStart(Call call) {

            }
            @Override
            public void onSucceed(Void data) {
                super.onSucceed(data);
            }

            @Override
            public void onFail(Exception e) {

            }

        });
    }
}
