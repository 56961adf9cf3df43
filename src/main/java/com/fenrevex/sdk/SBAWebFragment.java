/*
 * Hosts a WebView that loads the URL stored in the fragment's arguments and steps back through the
 * page's history. Before a link loads, the delegate may take it over. newInstance puts the URL and
 * package name into the arguments, and onCreateView builds the WebView and starts the load.
 * setDelegate may be called before or after the view exists, because the client reads the field at
 * each navigation. After release, the back methods leave the page alone.
 */
package com.fenrevex.sdk;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the bank's web page of FenrevexSDK. The delegate may take over a link before the page
 * loads it.
 */
public class SBAWebFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_PACKAGE_NAME = "packageName";

    public interface WebFragmentDelegate {
        boolean shouldInterceptWebViewRequest(WebView view, String requestUrl);
    }

    private WebFragmentDelegate delegate;
    private WebView webView;

    public static SBAWebFragment newInstance(String url, String packageName) {
        SBAWebFragment fragment = new SBAWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PACKAGE_NAME, packageName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDelegate(WebFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result means the delegate has consumed the link and the WebView does not
                // load it; with no delegate set, every link loads in the page.
                return delegate != null && delegate.shouldInterceptWebViewRequest(view, url);
            }
        });
        // getArguments is null for an instance not made by newInstance, and this line then throws.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    /**
     * Steps the page back in its history, if it has one.
     */
    public void goBackPage() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Back steps the page back; on the first page it closes the screen.
     */
    public void onBackPressed() {
        // android.app.Fragment has no back callback of its own, so the hosting activity has to
        // forward its back press here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field after destroy keeps both back methods away from a destroyed
            // WebView, and a second release call does nothing.
            webView = null;
        }
    }
}
