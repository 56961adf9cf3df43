/*
 * Shows a payment result screen whose only action is leaving it. start packs a transaction number
 * and an optional callback URL into the launching Intent, and initData reads them back. Either
 * back control then opens the callback URL in the in-app browser, when one was given, before
 * closing the screen.
 */
package com.talratix.ytnews.ui.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;

public class AliPayResultActivity extends AppActivity {
    private RelativeLayout mNavLayout;
    private ImageView mNavBack;
    private TextView mNavTitle;
    private ImageView mNavMore;
    private ImageView mPayresultImage;
    private TextView mPayresultResult;
    private RoundTextView mAlipayresultBack;


    /**
     * Extra keys shared by start and initData; changing the key on one side alone loses the value.
     */
    private static final String INTENT_KEY_TN = "tn";
    private static final String INTENT_KEY_CALLBACK_URL = "callback_url";

    private String mTn;
    private String mCallbackUrl;

    public static void start(Context context, String tn, String callbackUrl) {
        Intent intent = new Intent(context, AliPayResultActivity.class);
        intent.putExtra(INTENT_KEY_TN, tn);
        // An empty or null URL is not stored, so getStringExtra later returns null and the back
        // action skips the browser.
        if (!TextUtils.isEmpty(callbackUrl)) {
            intent.putExtra(INTENT_KEY_CALLBACK_URL, callbackUrl);
        }
        // A non-Activity context, such as an application context, has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mNavLayout = findViewById(R.id.nav_layout);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle = findViewById(R.id.nav_title);
        mNavMore = findViewById(R.id.nav_more);
        mPayresultImage = findViewById(R.id.payresult_image);
        mPayresultResult = findViewById(R.id.payresult_result);
        mAlipayresultBack = findViewById(R.id.payresult_back);

        setOnClickListener(mNavBack, mAlipayresultBack);

    }

    @Override
    protected void initData() {
        mTn = getIntent().getStringExtra(INTENT_KEY_TN);
        mCallbackUrl = getIntent().getStringExtra(INTENT_KEY_CALLBACK_URL);

    }

    @Override
    public void onClick(View v) {
        // The navigation arrow and the result back button take the same path: open the callback
        // page if one exists, then close this screen in either case.
        if (v == mAlipayresultBack || v == mNavBack) {
            if (!TextUtils.isEmpty(mCallbackUrl)) {
                X5BrowserActivity.start(AliPayResultActivity.this, mCallbackUrl);
            }
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_alipay_result;
    }
}
