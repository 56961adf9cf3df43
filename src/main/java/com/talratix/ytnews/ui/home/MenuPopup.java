/*
 * Shows a drop-down popup, attached to a view by XPopup, that lists the home top-menu items saved
 * in AppConfigUtil. Each row shows a title and an icon, preferring the locally cached icon file,
 * and the last row hides its divider. Tapping a row closes the popup and sends the user to login
 * when the item needs it and no one is logged in. Otherwise it copies the item into a
 * FloatBallConfig and hands that to JumpUtil.
 */
package com.talratix.ytnews.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeTopMenuConfigItem;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.MeasureHeightRecyclerView;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class MenuPopup extends AttachPopupView {

    private MeasureHeightRecyclerView menuRecycler;

    public MenuPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The menu list is read from AppConfigUtil here, when the popup is created.
        initView();
    }

    private void initView() {
        menuRecycler = findViewById(R.id.menu_recycler);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecycler.setAdapter(new MenuAdapter(AppConfigUtil.getInstance().getHomeTopMenuConfigs()));
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.jd_popup_home_menu;
    }

    private class MenuAdapter extends BaseQuickAdapter<HomeTopMenuConfigItem, BaseViewHolder> {

        public MenuAdapter(List<HomeTopMenuConfigItem> data) {
            super(R.layout.jd_item_home_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeTopMenuConfigItem homeTopMenuConfigItem) {
            holder.setText(R.id.item_title, homeTopMenuConfigItem.getTitle());
            // Falls back to getIconRes when the item has no cached icon path.
            GlideApp.with(holder.itemView)
                    .load(TextUtils.isEmpty(homeTopMenuConfigItem.getIconLocalPath()) ? homeTopMenuConfigItem.getIconRes():homeTopMenuConfigItem.getIconLocalPath())
                    .into((ImageView) holder.getView(R.id.item_icon));

            // Hides the divider under the last row only.
            holder.setVisible(R.id.item_divider, holder.getLayoutPosition() != getData().size() - 1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before any navigation, including the login redirect.
                    dismiss();
                    // A needLogin value of 1 marks an item that needs a signed-in user; for such
                    // taps the login screen opens and nothing else happens.
                    if (!JDUCUserUtil.getInstance().isLogin() && homeTopMenuConfigItem.getNeedLogin() == 1) {
                        LoginActivity.start(MenuPopup.this.getContext());
                        return;
                    }
                    // Copies the item field by field, using the item id as mtlCode, "click" as the
                    // event type and "combined_data" as the source.
                    FloatBallConfig floatBallConfig = new FloatBallConfig();
                    floatBallConfig.setEventType("click");
                    floatBallConfig.setMtlCode(homeTopMenuConfigItem.getId());
                    floatBallConfig.setSource("combined_data");
                    floatBallConfig.setSchemeType(homeTopMenuConfigItem.getSchemeType());
                    floatBallConfig.setTitle(homeTopMenuConfigItem.getTitle());
                    floatBallConfig.setInappConfig(homeTopMenuConfigItem.getInappConfig());
                    floatBallConfig.setLinkConfig(homeTopMenuConfigItem.getLinkConfig());
                    floatBallConfig.setWxappConfig(homeTopMenuConfigItem.getWxappConfig());
                    floatBallConfig.setNeedLogin(homeTopMenuConfigItem.getNeedLogin());
                    JumpUtil.dealJump(floatBallConfig);
                }
            });
        }
    }

}
