/*
 * Hosts the wenzheng list screen. start() opens it, adding FLAG_ACTIVITY_NEW_TASK for non-Activity
 * contexts, and initView() titles the nav bar, wires the back button and places
 * WenZhengListFragment in the container. initData() is empty.
 */
package com.talratix.ytnews.ui.livehood.wenzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengListFragment;

public class WenZhengListActivity extends AppActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, WenZhengListActivity.class);
        // 如果不是 Activity 就设置 FLAG
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_wenzhenglist;
    }

    private TextView navTitleView;

    @Override
    protected void initView() {
        // 导航
        navTitleView = findViewById(R.id.nav_title);
        navTitleView.setText("问政烟台");
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // replace removes whatever fragment already occupies the container, so running initView
        // again inserts a single fresh list fragment instead of stacking a second one.
        FragmentUtils.replace(getSupportFragmentManager(), WenZhengListFragment.newInstance(), R.id.wenzheng_list_fragment_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
