/*
 * Activity that only runs the base class onCreate; it sets no content view and binds nothing of
 * its own.
 */
package com.talratix.ytnews.ui.baoliao;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talratix.ytnews.base.BaseActivity;

public class BaoliaoListActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
