/*
 * Part of the stand-in for the UnionPay payment SDK: its payment screen, with no screen of its own.
 * It pays nothing and finishes at once with pay_result "cancel", as the plug-in answers its caller
 * when the user cancels.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
