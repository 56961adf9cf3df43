/*
 * Asks the user to grant a service app the information it needs before opening it. start passes
 * the app as a parcelable extra, and initData reads it back. initData fills the header, a
 * developer line with the name in bold, and one list row per line of the app's authorization text.
 * Confirm stores an authorization record in the local database, opens the app through JumpUtil and
 * closes the screen. Refuse and back just close it.
 */
package com.talratix.ytnews.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.ServiceAppAuthRecordEntity;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;

import java.util.Arrays;
import java.util.List;

public class ServiceAuthorizeActivity extends AppActivity {

    private RelativeLayout mNavLayout;
    private ImageView mNavBack;
    private TextView mNavTitle;
    private ImageView mNavMore;
    private ImageView mItemServiceThemeIcon;
    private TextView mItemServiceThemeTitle;
    private TextView mItemServiceThemeDesc;
    private TextView mItemServiceDeveloper;
    private RecyclerView mAuthInfoRecycler;
    private ShapeTextView mBtnConfirm;
    private TextView mBtnRefuse;

    private AuthInfoAdapter mAuthInfoAdapter;

    /**
     * Extra key shared by start, which writes the app, and initData, which reads it back.
     */
    private static final String INTENT_KEY_SERVICE_APP = "service_app";
    private JDUCServiceApp mServiceApp;

    public static void start(Context context, JDUCServiceApp serviceApp) {
        Intent intent = new Intent(context, ServiceAuthorizeActivity.class);
        intent.putExtra(INTENT_KEY_SERVICE_APP, serviceApp);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_auth_service;
    }

    @Override
    protected void initView() {

         mNavLayout=(RelativeLayout)  findViewById(R.id.nav_layout);
         mNavBack=(ImageView)  findViewById(R.id.nav_back);
         mNavTitle=(TextView)  findViewById(R.id.nav_title);
         mNavMore=(ImageView)  findViewById(R.id.nav_more);
         mItemServiceThemeIcon=(ImageView)  findViewById(R.id.item_service_theme_icon);
         mItemServiceThemeTitle=(TextView)  findViewById(R.id.item_service_theme_title);
         mItemServiceThemeDesc=(TextView)  findViewById(R.id.item_service_theme_desc);
         mItemServiceDeveloper=(TextView)  findViewById(R.id.developer_view);
         mAuthInfoRecycler=(RecyclerView)  findViewById(R.id.auto_info_recycler);
         mBtnConfirm=(ShapeTextView)  findViewById(R.id.btn_confirm);
         mBtnRefuse=(TextView)  findViewById(R.id.btn_refuse);

        mNavTitle.setText("信息授权");
        // Created with no rows; initData fills it once the app has been read from the intent.
        mAuthInfoAdapter = new AuthInfoAdapter(null);
        mAuthInfoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAuthInfoRecycler.setAdapter(mAuthInfoAdapter);
        setOnClickListener(mNavBack, mBtnConfirm, mBtnRefuse);
    }

    @Override
    protected void initData() {
        // The app comes from the extra written by start, and its name, description, logo and
        // authorization info are all read below.
        mServiceApp = getIntent().getParcelableExtra(INTENT_KEY_SERVICE_APP);
        mItemServiceThemeTitle.setText(mServiceApp.getAppName());
        mItemServiceThemeDesc.setText(mServiceApp.getAppDesc());

        // Builds one styled string: a plain lead-in, the developer name in bold at the sp_16 size,
        // then plain trailing text. The false flag marks that size as pixels, matching
        // getDimensionPixelSize.
        SpanUtils.with(mItemServiceDeveloper)
                .append("该服务由 ")
                .append(mServiceApp.getAuthorizeLoginInfoJson().getDevelopers()).setBold().setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_16), false)
                .append(" 开发，向其提供以下权限即可继续操作")
                .create();
        GlideApp.with(mItemServiceThemeIcon)
                .load(mServiceApp.getAppLogo())
                .into(mItemServiceThemeIcon);
        // Each line of the authorization description becomes one row, so "A\nB" gives two rows, A
        // and B.
        mAuthInfoAdapter.setNewData(Arrays.asList(mServiceApp.getAuthorizeLoginInfoJson().getAuthorizeDesc().split("\n")));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            // The record ties the app id and name to the current user and the moment of consent.
            ServiceAppAuthRecordEntity entity = new ServiceAppAuthRecordEntity();
            entity.setAppId(mServiceApp.getId());
            // Without a logged-in user, the uid is stored as an empty string.
            entity.setUid(JDUCUserUtil.getInstance().isLogin() ? JDUCUserUtil.getInstance().getUser().getId() : "");
            entity.setAppName(mServiceApp.getAppName());
            entity.setAuthTime(System.currentTimeMillis());
            GreenDBUtils.getInstance().saveServiceAppAuthRecord(entity);


            // The app opens only after the record is saved, and this screen then finishes so back
            // does not return to it.
            JumpUtil.dealJump(mServiceApp);
            finish();
        } else if (v == mBtnRefuse) {
            finish();
        }
        // Checked apart from the two buttons above; the back arrow closes the screen without
        // saving a record.
        if (v == mNavBack) {
            finish();
        }

    }

    /**
     * Shows one authorization line per row as plain text.
     */
    private class AuthInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AuthInfoAdapter(List<String> data) {
            super(R.layout.jd_item_auth_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_info, item);
        }
    }
}
