/*
 * Opens a screen showing the comments for one news item. start packs the item, its id and its JSON
 * url into the Intent. initView reads the item back, titles the bar "评论" and places a
 * NewsJDCommentListFragment built from it (type 0, IP address shown) into the container. Tapping
 * the back view runs the normal back handling.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public class NewsCommentActivity extends AppActivity {

    TextView mTitleView;
    ImageView mBackView;

    NewsListItemJson mNewsItemJson;

    public static void start(Context context, NewsListItemJson itemBean) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("news_list_item_json",itemBean);
        intent.putExtra("news_id",itemBean.getNewsId());
        intent.putExtra("news_json_url",itemBean.getJsonUrl());

        // Android throws when an Activity is launched from a non-Activity context without a new
        // task, so application or service contexts need the flag below.
        if (!(context instanceof Activity)) {
            // 如果当前的 Context 不是 Activity 对象，请添加新任务栈的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newscomment;
    }

    @Override
    protected void initView() {
        // The cast relies on start having stored a NewsListItemJson under this same key.
        mNewsItemJson = (NewsListItemJson) getIntent().getSerializableExtra("news_list_item_json");
        mTitleView = findViewById(R.id.nav_title);
        mTitleView.setText("评论");
        mBackView = findViewById(R.id.nav_back);
        FragmentUtils.replace(
                getSupportFragmentManager(),
                NewsJDCommentListFragment.newInstance(mNewsItemJson,0,true),
                R.id.news_comment_fragment_container);

        // Routes taps on the back view to onClick below, which reacts only to that view.
        setOnClickListener(mBackView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view==mBackView){
            onBackPressed();
        }
    }
}
