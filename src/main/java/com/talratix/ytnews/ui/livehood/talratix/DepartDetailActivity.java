/*
 * Shows the messages for one department. start() packs the department id and display name into the
 * intent, and initView() reads them back, puts the name in the nav bar title and places a
 * QuestionsFragment built from the id into depart_container. The nav bar back button goes through
 * onClick to onBackPressed().
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;

public class DepartDetailActivity extends AppActivity {

    private TextView mNavTitle;
    private ImageView mNavBack;
    private String mDepartName;
    private int mDid;


    public static void start(Context context,int did,String name) {
        Intent intent = new Intent(context, DepartDetailActivity.class);
        intent.putExtra("did", did);
        intent.putExtra("name", name);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        mDepartName = getIntent().getStringExtra("name");
        // If the "did" extra is missing, getIntExtra returns the default of 0.
        mDid = getIntent().getIntExtra("did", 0);
        mNavTitle = findViewById(R.id.nav_title);
        mNavBack = findViewById(R.id.nav_back);
        mNavTitle.setText(mDepartName);

        setOnClickListener(mNavBack);

        FragmentUtils.replace(getSupportFragmentManager(), QuestionsFragment.newInstance(mDid), R.id.depart_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_depart_detail;
    }

    @Override
    public void onClick(View view) {
        if(view == mNavBack) {
            onBackPressed();
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
