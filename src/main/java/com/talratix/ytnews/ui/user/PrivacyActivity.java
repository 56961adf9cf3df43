/*
 * Shows one of two bundled HTML pages in a WebView from the Tencent WebView SDK, under a toolbar
 * whose title comes from the launching intent's title extra. The same extra also picks the page,
 * so callers choose between the two pages only through that title.
 */
package com.talratix.ytnews.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    String htmlUrl = "file:///android_asset/privacy.html";
    String htmlUrl1 = "file:///android_asset/agreement.html";

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText(getIntent().getStringExtra("title"));

        StatusBarUtil.setTransparentForImageView(this, null);


        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);

        // Only an exact match with the privacy-policy title loads the privacy page; a null or any
        // other title falls through to the agreement page.
        if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("隐私政策")) {
            webView.loadUrl(htmlUrl);
        } else {
            webView.loadUrl(htmlUrl1);
        }


    }
}
