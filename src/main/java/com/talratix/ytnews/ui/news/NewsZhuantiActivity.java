/*
 * Shows a topic page for one news item and reports reads and shares of it. start copies the item's
 * id, title, JSON URL and share image into extras and also passes the whole item as a
 * Serializable. initView reads these back into fields, wires the back and share buttons, and loads
 * NewsZhuantiFragment with the title and JSON URL. initData and the share success callback use
 * those fields to report the event three ways: a statistics request, UMengUtils, and an
 * STConstants event. showShare builds a share link from the Base64 of the JSON URL and opens
 * ShareDialog.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.Base64;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.util.UMengUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 专题
 */
public final class NewsZhuantiActivity extends AppActivity {
    private String channelName;
    private String channelBodyJsonUrl;
    private String shareImage;
    /**
     * Kept so initData and the share callback can read the title and pass the whole item to
     * UMengUtils.
     */
    private NewsListItemJson mNewsItemJson;
    private  String mNewsId;
    /**
     * newsItemJson must not be null, since its getters are called before any check.
     */
    public static void start(Context context, NewsListItemJson newsItemJson) {
        String newsId = newsItemJson.getNewsId();
        String channelName = newsItemJson.getTitle();
        String channel_json_url = newsItemJson.getJsonUrl();
        String shareImage = newsItemJson.getShareImage();
        Intent intent = new Intent(context, NewsZhuantiActivity.class);
        intent.putExtra("news_list_item_json",newsItemJson);
        intent.putExtra("news_id",newsId);
        intent.putExtra("channel_name",channelName);
        intent.putExtra("channel_detail_json",channel_json_url);
        intent.putExtra("share_image",shareImage);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newsitem;
    }

    @Override
    protected void initView() {
        // This is the object passed in start. Later code calls getTitle on it without a null
        // check.
        mNewsItemJson = (NewsListItemJson) getIntent().getSerializableExtra("news_list_item_json");
        channelName = getIntent().getStringExtra("channel_name");
        channelBodyJsonUrl = getIntent().getStringExtra("channel_detail_json");
        shareImage = getIntent().getStringExtra("share_image");
        mNewsId = getIntent().getStringExtra("news_id");

        TextView tvTitle = findViewById(R.id.nav_title);
        tvTitle.setText(channelName);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsZhuantiActivity.this.onBackPressed();
            }
        });
        ImageView viewMore = findViewById(R.id.nav_more);
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        FragmentUtils.replace(getSupportFragmentManager(), NewsZhuantiFragment.newInstance(channelName, channelBodyJsonUrl), R.id.newslist_fragment_container);
    }

    @Override
    protected void initData() {

        // Uses mNewsId and mNewsItemJson, so it depends on initView having already filled them.
        setStatistics("newsDetailRead");
        UMengUtils.sendNewsOptions(getContext(),mNewsItemJson,"read",null,null);
        // A failure while building or submitting the event is caught and printed, so read tracking
        // cannot stop the screen from loading.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newsId",mNewsId);
            jsonObject.put("newsTitle",mNewsItemJson.getTitle());
            // Event code 11 with its label is the read event. The share callback below submits
            // code 10 in the same shape.
            STConstants.getInstance().submitEvent(11,"新闻阅读",getLocalClassName(),jsonObject,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showShare() {
        // The JSON URL's bytes, in the platform default charset, are Base64-encoded and sent as
        // the jsonurl query value, so the shared page can recover which topic to show.
        String newsId = Base64.encode(channelBodyJsonUrl.getBytes());
        String shareUrl = "https://h5.app.example/yanhai/index.html#/specialNews/share?jsonurl=" + newsId;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(channelName);//标题
        // The launcher icon is the default thumbnail. It is replaced by the share image URL only
        // when that URL is non-empty.
        UMImage image = new UMImage(this, R.mipmap.launcher_ic);//资源文件
        if (!TextUtils.isEmpty(shareImage)) {
            image = new UMImage(this, shareImage);
        }
        web.setThumb(image);  //缩略图
        web.setDescription(getString(R.string.app_name));//描述
        new ShareDialog.Builder(this)
                .setShareLink(web)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        // The bundle gives the share task the news id and the action "share". The
                        // task is triggered only after the platform reports success.
                        Bundle bundle = new Bundle();
                        bundle.putString("newsid", mNewsId);
                        bundle.putString("action", "share");
                        JFConstants.doTask(NewsZhuantiActivity.this, "FEN_XIANG_XIN_WEN",false,true,false,bundle);
                        // Share success is reported in the same three ways as a read: the
                        // statistics request, the STConstants event and UMengUtils with the
                        // platform name.
                        setStatistics("shareArticle");
                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("newsId",mNewsId);
                            jsonObject.put("newsTitle",mNewsItemJson.getTitle());
                            STConstants.getInstance().submitEvent(10,"新闻分享",getLocalClassName(),jsonObject,null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        UMengUtils.sendNewsOptions(getContext(),mNewsItemJson,"share",platform.name(),null);
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        // The raw exception message is shown to the user as the error toast.
                        toast(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }


    /**
     * Sends the news id and event id to the statistics API. onFail, onStart and onEnd are
     * overridden with empty bodies and no super call, so the base callback's handling of those
     * events never runs.
     */
    private void setStatistics(String eventid){
        EasyHttp.get(this).api(new JYStatisticsApi().setfileId(mNewsId).setEventId(eventid)).request(new HttpCallback<Void>(this) {
            @Override
            public void onSucceed(Void result) {
                // Only success defers to the base HttpCallback behaviour.
                super.onSucceed(result);
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }


    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
