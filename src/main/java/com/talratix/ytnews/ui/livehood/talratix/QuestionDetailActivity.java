/*
 * Shows one question's detail page in an embedded browser and lets the user share it. start packs
 * id, code and title into the Intent, and initView reads them back. initView builds a URL whose
 * res parameter is a Gson JSON object of id and code, and loads it into a BrowserFragment in the
 * container. Two URLs come from the same map: the share URL is taken before the login token is
 * added, while the URL loaded in-app carries apptoken when the user is logged in. The share button
 * wraps the share URL, title and thumbnail into a UMWeb and opens a ShareDialog that toasts the
 * outcome.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.gson.Gson;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class QuestionDetailActivity extends AppActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android refuses
     * startActivity from such a context without a new task.
     */
    public static void start(Context context, int id, String code, String title) {
        final Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    private ImageView mNavBack;
    private ImageView mNavShare;
    private TextView mNavTitle;

    /**
     * Missing extras leave mId at 0 and mCode or mTitle at null; a null code still goes into the
     * map as a value.
     */
    private int mId;
    private String mCode;
    private String mTitle;

    /**
     * mUrl is what the browser loads, possibly with the token; mShareUrl is what other apps
     * receive.
     */
    private String mUrl;
    private String mShareUrl;
    /**
     * Share thumbnail; when empty, showShare falls back to the launcher icon resource.
     */
    private String mPicUrl = "https://ms.app.news.example/public/h5/minshengshare.jpeg";

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_question_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mCode = intent.getStringExtra("code");
        mTitle = intent.getStringExtra("title");
        mNavTitle = findViewById(R.id.nav_title);
        mNavBack = findViewById(R.id.nav_back);
        mNavShare = findViewById(R.id.nav_share);

        // The bar shows fixed text, so mTitle is used only for sharing.
        mNavTitle.setText("问题详情");

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("id", String.valueOf(mId));
        dataMap.put("code", mCode);
        String baseUrl = "https://ms.app.news.example/msh5/pages/question/h5QueDetail/h5QueDetail?res=";
        // The share URL is built before apptoken goes into the map, so a shared link never holds
        // the user's token; for id 5 it becomes baseUrl followed by JSON with "id":"5" and the
        // code, in HashMap key order.
        mShareUrl = baseUrl + new Gson().toJson(dataMap);
        if (JDUCUserUtil.getInstance().isLogin()) {
            dataMap.put("apptoken", JDUCUserUtil.getInstance().getJYApiToken());
        }
        // The same map is serialized again, now with apptoken when logged in.
        mUrl = baseUrl + new Gson().toJson(dataMap);

        FragmentUtils.replace(
                getSupportFragmentManager(),
                BrowserFragment.newInstance(mUrl),
                R.id.question_detail_container);

        // The base class routes clicks on these views to onClick.
        setOnClickListener(mNavBack, mNavShare);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == mNavBack) {
            onBackPressed();
        } else if (view == mNavShare) {
            showShare();
        }
    }


    private void showShare() {
        // Without a title, sharing stops with a toast and no dialog opens.
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mTitle)) {
            toast("参数错误");
            return;
        }
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(mTitle);//标题
        UMImage image = TextUtils.isEmpty(mPicUrl) ? new UMImage(this, R.mipmap.launcher_ic)
                : new UMImage(this,  mPicUrl);
        web.setThumb(image);  //缩略图
        web.setDescription(TextUtils.isEmpty(mTitle) ? getString(R.string.app_name) : mTitle);//描述

        new ShareDialog.Builder(this)
                .setShareLink(web)
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        toast(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }
}
