/*
 * Frames a MyCommentListFragment with a titled navigation bar whose back button returns to the
 * previous screen. The fragment supplies all of the list content.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.usercenter.fragment.MyCommentListFragment;

public class MyCommentActivity extends AppActivity {

    private TextView mTitleView;
    private ImageView mBackView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for
     * starting an activity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_mycomment;
    }

    @Override
    protected void initView() {
        mTitleView = (TextView)findViewById(R.id.nav_title);
        mBackView = (ImageView)findViewById(R.id.nav_back);

        mTitleView.setText("我的评论");

        // Replace leaves a single list fragment in the container.
        FragmentUtils.replace(getSupportFragmentManager(), MyCommentListFragment.newInstance(), R.id.my_comment_fragment_container);
        setOnClickListener(mBackView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        }
    }
}
