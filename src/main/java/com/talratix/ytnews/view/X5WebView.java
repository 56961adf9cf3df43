package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * The older article page's web view: the X5 web view, knowing the article screen it shows.
 */
public class X5WebView extends WebView {

    private NewsDetailActivity newsDetailActivity;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewsDetailActivity(NewsDetailActivity activity) {
        newsDetailActivity = activity;
    }

    /** The title of the page shown, for sharing. */
    public String getWebTitle() {
        return getTitle();
    }
}
