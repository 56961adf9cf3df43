package com.talratix.ytnews.view;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.ui.main.MainActivity;

/**
 * Shows a web page (extras url and title). Opened from the launch ad (extra adv), going back leads
 * on to the main screen, as the launcher has finished.
 */
public class WebViewActivity extends BaseActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webview = findViewById(R.id.webview);
        initToolBar(findViewById(R.id.toolbar), true, "");
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        if (getIntent().getBooleanExtra("adv", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
