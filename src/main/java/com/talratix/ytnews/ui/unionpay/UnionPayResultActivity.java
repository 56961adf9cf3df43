/*
 * Hosts a UnionPay payment. It is launched with a transaction number and an optional callback URL,
 * starts the UnionPay SDK payment on first creation, and shows the outcome delivered to
 * onActivityResult. The mRecreated flag, taken from onCreate's saved state, keeps a recreated
 * screen from starting the payment again. The back controls open the callback URL in the in-app
 * browser when one is present, then finish.
 */
package com.talratix.ytnews.ui.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.util.UnionPayUtils;

public class UnionPayResultActivity extends AppActivity {

    private RelativeLayout mNavLayout;
    private ImageView mNavBack;
    private TextView mNavTitle;
    private ImageView mNavMore;
    private ImageView mPayresultImage;
    private TextView mPayresultResult;
    private RoundTextView mAlipayresultBack;

    private static final String INTENT_KEY_TN = "tn";
    private static final String INTENT_KEY_CALLBACK_URL = "callback_url";

    private String mTn;
    private String mCallbackUrl;
    /**
     * True when the activity is rebuilt from saved state, for example after rotation; false on a
     * fresh launch.
     */
    private boolean mRecreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the flag is already valid if the base class's onCreate
        // runs initData.
        mRecreated = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String tn, String callbackUrl) {
        Intent intent = new Intent(context, UnionPayResultActivity.class);
        intent.putExtra(INTENT_KEY_TN, tn);
        if (!TextUtils.isEmpty(callbackUrl)) {
            intent.putExtra(INTENT_KEY_CALLBACK_URL, callbackUrl);
        }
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

        //调用银联sdk
        if (!mRecreated) {
            // Only a fresh launch starts the payment; on recreation savedInstanceState is
            // non-null, so a rotation does not start a second payment for the same transaction
            // number.
            UnionPayUtils.payUPPay(UnionPayResultActivity.this, mTn);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAlipayresultBack || v == mNavBack) {
            if (!TextUtils.isEmpty(mCallbackUrl)) {
                X5BrowserActivity.start(UnionPayResultActivity.this, mCallbackUrl);
            }
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_unionpay_result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // pay_result: "success" / "fail" / "cancel"
        if (intentData == null) {
            // With no result data, the result text and the back button are left as they are.
            return;
        }

        String payResult = intentData.getExtras().getString("pay_result");
        // Matching ignores case, so "SUCCESS" also counts as success; a value other than the three
        // known ones leaves the result text unchanged.
        if (payResult.equalsIgnoreCase("success")) {
            mPayresultResult.setText("支付成功");

        } else if (payResult.equalsIgnoreCase("fail")) {
            mPayresultResult.setText("支付失败");

        } else if (payResult.equalsIgnoreCase("cancel")) {
            mPayresultResult.setText("支付取消");

        }
        // The back button is shown for every non-null result, unrecognised values included.
        mAlipayresultBack.setVisibility(View.VISIBLE);
    }
}
