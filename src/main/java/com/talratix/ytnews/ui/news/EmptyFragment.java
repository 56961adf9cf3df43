/*
 * Fragment that shows only the shared empty-state layout and does no setup or loading.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.home.HomeActivity;

public class EmptyFragment extends AppFragment<HomeActivity> {
    public static EmptyFragment newInstance(){
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_view_empty;
    }
}
