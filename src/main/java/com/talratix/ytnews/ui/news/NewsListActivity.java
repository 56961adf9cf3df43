/*
 * Opens a channel screen from intent extras and chooses which fragment, if any, fills the single
 * container. start packs the channel type, name, JSON URL and link into the intent, and initView
 * reads them back under the same keys. It then routes on the type. A "page" channel gets a
 * fragment chosen by its name. An "outer" channel with a link gets a browser page or a fragment
 * looked up by scheme. "app" and "inner" channels get nothing, and any other case gets an empty
 * fragment. initData does nothing.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.util.FragmentRouteMapUtil;

/**
 *
 *  频道列表
 */
public final class NewsListActivity extends AppActivity {
    private String channelName;
    private String channelBodyJsonUrl;
    private String channelType;
    private String channelLink;

    public static void start(Context context,String channel_type,String channel_name,String channel_json_url,String channel_link) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("channel_name",channel_name);
        intent.putExtra("channel_type",channel_type);

        // An empty JSON URL or link is not put into the intent, so initView reads null for it
        // rather than an empty string.
        if(!TextUtils.isEmpty(channel_json_url)){
            intent.putExtra("channel_detail_json",channel_json_url);
        }
        if(!TextUtils.isEmpty(channel_link)){
            intent.putExtra("channel_link",channel_link);
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK or the platform throws.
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
        channelName = getIntent().getStringExtra("channel_name");
        channelBodyJsonUrl = getIntent().getStringExtra("channel_detail_json");
        channelType = getIntent().getStringExtra("channel_type");
        channelLink = getIntent().getStringExtra("channel_link");
        TextView tvTitle = findViewById(R.id.nav_title);
        tvTitle.setText(channelName);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListActivity.this.onBackPressed();
            }
        });
        // The more button is hidden here, so this screen offers no share action.
        View viewMore = findViewById(R.id.nav_more);
        viewMore.setVisibility(View.GONE);
        if(channelType.equals("page")){
            // Within "page" channels, three names get their own fragment variants, two of which
            // also take a fixed source tag. Every other name falls back to NewsItemFragment.
            if (channelName.equals("e家号")) {
                FragmentUtils.replace(getSupportFragmentManager(), EJiahaoNewsItemFragment.newInstance(channelName, channelBodyJsonUrl,"ejiahao"), R.id.newslist_fragment_container);
            }else if(channelName.equals("关注")){
                FragmentUtils.replace(getSupportFragmentManager(), NewsGuanzhuFragment.newInstance(channelName, channelBodyJsonUrl,"yanhaixinwen"), R.id.newslist_fragment_container);
            }else if(channelName.equals("测试")||channelName.equals("头条")){
                FragmentUtils.replace(getSupportFragmentManager(), HomeNewsItemFragment.newInstance(channelName, channelBodyJsonUrl), R.id.newslist_fragment_container);
            }else {
                FragmentUtils.replace(getSupportFragmentManager(), NewsItemFragment.newInstance(channelName, channelBodyJsonUrl), R.id.newslist_fragment_container);
            }
        }else if(channelType.equals("app")||channelType.equals("inner")){
            // no fragment is shown for app and inner channels
        }else if(channelType.equals("outer") && !TextUtils.isEmpty(channelLink)){
            // Only http and https links go to the in-app browser. Any other scheme besides ytrm
            // leaves the container empty.
            if(channelLink.startsWith("http://")||channelLink.startsWith("https://")){
                FragmentUtils.replace(getSupportFragmentManager(), BrowserFragment.newInstance(channelLink), R.id.newslist_fragment_container);
            }else if(channelLink.startsWith("ytrm://")){
                AppFragment appFragment =  FragmentRouteMapUtil.getFragmentByScheme(channelLink);
                // A ytrm link with no matching route yields null, and the container is then left
                // empty rather than showing EmptyFragment.
                if(appFragment!=null) {
                    FragmentUtils.replace(getSupportFragmentManager(), appFragment, R.id.newslist_fragment_container);
                }
            }
        }else {
            // Reached for unknown types and also for an "outer" channel with an empty link, since
            // that branch requires a non-empty link.
            FragmentUtils.replace(getSupportFragmentManager(), EmptyFragment.newInstance(), R.id.newslist_fragment_container);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
